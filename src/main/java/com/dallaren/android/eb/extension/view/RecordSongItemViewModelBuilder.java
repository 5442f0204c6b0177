package com.dallaren.android.eb.extension.view;

import android.view.View;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for a song record item model; each returns the builder so calls can be
 * combined in one expression.
 */
public interface RecordSongItemViewModelBuilder {
    RecordSongItemViewModelBuilder setRecordClickCallback(View.OnClickListener onClickListener);

    RecordSongItemViewModelBuilder setTitle(CharSequence title);

    RecordSongItemViewModelBuilder setBaseUserCount(CharSequence baseUserCount);

    RecordSongItemViewModelBuilder setIdText(CharSequence text);

    RecordSongItemViewModelBuilder setShown(boolean shown);

    RecordSongItemViewModelBuilder setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<RecordSongItemViewModel, RecordSongItemView> listener);

    RecordSongItemViewModelBuilder setImgCover(String imgCover);

    RecordSongItemViewModelBuilder setCoverUrl(String coverUrl);
}
