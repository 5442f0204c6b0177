/*
 * Stand-in for the rating-prompt library (com.bytedance.praisedialoglib): what a praise dialog
 * tells its host about the user's choice.
 */
package com.bytedance.praisedialoglib.callback;

public interface PraiseDialogCallback {
    void onFeedbackClick();

    void onFiveStarsClick();

    void onDialogShow();

    void onDialogDismiss();
}
