/*
 * Holds a numeric result code and a reason text that are set once in the constructor; toString
 * joins both for log output.
 */
package com.mitara.pushcommon.result;

public class PushResult {
    private int code;
    private String reason;

    public PushResult(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "code " + code + " reason " + reason;
    }
}
