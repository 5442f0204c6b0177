/*
 * Chainable builder contract for a home page row: book data, titles, tag and module info, block
 * number and order, a click callback, and a visibility listener typed to
 * BooksOneLineWithPictureViewModel. Every setter returns the builder, so values can be set in one
 * chain.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookData;
import com.dallaren.android.eb.logic.proto.Pb_Service;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface HomePageModelBuilder {
    HomePageModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<BooksOneLineWithPictureViewModel, BooksOneLineWithPictureView> listener);

    HomePageModelBuilder books(BookData books);

    HomePageModelBuilder blockNum(int blockNum);

    HomePageModelBuilder title(String title);

    HomePageModelBuilder subTitle(String subTitle);

    HomePageModelBuilder tagInfo(Pb_Service.ModuleTag tagInfo);

    /**
     * Takes a whole Pb_Service.HomePageModule, not a color or drawable.
     */
    HomePageModelBuilder background(Pb_Service.HomePageModule background);

    HomePageModelBuilder blockOrder(int blockOrder);

    HomePageModelBuilder onClick(Function0<Unit> onClick);
}
