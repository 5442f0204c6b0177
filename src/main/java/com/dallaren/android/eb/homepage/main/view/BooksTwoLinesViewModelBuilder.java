/*
 * Declares the chainable setters for a two-line book block model; each one returns the builder so
 * calls can be strung together. Together they cover the book list, background, click callbacks,
 * block numbers, titles and a visibility-state listener.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookListData;
import com.dallaren.android.eb.logic.proto.Pb_Service;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface BooksTwoLinesViewModelBuilder {
    BooksTwoLinesViewModelBuilder books(BookListData books);

    BooksTwoLinesViewModelBuilder id(CharSequence key);

    BooksTwoLinesViewModelBuilder background(Pb_Service.HomePageModule background);

    BooksTwoLinesViewModelBuilder onClick(Function0<Unit> onClick);

    BooksTwoLinesViewModelBuilder onClickAction(Function0<Unit> onClickAction);

    BooksTwoLinesViewModelBuilder blockIndex(int blockIndex);

    BooksTwoLinesViewModelBuilder blockNum(int blockNum);

    BooksTwoLinesViewModelBuilder blockOrder(int blockOrder);

    BooksTwoLinesViewModelBuilder title(String title);

    BooksTwoLinesViewModelBuilder subTitle(String subTitle);

    BooksTwoLinesViewModelBuilder subTitleText(CharSequence subTitleText);

    /**
     * The listener's type parameters tie it to BooksTwoLinesViewModel and BooksTwoLinesView, the
     * model and view it receives.
     */
    BooksTwoLinesViewModelBuilder visibilityStateListener(OnModelVisibilityStateChangedListener<BooksTwoLinesViewModel, BooksTwoLinesView> listener);
}
