/*
 * Reports whether the option is enabled and builds a View for a given Activity.
 */
package com.tt.xs.option.view;

import android.app.Activity;
import android.view.View;

public interface ViewOption {

    boolean isEnabled();

    View createView(Activity activity);
}
