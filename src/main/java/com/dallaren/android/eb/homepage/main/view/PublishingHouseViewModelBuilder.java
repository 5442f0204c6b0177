/*
 * Declares chainable setters for a PublishingHouseViewModel: a visibility-state listener,
 * BookData, block number, block order and title; each returns the builder so calls can chain.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookData;


/**
 * Builder interface for creating {@link PublishingHouseViewModel}
 */
@SuppressWarnings("unused")
public interface PublishingHouseViewModelBuilder {
    /**
     * The listener is typed to PublishingHouseViewModel and PublishingHouseView, so a listener for
     * another model type does not fit.
     */
    PublishingHouseViewModelBuilder setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<PublishingHouseViewModel, PublishingHouseView> callback);

    PublishingHouseViewModelBuilder publishingHouse(BookData publishingHouse);

    PublishingHouseViewModelBuilder blockNum(int blockNum);

    PublishingHouseViewModelBuilder blockOrder(int blockOrder);

    PublishingHouseViewModelBuilder title(String title);
}
