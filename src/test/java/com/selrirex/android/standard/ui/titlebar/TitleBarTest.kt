/*
 * Checks EgglCommonTitleBar on a host screen built from layout bn. After adjustStatusBar the bar
 * is padded by the status bar's height and grows by it. Its right-text row carries a
 * TouchDelegateGroup, so a tap just beside the text still reaches onRightTextClicked. The host is
 * the bar's TitleBarListener and records each click by name.
 */
package com.selrirex.android.standard.ui.titlebar

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.bytedance.common.utility.UIUtils
import com.bytedance.minddance.android.common.ui.touch.TouchDelegateGroup
import com.dallaren.android.eb.R
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TitleBarTest {
    /** A screen with the app's title bar, set up as the record list and book museum screens do theirs. */
    class Host : BaseActivity(), TitleBarListener {
        val clicks = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.bn)
            findViewById<EgglCommonTitleBar>(R.id.a6n).apply {
                setListener(this@Host)
                setRightText("编辑")
                // Called after the listener and text are set; the padding and height the test
                // checks come from this call.
                adjustStatusBar()
            }
        }

        override fun onBackClicked() {
            clicks += "back"
        }

        override fun onRightTextClicked() {
            clicks += "right"
        }
    }

    @Test
    fun titleBarSitsBelowTheStatusBarAndItsRightButtonTakesTapsBesideIt() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.findViewById<EgglCommonTitleBar>(R.id.a6n)

        val statusBar = UIUtils.getStatusBarHeight(activity)
        assertTrue(statusBar > 0)
        assertEquals(statusBar, bar.paddingTop)
        // The height is dimension h plus the status bar: a 24 px status bar and a 48 px h give 72
        // px.
        assertEquals(statusBar + activity.resources.getDimensionPixelSize(R.dimen.h), bar.layoutParams.height)

        // a tap 8 dp right of the button, inside its row, still presses it
        val row = bar.rightLayout
        assertTrue(row.touchDelegate is TouchDelegateGroup)
        val right = bar.rightText
        // 8 dp turned into pixels with the screen density and measured past the text's right edge,
        // so the touch lies outside the text; at density 2 that is 16 px.
        val x = right.right + 8 * activity.resources.displayMetrics.density
        // The vertical middle of the text, so only the horizontal offset leaves its bounds.
        val y = (right.top + right.bottom) / 2f
        val now = SystemClock.uptimeMillis()
        // Down and up at the same point 50 ms apart form a tap; they go to the row so its touch
        // delegate can forward them.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // The view delivers the click by posting it, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("right"), activity.clicks)
    }
}
