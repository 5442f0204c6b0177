/*
 * Declares chained setters for configuring a RecordPictureItemViewModel: click listener, title, id
 * text, label, visibility-state listener and cover, each returning the builder so calls can follow
 * one another.
 */
package com.dallaren.android.eb.extension.view;

import android.view.View;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface RecordPictureItemViewModelBuilder {

    RecordPictureItemViewModelBuilder onClickVid(View.OnClickListener listener);

    RecordPictureItemViewModelBuilder title(CharSequence title);

    RecordPictureItemViewModelBuilder idText(CharSequence id);

    RecordPictureItemViewModelBuilder label(CharSequence label);

    RecordPictureItemViewModelBuilder visibilityStateListener(OnModelVisibilityStateChangedListener<RecordPictureItemViewModel, RecordPictureItemView> listener);

    RecordPictureItemViewModelBuilder cover(String cover);

}
