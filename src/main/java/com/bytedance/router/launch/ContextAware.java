/*
 * Lets an object receive the Android context it will use later.
 */
package com.bytedance.router.launch;

import android.content.Context;

public interface ContextAware {
    void attachContext(Context context);
}
