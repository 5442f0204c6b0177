/*
 * Fluent builder contract in which every setter returns the builder for chaining.
 * NestedCategoryViewModel implements it and requires bindCategoryBean and initListener before the
 * model is added to a controller.
 */
package com.dallaren.android.eb.extension.nested;

import com.airbnb.epoxy.OnModelBoundListener;
import com.dallaren.android.eb.extension.nested.bean.CategoryBean;

public interface NestedCategoryBuilder {
  NestedCategoryBuilder onModelBound(
        OnModelBoundListener<NestedCategoryViewModel, NestedCategoryView> listener);

  NestedCategoryBuilder bindCategoryBean(CategoryBean categoryBean);

  NestedCategoryBuilder withIds(Number... ids);

  NestedCategoryBuilder initListener(String listener);
}
