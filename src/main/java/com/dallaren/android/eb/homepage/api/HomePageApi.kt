package com.dallaren.android.eb.homepage.api

import com.bytedance.news.common.service.manager.IService
import com.dallaren.android.eb.homepage.api.dialog.CourseDialogInfo

/**
 * 首页功能组件service
 */
interface HomePageApi : IService {

    /**
     * 暴露框架需要的homeFragment数据结构
     */
    fun provideHomeFragmentInfo(): Any

    /**
     * 尝试显示课程对话框
     * @param info 对话框数据
     */
    fun tryShowCommonCourseDialog(info: CourseDialogInfo, onShow: (() -> Unit)?, onDismiss: (() -> Unit)?)
}
