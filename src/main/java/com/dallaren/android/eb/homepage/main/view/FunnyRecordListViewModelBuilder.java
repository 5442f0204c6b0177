/*
 * Declares the chained setters for the funny-records row model: its id, the BookData it shows,
 * block number and order, title and an Epoxy visibility listener. Every setter returns the
 * builder, so the calls chain in one expression.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookData;

/** Setter chain of FunnyRecordListViewModel, the funny records row's model. */
public interface FunnyRecordListViewModelBuilder {
    FunnyRecordListViewModelBuilder withId(CharSequence id);

    FunnyRecordListViewModelBuilder withFunnyRecordList(BookData bookData);

    FunnyRecordListViewModelBuilder withBlockNum(int blockNum);

    FunnyRecordListViewModelBuilder withBlockOrder(int blockOrder);

    FunnyRecordListViewModelBuilder withTitle(String title);

    FunnyRecordListViewModelBuilder withVisibilityStateChangedListener(OnModelVisibilityStateChangedListener listener);
}
