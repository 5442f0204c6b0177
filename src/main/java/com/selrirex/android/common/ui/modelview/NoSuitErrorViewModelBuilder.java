/*
 * Chainable setters, each returning a builder, that supply an error view's text resource, button
 * click listener and id text.
 */
package com.selrirex.android.common.ui.modelview;

import android.view.View;

public interface NoSuitErrorViewModelBuilder {
  NoSuitErrorViewModelBuilder setTvNetErrorRes(int textRes);

  NoSuitErrorViewModelBuilder setBtnClick(View.OnClickListener btnClick);

  NoSuitErrorViewModelBuilder idText(CharSequence text);
}
