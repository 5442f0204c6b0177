/*
 * Chained setters for common view properties, each returning the builder so calls can be strung
 * together.
 */
package com.dallaren.android.eb.extension.view;

import android.view.View;

public interface ViewPropertyBuilder {
    ViewPropertyBuilder clickListener(View.OnClickListener l);
    ViewPropertyBuilder text(CharSequence text);
    ViewPropertyBuilder enabled(boolean enabled);
    ViewPropertyBuilder hint(String hint);
    ViewPropertyBuilder subtitle(String subtitle);
    /**
     * Takes a boxed Boolean, so null can be passed here, unlike enabled.
     */
    ViewPropertyBuilder checked(Boolean enabled);
}
