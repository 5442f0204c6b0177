/*
 * Declares chained setters for a favorite book list model, each returning the builder so calls can
 * be strung together. They cover visibility, an id sequence, BookListData, a HomePageModule, title
 * and subtitle text, a visibility-state listener and two Function0 actions.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookListData;
import com.dallaren.android.eb.logic.proto.Pb_Service;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface FavoriteBookListModelBuilder {
    FavoriteBookListModelBuilder setVisible(boolean hideEdit);

    FavoriteBookListModelBuilder setIdSequence(CharSequence charSequence);

    FavoriteBookListModelBuilder setBookListBean(BookListData bookListData);

    FavoriteBookListModelBuilder setHomePageModule(Pb_Service.HomePageModule homePageModule);

    FavoriteBookListModelBuilder setTitle5(String title);

    FavoriteBookListModelBuilder setSubtitle(String subTitle);

    /**
     * The listener is typed to FavoriteBookListViewModel and FavoriteBookListView.
     */
    FavoriteBookListModelBuilder setVisibilityStateChangedListener( OnModelVisibilityStateChangedListener<FavoriteBookListViewModel, FavoriteBookListView> onModelVisibilityStateChangedListener);

    FavoriteBookListModelBuilder setAction(Function0<Unit> function0);

    FavoriteBookListModelBuilder setOnMoreClick(Function0<Unit> function0);
}
