/*
 * Fluent builder contract for a home block model. Every setter returns the builder so calls can
 * chain, and the refresh, load-more and dismiss callbacks are no-argument Kotlin functions
 * returning Unit.
 */
package com.dallaren.android.eb.homepage.main.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface HomeBlockModelBuilder {
  HomeBlockModelBuilder withIds(Number... ids);

  HomeBlockModelBuilder setOnRefresh(Function0<Unit> onRefresh);

  HomeBlockModelBuilder setOnLoadMore(Function0<Unit> onLoadMore);

  HomeBlockModelBuilder setOnDismiss(Function0<Unit> onDismiss);

  HomeBlockModelBuilder setSpanCount(int spanCount);

  HomeBlockModelBuilder setPaddingTop(int paddingTop);

  HomeBlockModelBuilder setMarginBottom(int marginBottom);
}
