/*
 * Defines an IOException subtype that carries one of the negative error codes declared here.
 * Download or unpack failures can then pass through ordinary IOException handling while callers
 * still branch on the code.
 */
package com.tt.xs.miniapp.ttapkgdecoder.utils;

import java.io.IOException;

/**
 * 下载或者解压出错时的异常
 */
public class DecodeException extends IOException {
    /**
     * 文件没找到错误（本地文件）
     */
    public static final int CODE_FILE_NOT_FOUND = -1;

    /**
     * 网络一般性异常
     */
    public static final int CODE_NETWORK_EXCEPTION = -2;

    /**
     * 访问的pkg文件不是ttapkg时
     */
    public static final int CODE_PKG_FILE_INVALID = -3;

    /**
     * 未知异常
     */
    public static final int CODE_UNKNOWN = -4;

    /**
     * 不合法的url链接
     */
    public static final int CODE_INVALID_URL = -5;

    /**
     * 包文件的索引标记错位
     */
    public static final int CODE_PKG_FILE_OFFSET_WRONG = -6;

    /**
     * 不支持的ttapkg版本
     */
    public static final int CODE_UNSUPPORT_TTAPKG_VERSION = -7;

    private final int mErrorCode;

    /**
     * Keeps the underlying failure as the cause. The code is stored as given and is not checked
     * against the constants above.
     */
    public DecodeException(Throwable cause, int errorCode) {
        super(cause);
        this.mErrorCode = errorCode;
    }

    /**
     * Used when there is no underlying throwable; only the code describes the failure.
     */
    public DecodeException(int errorCode) {
        super();
        this.mErrorCode = errorCode;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getErrorCode() {
        return mErrorCode;
    }
}
