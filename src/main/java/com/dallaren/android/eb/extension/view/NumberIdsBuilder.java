/*
 * Declares a chainable withIds(Number...) setter for stable ids.
 */
package com.dallaren.android.eb.extension.view;

public interface NumberIdsBuilder {

  NumberIdsBuilder withIds(Number... ids);
}
