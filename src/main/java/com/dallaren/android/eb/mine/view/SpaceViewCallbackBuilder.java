package com.dallaren.android.eb.mine.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Chained builder: every setter returns the builder so calls can be strung together before the
 * model is added.
 */
public interface SpaceViewCallbackBuilder {
    SpaceViewCallbackBuilder setSpaceWeight(Float weight);

    SpaceViewCallbackBuilder withTitle(CharSequence title);

    SpaceViewCallbackBuilder setSpaceColor(Integer color);

    SpaceViewCallbackBuilder withNumberIds(Number... ids);

    SpaceViewCallbackBuilder setDescription(String description);

    SpaceViewCallbackBuilder setOnAttachCallback(Function0<Unit> callback);

    SpaceViewCallbackBuilder setOnDetachCallback(Function0<Unit> callback);

    SpaceViewCallbackBuilder setOnRemoveCallback(Function0<Unit> callback);
}
