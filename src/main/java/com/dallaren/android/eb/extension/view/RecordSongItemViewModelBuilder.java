/*
 * Fluent builder contract for a song-item Epoxy model. Each method takes one value or listener
 * (click, title, base user count, id text, shown state, visibility state, cover strings) and
 * returns the builder for chaining.
 */
package com.dallaren.android.eb.extension.view;

import android.view.View;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface RecordSongItemViewModelBuilder {
    RecordSongItemViewModelBuilder recordClickCallback(View.OnClickListener onClickListener);

    RecordSongItemViewModelBuilder title(CharSequence title);

    RecordSongItemViewModelBuilder baseUserCount(CharSequence baseUserCount);

    RecordSongItemViewModelBuilder idText(CharSequence text);

    RecordSongItemViewModelBuilder isShown(boolean shown);

    RecordSongItemViewModelBuilder visibilityStateChangedListener(OnModelVisibilityStateChangedListener<RecordSongItemViewModel, RecordSongItemView> listener);

    RecordSongItemViewModelBuilder imgCover(String imgCover);

    RecordSongItemViewModelBuilder coverUrl(String coverUrl);
}
