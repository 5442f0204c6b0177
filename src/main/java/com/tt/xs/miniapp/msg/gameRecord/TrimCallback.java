/*
 * Lists the outcome kinds of a video trim: which parameter was illegal, an internal error,
 * success, or an exception.
 */
package com.tt.xs.miniapp.msg.gameRecord;

interface TrimCallback {
    enum CallbackType {
        /**
         * 非法的trim参数
         */
        ILLEGAL_TRIM_PARAM,
        /**
         * 非法的videoPath参数
         */
        ILLEGAL_VIDEO_PATH_PARAM,

        /**
         * 非法的range参数
         */
        ILLEGAL_RANGE_PARAM,
        /**
         * 裁剪过程中发生内部错误
         */
        INTERNAL_ERROR,
        /**
         * trim成功
         */
        SUCCESS,
        /**
         * 发生异常
         */
        EXCEPTION
    }
}
