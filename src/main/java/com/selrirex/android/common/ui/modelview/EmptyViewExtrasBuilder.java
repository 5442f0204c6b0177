/*
 * Fluent setters for the extras of an empty view: two click listeners, a text resource, a nullable
 * icon resource, and title, subtitle and button texts, each returning the builder for chaining.
 */
package com.selrirex.android.common.ui.modelview;

import android.view.View;

public interface EmptyViewExtrasBuilder {

    EmptyViewExtrasBuilder primaryClick(View.OnClickListener emptyClickPrimary);

    EmptyViewExtrasBuilder textRes(int emptyTextRes);

    EmptyViewExtrasBuilder secondaryClick(View.OnClickListener emptyClickSecondary);

    EmptyViewExtrasBuilder iconRes(Integer emptyIconRes);

    EmptyViewExtrasBuilder titleText(CharSequence emptyTitleText);

    EmptyViewExtrasBuilder subtitleText(CharSequence emptySubtitleText);

    EmptyViewExtrasBuilder buttonText(CharSequence emptyButtonText);
}
