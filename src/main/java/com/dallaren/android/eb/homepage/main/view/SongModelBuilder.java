/*
 * Fluent builder contract for a song model: block order, title, a song list taken from a home-page
 * module, a click callback and a visibility-state listener typed to SongViewModel and SongView.
 * Each call returns the builder for chaining.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.logic.proto.Pb_Service;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SongModelBuilder {
    SongModelBuilder blockOrder(int blockOrder);

    SongModelBuilder title(String title);

    SongModelBuilder songList(Pb_Service.HomePageModule homePageModule);

    SongModelBuilder onClick(Function0<Unit> function0);

    SongModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SongViewModel, SongView> onModelVisibilityStateChangedListener);
}
