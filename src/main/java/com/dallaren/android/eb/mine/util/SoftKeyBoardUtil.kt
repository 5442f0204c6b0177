/*
 * Watches an activity's layout passes to detect the soft keyboard opening or closing and resizes
 * the activity's root view to match. adjustResize builds a KeyBoardOpenClose, stores any
 * callbacks, and then has assistActivity register a global layout listener on the first child of
 * the content frame. On each layout, computeUsableHeight measures the visible window area. A jump
 * larger than a quarter of the height is classed as keyboard shown or hidden; the root view's
 * height is then set to match, and the matching callback receives the gap in pixels. The listener
 * and the class share contentHeight, lastHeight and firstFlag.
 */
package com.dallaren.android.eb.mine.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.FrameLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlin.math.max

object SoftKeyBoardUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 软键盘显示或隐藏的实时监听
     */
    fun adjustResize(activity: Activity, keyBoardShowCallBack: ((Int) -> Unit)? = null, keyBoardHideCallBack: ((Int) -> Unit)? = null) {
        // Without callbacks the view is still resized. Each call adds another listener to the view
        // tree, so calling twice makes two instances react to every layout.
        if (PatchProxy.proxy(arrayOf(activity, keyBoardShowCallBack, keyBoardHideCallBack), this, changeQuickRedirect, false, 7216).isSupported) {
            return
        } else {
            if (keyBoardShowCallBack == null && keyBoardHideCallBack == null) {
                KeyBoardOpenClose(activity).assistActivity()
            } else {
                var keyBoardOpenClose = KeyBoardOpenClose(activity)
                keyBoardOpenClose.onKeyBoardShow(keyBoardShowCallBack)
                keyBoardOpenClose.onKeyBoardHide(keyBoardHideCallBack)
                keyBoardOpenClose.assistActivity()
            }
        }
    }

    internal class KeyBoardOpenClose(val activity: Activity) {
        /**
         * The instance must be built after setContentView, because outerView takes child 0 of the
         * content frame and a missing child fails the non-null View type.
         */
        private val content: FrameLayout = activity.findViewById(android.R.id.content) as FrameLayout
        private var showCallback: ((Int) -> Unit)? = null
        private var hideCallback: ((Int) -> Unit)? = null
        private val outerView: View = content.getChildAt(0)
        private var contentHeight = 0
        /**
         * Starts at 0, so the first layout with a nonzero height always counts as a large change.
         * With usable 2200 of a 2340 root it takes the hide branch and reports 140.
         */
        private var lastHeight: Int = 0
        private var firstFlag = true

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }

        fun onKeyBoardShow(keyBoardShowCallBack: ((Int) -> Unit)?) {
            showCallback = keyBoardShowCallBack
        }

        fun onKeyBoardHide(keyBoardHideCallBack: ((Int) -> Unit)?) {
            hideCallback = keyBoardHideCallBack
        }

        fun assistActivity() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7213).isSupported) {
                return
            } else {
                val frameLayoutParams = outerView.layoutParams
                // Captured by the listener and set on its first run to the root view height, the
                // reference for both branches.
                var usableHeightSansKeyboard = 0
                outerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onGlobalLayout() {
                        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7211).isSupported) {
                            return
                        } else {
                            // Heights are sampled only on the first layout, so later rotations or
                            // window size changes keep the first values.
                            if (firstFlag) {
                                usableHeightSansKeyboard = outerView.rootView.height
                                contentHeight = outerView.height
                                firstFlag = false
                            }
                            var usableHeightNow = computeUsableHeight()
                            // Changes smaller than a quarter of the larger height are ignored.
                            // With root 2340, going from 2150 to 1400 differs by 750, which is
                            // over 537. Then 2340 − 1400 = 940 exceeds 585, so the height becomes
                            // 1400 and the show callback gets 940.
                            if (Math.abs(usableHeightNow - lastHeight) > max(usableHeightNow, lastHeight) / 4) {
                                //区分是收起键盘还是弹出键盘
                                if (usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4) {
                                    //弹出键盘
                                    frameLayoutParams.height = usableHeightNow
                                    // New layout params take effect only on a later layout pass,
                                    // so requestLayout is needed.
                                    outerView.requestLayout()
                                    if (showCallback != null || hideCallback != null) {
                                        showCallback?.invoke(Math.abs(usableHeightSansKeyboard - usableHeightNow))
                                    }
                                    lastHeight = usableHeightNow
                                } else {
                                    //收起键盘
                                    frameLayoutParams.height = contentHeight
                                    outerView.requestLayout()
                                    if (showCallback != null || hideCallback != null) {
                                        hideCallback?.invoke(Math.abs(usableHeightSansKeyboard - usableHeightNow))
                                    }
                                    // Records contentHeight rather than the measured height, so
                                    // the next comparison is made against the restored size.
                                    lastHeight = contentHeight

                                }
                            }
                        }
                    }

                })
            }
        }

        /**
         * In fullscreen, the frame bottom measured from the screen top is used. Otherwise height()
         * leaves out the area above the frame top; e.g. top 80 and bottom 1400 give 1320 instead
         * of 1400.
         */
        private fun computeUsableHeight(): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 7214)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            } else {
                val r = Rect(0, 0, 0, 0)
                outerView.getWindowVisibleDisplayFrame(r)

                return  if ((activity.window.attributes.flags and FLAG_FULLSCREEN) == FLAG_FULLSCREEN) {
                    r.bottom
                } else {
                    (r.height())
                }
            }
        }
    }
}
