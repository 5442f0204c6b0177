/*
 * Result codes for stopping a screen recording, covering the not-started, success and exception
 * cases.
 */
package com.tt.xs.miniapp.gameRecord;

public interface StopCallback {

    enum CallbackType {
        // 没有录屏权限
        NO_RECORD_PERMISSION,
        // 未开始录屏
        NOT_START_RECORD,
        // 内部错误
        INTERNAL_ERROR,
        /**
         * 成功停止
         */
        SUCCESS,
        // 发生异常
        EXCEPTION
        ;
    }

}
