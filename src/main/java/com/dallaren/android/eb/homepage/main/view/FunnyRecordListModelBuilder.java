/*
 * Declares chainable builder calls for a FunnyRecordListViewModel row: id, book data, top and
 * bottom margins, title and a visibility-state listener. Each call returns the builder.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookData;

public interface FunnyRecordListModelBuilder {
    FunnyRecordListModelBuilder setId(CharSequence id);

    FunnyRecordListModelBuilder setData(BookData bookData);

    FunnyRecordListModelBuilder setMarginTop(int mTop);

    FunnyRecordListModelBuilder setMarginBottom(int mBottom);

    FunnyRecordListModelBuilder setTitle(String title);

    FunnyRecordListModelBuilder setVisibilityStateListener(OnModelVisibilityStateChangedListener<FunnyRecordListViewModel, FunnyRecordListView> listener);
}
