package com.dallaren.android.log

/**
 * Description 日志相关配置
 */
data class ALogModel(val maxDirSize: Int = 1024 * 1024 * 40, //最大日志目录大小
                     val perSize: Int = 1024 * 1024 * 2,//单个日志文件大小
                     val uploadUserFeedbackLimitHour: Int = 2,//最少2个小时上传一次用户反馈日志
                     val uploadCustomExceptionLimitHour: Int = 2//最少2个小时上传一次应用内未捕获异常日志
)
