/*
 * Chainable setters supplying a status view's text color resource, background resource and
 * displayed text value.
 */
package com.selrirex.android.common.ui.modelview;

public interface StatusViewModelBuilder {
  StatusViewModelBuilder setTextColorRes(int textColor);

  StatusViewModelBuilder setBackgroundRes(int background);

  StatusViewModelBuilder setTextValue(CharSequence textValue);
}
