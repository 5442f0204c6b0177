package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.logic.proto.Pb_Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chained setters that each return the builder. The visibility listener is typed to SongViewModel
 * and SongView, and the click callback takes no arguments.
 */
public interface SongModelBuilder {
  SongModelBuilder setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<SongViewModel, SongView> onVisibilityStateChangedListener);

  SongModelBuilder withStringId(CharSequence id);

  SongModelBuilder setPosition(int position);

  SongModelBuilder setModule(Pb_Service.HomePageModule module);

  SongModelBuilder setTitle(String title);

  SongModelBuilder setOnClickListener(Function0<Unit> onClickListener);
}
