/*
 * Mutable slot holding a global layout listener, which LayoutListenerObserver empties on destroy.
 */
package com.bytedance.minddance.android.common.ui2

import android.view.ViewTreeObserver

class LayoutListenerHolder {
  var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
}
