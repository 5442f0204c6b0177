package com.dallaren.android.eb.extension.view;

import android.view.View;

/**
 * Each setter returns the builder so calls can be chained. setChecked takes a boxed Boolean, which
 * may be null.
 */
public interface ViewPropertyBuilder {
    ViewPropertyBuilder setOnClickListener(View.OnClickListener l);
    ViewPropertyBuilder setText(CharSequence text);
    ViewPropertyBuilder setEnabled(boolean enabled);
    ViewPropertyBuilder setHint(String hint);
    ViewPropertyBuilder setSubtitle(String subtitle);
    ViewPropertyBuilder setChecked(Boolean enabled);
}
