/*
 * Result codes for starting a screen recording, from bad parameters or missing permission through
 * success or an exception.
 */
package com.tt.xs.miniapp.gameRecord;

public interface StartCallback {

    enum CallbackType {
        // 参数不合法
        ILLEGAL_RECORDABLE_PARAM,
        // 没有录屏权限
        NO_RECORD_PERMISSION,
        // 已有其他录屏
        HAS_START_RECORD,
        // 非法视频路径
        ILLEGAL_VIDEO_PATH,
        // 录制未就绪
        NOT_READY_RECORD,
        // 内部错误
        INTERNAL_ERROR,
        /**
         * 成功开始
         */
        SUCCESS,
        // 发生异常
        EXCEPTION
    }

}
