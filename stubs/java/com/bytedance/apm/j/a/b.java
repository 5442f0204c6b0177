/* Stand-in for the APM SDK's activity leak listener, which the app implements. */
package com.bytedance.apm.j.a;

import android.app.Activity;

public interface b {
    void c(Activity activity);
}
