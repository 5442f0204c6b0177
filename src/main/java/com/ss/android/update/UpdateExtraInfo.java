/*
 * Holds three public text fields and has no behaviour of its own.
 */
package com.ss.android.update;

public final class UpdateExtraInfo {
    public String extraText1;
    public String extraText2;
    public String extraText3;
}
