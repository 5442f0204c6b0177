package com.dallaren.android.eb.extension.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Builder for a PaddingEmptyViewModel. Every setter returns the builder so calls can be chained.
 */
public interface PaddingEmptyModelBuilder {
    PaddingEmptyModelBuilder text(CharSequence text);

    PaddingEmptyModelBuilder visibilityStateListener(OnModelVisibilityStateChangedListener<PaddingEmptyViewModel, PaddingEmptyView> listener);

    PaddingEmptyModelBuilder backgroundRes(int resId);

    PaddingEmptyModelBuilder emptyHeight(int emptyHeight);

    /**
     * @param numbers An array of numbers which will be used together as a composite id.
     */
    PaddingEmptyModelBuilder ids(Number... numbers);

}
