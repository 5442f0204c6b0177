package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookData;

/**
 * Builder interface for creating {@link PublishingHouseViewModel}
 */
@SuppressWarnings("unused")
public interface PublishingHouseViewModelBuilder {

    /**
     * Every method returns the builder, so calls chain. The visibility listener is typed to
     * PublishingHouseViewModel and PublishingHouseView.
     */
    PublishingHouseViewModelBuilder setVisibilityStateListener(OnModelVisibilityStateChangedListener<PublishingHouseViewModel, PublishingHouseView> callback);

    PublishingHouseViewModelBuilder idText(CharSequence stringId);

    PublishingHouseViewModelBuilder setBookList(BookData bookList);

    PublishingHouseViewModelBuilder setBlockNum(int blockNum);

    PublishingHouseViewModelBuilder setBlockOrder(int order);

    PublishingHouseViewModelBuilder setTitle(String title);

}
