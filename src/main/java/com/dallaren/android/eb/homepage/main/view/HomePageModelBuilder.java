package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookData;
import com.dallaren.android.eb.logic.proto.Pb_Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fluent builder where every setter returns the builder so calls chain.
 */
public interface HomePageModelBuilder {
    HomePageModelBuilder setOnClickMore(Function0<Unit> listener);
    /**
     * The listener is typed to BooksOneLineWithPictureModel and its view.
     */
    HomePageModelBuilder setVisibilityStateListener(OnModelVisibilityStateChangedListener<BooksOneLineWithPictureModel, BooksOneLineWithPictureView> listener);
    HomePageModelBuilder setColumnCount(int columnCount);
    HomePageModelBuilder setItemCount(int itemCount);
    HomePageModelBuilder setTitle(String string);
    HomePageModelBuilder setSubtitle(String string);
    HomePageModelBuilder setHomePageModule(Pb_Service.HomePageModule homePageModule);
    HomePageModelBuilder setModuleTag(Pb_Service.ModuleTag tag);
    HomePageModelBuilder setItem(BookData data);
    HomePageModelBuilder setIdString(CharSequence id);
}
