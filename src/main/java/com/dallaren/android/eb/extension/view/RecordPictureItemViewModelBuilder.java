package com.dallaren.android.eb.extension.view;

import android.view.View;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Each setter returns this builder, so calls can be chained. Only setCover takes a String, and the
 * others take CharSequence.
 */
public interface RecordPictureItemViewModelBuilder {

    RecordPictureItemViewModelBuilder setOnClickVid(View.OnClickListener listener);

    RecordPictureItemViewModelBuilder setTitle(CharSequence title);

    RecordPictureItemViewModelBuilder setIdText(CharSequence id);

    RecordPictureItemViewModelBuilder setLabel(CharSequence label);

    RecordPictureItemViewModelBuilder setVisibilityStateListener(OnModelVisibilityStateChangedListener<RecordPictureItemViewModel, RecordPictureItemView> listener);

    RecordPictureItemViewModelBuilder setCover(String cover);

}
