/*
 * Chainable setters for a header title. Each returns HeaderTitleSetters so that calls can be
 * strung together, and the title, subtitle and other parts can be set as char sequences, resource
 * ids or strings, with show flags and click listeners.
 */
package com.dallaren.android.eb.extension.view;

import android.view.View;

public interface HeaderTitleSetters {
    HeaderTitleSetters titleText(CharSequence text);
    HeaderTitleSetters subtitleText(CharSequence text);
    HeaderTitleSetters leftText(CharSequence text);
    HeaderTitleSetters rightText(CharSequence text);
    HeaderTitleSetters titleRes(int titleRes);
    HeaderTitleSetters subtitleRes(int subtitleRes);
    HeaderTitleSetters iconRes(int iconRes);
    HeaderTitleSetters titleValue(String Title);
    HeaderTitleSetters subtitleValue(String Subtitle);
    HeaderTitleSetters actionValue(String Action);
    /**
     * Takes a boxed Boolean, so callers can pass null; how null is handled is up to the
     * implementing class.
     */
    HeaderTitleSetters showTitle(Boolean isShow);
    HeaderTitleSetters showSubtitle(Boolean isShow);
    HeaderTitleSetters showAction(Boolean isShow);
    HeaderTitleSetters onTitleClickListener(View.OnClickListener listener);
    HeaderTitleSetters onSubtitleClickListener(View.OnClickListener listener);
    HeaderTitleSetters onActionClickListener(View.OnClickListener listener);

}
