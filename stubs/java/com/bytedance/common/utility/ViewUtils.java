/* Stand-in for the common utility library's view helpers (the same as UIUtils). */
package com.bytedance.common.utility;

public final class ViewUtils extends UIUtils {
    private ViewUtils() {
    }
}
