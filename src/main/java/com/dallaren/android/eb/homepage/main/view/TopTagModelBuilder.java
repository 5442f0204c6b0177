/*
 * Declares the chained setters for a model of top tags: the tag list, a click handler taking the
 * clicked Pb_Service.TopTag, ids, and a visibility listener typed for KingKongViewModel and
 * KingKongView.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.logic.proto.Pb_Service;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TopTagModelBuilder {
    TopTagModelBuilder setIds(Number... numberArr);

    TopTagModelBuilder setOnTagClick(Function1<? super Pb_Service.TopTag, Unit> function1);

    TopTagModelBuilder setTopTags(List<Pb_Service.TopTag> list);

    TopTagModelBuilder setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<KingKongViewModel, KingKongView> onModelVisibilityStateChangedListener);
}
