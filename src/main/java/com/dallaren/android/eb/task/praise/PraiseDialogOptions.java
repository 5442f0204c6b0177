/*
 * Answers the praise dialog library's d interface with fixed values: AG returns true and AH
 * returns false.
 */
package com.dallaren.android.eb.task.praise;

public final class PraiseDialogOptions implements com.bytedance.praisedialoglib.b.d {

    @Override
    public boolean AG() {
        return true;
    }

    @Override
    public boolean AH() {
        return false;
    }
}
