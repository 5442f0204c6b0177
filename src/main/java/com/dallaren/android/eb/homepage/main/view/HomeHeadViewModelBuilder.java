/*
 * Declares the setters a home head model exposes: two id forms, a layout id, a visibility-state
 * listener typed to HomeHeadViewModel and HomeHeadView, and a click callback given as a Kotlin
 * no-argument function returning Unit.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chainable builder for the home head model; each method returns this interface.
 */
public interface HomeHeadViewModelBuilder {
    HomeHeadViewModelBuilder idString(String str);

    HomeHeadViewModelBuilder idNumbers(Number... numbers);

    HomeHeadViewModelBuilder layoutId(int i);

    HomeHeadViewModelBuilder visibilityStateListener(OnModelVisibilityStateChangedListener<HomeHeadViewModel, HomeHeadView> onModelVisibilityStateChangedListener_epoxyGeneratedModel);

    HomeHeadViewModelBuilder onClick(Function0<Unit> function0);
}
