package com.dallaren.android.eb.extension.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Builder for a PaddingEmptyViewModel. Every setter returns the builder so calls can be chained.
 */
public interface PaddingEmptyModelBuilder {
    PaddingEmptyModelBuilder setText(CharSequence text);

    PaddingEmptyModelBuilder setVisibilityStateListener(OnModelVisibilityStateChangedListener<PaddingEmptyViewModel, PaddingEmptyView> listener);

    PaddingEmptyModelBuilder setBackgroundRes(int resId);

    /**
     * @param numbers An array of numbers which will be used together as a composite id.
     */
    PaddingEmptyModelBuilder setIds(Number... numbers);

}
