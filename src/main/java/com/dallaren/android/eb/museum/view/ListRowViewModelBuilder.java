/*
 * Chainable setter interface implemented by ListRowViewModel; each call returns the builder, and
 * both the click callback and the book list must be set before the model is added.
 */
package com.dallaren.android.eb.museum.view;

import android.view.View;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface ListRowViewModelBuilder {

    /**
     * Sets the click callback.
     * <p>
     * Required
     */
    ListRowViewModelBuilder setClickCallback(
            Function3<? super Pb_Service.PicBookSimple, ? super View, ? super Integer, Unit> function3);

    /**
     * Required as well; ListRowViewModel throws on null here.
     */
    ListRowViewModelBuilder setBookListData(List<Pb_Service.PicBookSimple> list);

    ListRowViewModelBuilder setIdText(CharSequence charSequence);

    ListRowViewModelBuilder setVisibilityStateListener(
            OnModelVisibilityStateChangedListener<ListRowViewModel, ListRowView> onModelVisibilityStateChangedListener);
}
