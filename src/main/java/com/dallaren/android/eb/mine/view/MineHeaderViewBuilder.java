package com.dallaren.android.eb.mine.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chained setup for a MineHeaderViewModel. Every method returns the builder so calls can be
 * chained. The visibility listener is typed to MineHeaderViewModel and MineHeaderView.
 */
public interface MineHeaderViewBuilder {
    MineHeaderViewBuilder setBackgroundRes(int backgroundRes);

    MineHeaderViewBuilder setDescription(String description);

    MineHeaderViewBuilder setIconRes(int iconRes);

    MineHeaderViewBuilder setOnAttachCallback(Function0<Unit> onAttach);

    MineHeaderViewBuilder setOnDetachCallback(Function0<Unit> onDetach);

    MineHeaderViewBuilder setOnVipMedalClick(Function0<Unit> onVipMedalClick);

    MineHeaderViewBuilder setShowVipMedal(boolean isVip);

    MineHeaderViewBuilder setTextColorRes(int textColorRes);

    MineHeaderViewBuilder setVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<MineHeaderViewModel, MineHeaderView> attachedListener);

    MineHeaderViewBuilder withName(CharSequence name);

    MineHeaderViewBuilder withSubtitle(CharSequence subtitle);

    MineHeaderViewBuilder withTitle(CharSequence title);
}
