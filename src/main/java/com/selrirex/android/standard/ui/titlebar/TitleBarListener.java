/*
 * Callbacks for back and right-text taps, dispatched by the title bar's onClick.
 */
package com.selrirex.android.standard.ui.titlebar;

public interface TitleBarListener {
    void onBackClicked();

    void onRightTextClicked();
}
