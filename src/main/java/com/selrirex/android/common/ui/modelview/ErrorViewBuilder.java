package com.selrirex.android.common.ui.modelview;

import android.view.View;

/**
 * What an Epoxy controller may set on the error model before adding it: texts, image, button and
 * its click.
 */
public interface ErrorViewBuilder {
    ErrorViewBuilder setCallBack(View.OnClickListener listener);

    ErrorViewBuilder setTvNetErrorRes(int textRes);

    ErrorViewBuilder setBtnClick(View.OnClickListener listener);

    ErrorViewBuilder setErrorImage(Integer errorImage);

    ErrorViewBuilder setTvNetError(CharSequence text);

    ErrorViewBuilder setTvSubNetError(CharSequence text);

    ErrorViewBuilder withTextId(CharSequence id);
}
