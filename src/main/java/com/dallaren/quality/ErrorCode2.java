package com.dallaren.quality;

/**
 * An error reported to the quality events: its number (err_no) and text (err_tips).
 */
public interface ErrorCode2 {
    int getErrNo();

    String getErrTips();
}
