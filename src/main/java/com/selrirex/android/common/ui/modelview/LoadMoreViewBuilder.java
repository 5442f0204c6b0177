/*
 * Declares the chainable setters LoadMoreViewModel implements: load state, hint resources,
 * background color, click callback and a text id, each returning the builder.
 */
package com.selrirex.android.common.ui.modelview;

import android.view.View;

public interface LoadMoreViewBuilder {

    LoadMoreViewBuilder setState(LoadMoreView.LoadMoreState state);

    LoadMoreViewBuilder setLoadMoreHintRes(Integer[] loadMoreHintRes);

    LoadMoreViewBuilder setLoadMoreBgkColor(int loadMoreBgkColor);

    LoadMoreViewBuilder setClickCallback(View.OnClickListener v);

    LoadMoreViewBuilder withTextId(CharSequence text);
}
