/*
 * Builder interface for a card model with a title, a list of FeatureEntry items, an item-click
 * callback and a visibility-state listener; its default methods are extra names that forward to
 * the matching setter.
 */
package com.dallaren.android.eb.mine.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.mine.model.feature.FeatureEntry;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MineItemCardModelBuilder {
    MineItemCardModelBuilder setItems(List<FeatureEntry> list);

    MineItemCardModelBuilder setOnItemClick(Function1<? super FeatureEntry, Unit> function1);

    MineItemCardModelBuilder setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<MineItemCardViewModel, MineItemCardView> onModelVisibilityStateChangedListener);

    MineItemCardModelBuilder setTitle(CharSequence charSequence);

    MineItemCardModelBuilder id(CharSequence id);

    /** The me tab's controller's names for the card's props. */
    default MineItemCardModelBuilder cards(List<FeatureEntry> list) {
        // Returns whatever setItems returns, so the chain continues on the implementing model.
        return setItems(list);
    }

    default MineItemCardModelBuilder itemClickListener(Function1<? super FeatureEntry, Unit> onClick) {
        return setOnItemClick(onClick);
    }

    /**
     * Only forwards; the listener's type ties it to MineItemCardViewModel and MineItemCardView.
     */
    default MineItemCardModelBuilder trackVisibility(OnModelVisibilityStateChangedListener<MineItemCardViewModel, MineItemCardView> listener) {
        return setOnVisibilityStateChangedListener(listener);
    }
}
