package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookListData;
import com.dallaren.android.eb.logic.proto.Pb_Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder view of FavoriteBookListViewModel. Each call returns the builder so settings can be
 * chained, and the visibility listener is typed to that model and FavoriteBookListView.
 */
public interface FavoriteBookListModelBuilder {
    FavoriteBookListModelBuilder sequenceId(CharSequence charSequence);

    FavoriteBookListModelBuilder clickListener(Function0<Unit> function0);

    FavoriteBookListModelBuilder setBookListBeanBuilder(BookListData bookListData);

    FavoriteBookListModelBuilder setHomePageModuleBuilder(Pb_Service.HomePageModule homePageModule);

    FavoriteBookListModelBuilder onMoreClickBuilder(Function0<Unit> function0);

    FavoriteBookListModelBuilder setSubtitleBuilder(String str);

    FavoriteBookListModelBuilder setTitle5Builder(String str);

    FavoriteBookListModelBuilder setVisibilityStateChangedListenerBuilder(OnModelVisibilityStateChangedListener<FavoriteBookListViewModel, FavoriteBookListView> onModelVisibilityStateChangedListener);

    FavoriteBookListModelBuilder setVisible(boolean z);
}
