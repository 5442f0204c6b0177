package com.dallaren.android.eb.extension.view;

import android.view.View;

/**
 * Setters for a header title. Each returns this interface so calls can be chained. Title and
 * subtitle can each be set as text, a resource id or a String value.
 */
public interface HeaderTitleSetters {
    HeaderTitleSetters setTitleText(CharSequence text);
    HeaderTitleSetters setSubtitleText(CharSequence text);
    HeaderTitleSetters setLeftText(CharSequence text);
    HeaderTitleSetters setRightText(CharSequence text);
    HeaderTitleSetters setTitleRes(int titleRes);
    HeaderTitleSetters setSubtitleRes(int subtitleRes);
    HeaderTitleSetters setIconRes(int iconRes);
    HeaderTitleSetters setTitleValue(String Title);
    HeaderTitleSetters setSubtitleValue(String Subtitle);
    HeaderTitleSetters setActionValue(String Action);
    /**
     * The show flags are boxed Booleans, so a caller may pass null.
     */
    HeaderTitleSetters setShowTitle(Boolean isShow);
    HeaderTitleSetters setShowSubtitle(Boolean isShow);
    HeaderTitleSetters setShowAction(Boolean isShow);
    HeaderTitleSetters setOnTitleClickListener(View.OnClickListener listener);
    HeaderTitleSetters setOnSubtitleClickListener(View.OnClickListener listener);
    HeaderTitleSetters setOnActionClickListener(View.OnClickListener listener);

}
