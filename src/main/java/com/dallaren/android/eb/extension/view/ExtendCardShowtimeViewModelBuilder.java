package com.dallaren.android.eb.extension.view;

import android.view.View;

/**
 * Models built here need showtimeUri set to a non-null value before they are added to a
 * controller.
 */
public interface ExtendCardShowtimeViewModelBuilder {
  /**
   * @param ids will be used as a stable id to help  track changes. NOTE: these MUST be unique within
   * the current adapter, or else item animations between changes will mismatch and you will not
   * get proper change animations.
   */
  ExtendCardShowtimeViewModelBuilder withIds(Number... ids);

  /**
   * Null throws IllegalArgumentException in the implementation. A missing value fails when the
   * model is added.
   */
  ExtendCardShowtimeViewModelBuilder showtimeUri(String showtimeUri);

  ExtendCardShowtimeViewModelBuilder onClickShowTime(View.OnClickListener onClickShowTime);

  ExtendCardShowtimeViewModelBuilder onClickShowTimeGif(View.OnClickListener onClickShowTimeGif);
}
