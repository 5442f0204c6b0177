package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.logic.proto.Pb_Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Model builder for {@link com.dallaren.android.eb.homepage.main.view.CourseAdView}.
 */
public interface CourseAdViewModelBuilder {
    /**
     * 模块数据
     *
     * @param value Pb_Service.HomePageModule
     * @return the builder, to continue configuring the model.
     */
    
    CourseAdViewModelBuilder module(Pb_Service.HomePageModule value);
    /**
     * The listener type is bound to CourseAdViewModel and CourseAdView, so it only fits models of
     * that view.
     */
    CourseAdViewModelBuilder visibilityStateListener(OnModelVisibilityStateChangedListener<CourseAdViewModel, CourseAdView> onVisibilityStateChanged);
    
    /**
     * This takes a Function0 returning Unit, so a Kotlin lambda can be passed directly.
     */
    CourseAdViewModelBuilder titleClickAction(Function0<Unit> titleClickAction);
	
    CourseAdViewModelBuilder title(String title);
    CourseAdViewModelBuilder idSequence(CharSequence id);
}
