/*
 * Groups helpers for Android views: unit conversion between dp, sp and px, in-place edits of a
 * view's LayoutParams and margins, screen, status-bar, navigation-bar and notch measurements,
 * touch-area and keyboard helpers, and coordinate calculations up the view tree. Most margin and
 * size setters read the view's current LayoutParams, change only the fields asked for, and assign
 * the same object back so the view is laid out again. The sentinel LAYOUT_PARAMS_KEEP_OLD marks a
 * field to leave alone. Helpers without a Context argument read AppConfigDelegate.context or the
 * system Resources, so that context must already be available. Some results are cached across
 * calls: the density in DPI here, and the notch flags and height in NotchUtil's shared fields,
 * which getStatusBarNotchHeight fills on its first run.
 */
package com.dallaren.android.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.HorizontalScrollView
import android.widget.ScrollView

import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2

import com.bytedance.common.utility.m
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.device.RomDetector
import com.dallaren.android.executor.TaskRunner
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.resource.ActivityResolver

import kotlin.jvm.JvmStatic

object ViewUtils {
    private const val TAG = "ViewUtil"

    /**
     * Class name that getLocationInView compares against when deciding whether a level adds its
     * offset.
     */
    private const val FRAGMENT_CON = "NoSaveStateFrameLayout"

    /**
     * Resource entry name that isNavigationBarShow looks for among the decor view's children.
     */
    private const val NAVIGATION = "navigationBarBackground"

    /**
     * Sentinel meaning "leave this dimension or margin unchanged". Because -3 differs from
     * MATCH_PARENT (-1) and WRAP_CONTENT (-2), those values can still be passed through
     * updateLayout and updateMargin.
     */
    private var LAYOUT_PARAMS_KEEP_OLD = -3

    /**
     * Returns the unrounded float from the platform's sp conversion, which follows the user's font
     * scale.
     */
    @JvmStatic
    fun sp2px(context: Context, spValue: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics)
    }

    /**
     * Rounds half up by adding 0.5 before truncating. For example, 14sp at scaledDensity 2.625
     * gives 36.75 + 0.5 = 37.25, which becomes 37.
     */
    @JvmStatic
    fun sp2px(spValue: Float): Int {
        return (spValue * AppConfigDelegate.context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    /**
     * Inverse of sp2px, using the same add-0.5-then-truncate rounding for positive values.
     */
    @JvmStatic
    fun px2sp(context: Context, pxValue: Float): Int {
        return (pxValue / context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    /**
     * Adds 0.5 but does not truncate, so the result is a float biased upward. Callers such as
     * expandViewTouchDelegate call toInt() to finish the rounding; for example, 10dp at density
     * 2.75 gives 28.0.
     */
    @JvmStatic
    fun dp2px(context: Context, dipValue: Float): Float {
        val density = context.resources.displayMetrics.density
        return dipValue * density + 0.5f
    }

    /**
     * Has the same half-up bias as the float dp2px, so the caller must truncate to get a rounded
     * value.
     */
    @JvmStatic
    fun px2dp(context: Context, pxValue: Float): Float {
        val density = context.resources.displayMetrics.density
        return (pxValue / density + 0.5f)
    }

    /**
     * Uses the application-level context from AppConfigDelegate. For example, 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, which truncates to 28.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int {
        return (dp * AppConfigDelegate.context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Rounds with the same trick in the other direction: 100px at density 3.0 gives 33.33 + 0.5,
     * which becomes 33.
     */
    @JvmStatic
    fun px2dp(px: Float): Int {
        return (px / AppConfigDelegate.context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Setting a background can replace the view's padding with the drawable's own padding. The
     * four paddings are therefore read first and restored afterwards.
     */
    @JvmStatic
    fun setViewBackgroundWithPadding(view: View?, resId: Int) {
        if (view == null) {
            return
        }
        val left = view.paddingLeft
        val right = view.paddingRight
        val top = view.paddingTop
        val bottom = view.paddingBottom
        view.setBackgroundResource(resId)
        view.setPadding(left, top, right, bottom)
    }

    /**
     * Keeps the padding the same way as the resource overload. The colour id is resolved through
     * the given Resources and set as a plain colour background.
     */
    @JvmStatic
    fun setViewBackgroundWithPadding(view: View?, res: Resources, colorid: Int) {
        if (view == null) {
            return
        }
        val left = view.paddingLeft
        val right = view.paddingRight
        val top = view.paddingTop
        val bottom = view.paddingBottom
        view.setBackgroundColor(res.getColor(colorid))
        view.setPadding(left, top, right, bottom)
    }

    /**
     * Keeps the padding the same way, with the drawable set directly as the background.
     */
    @JvmStatic
    fun setViewBackgroundWithPadding(view: View?, drawable: Drawable) {
        if (view == null) {
            return
        }
        val left = view.paddingLeft
        val right = view.paddingRight
        val top = view.paddingTop
        val bottom = view.paddingBottom
        view.setBackgroundDrawable(drawable)
        view.setPadding(left, top, right, bottom)
    }

    /**
     * Ignores a null view, any value other than VISIBLE, INVISIBLE or GONE, and a value equal to
     * the current one, so no redundant visibility change is made.
     */
    @JvmStatic
    fun setViewVisibility(v: View?, visible: Int) {
        v?.let {
            if ((it.visibility != visible) && visibilityValid(visible)) {
                it.visibility = visible
            }
        }
    }

    /**
     * A null view counts as not visible. Only the view's own flag is checked, not whether its
     * parents are visible.
     */
    @JvmStatic
    fun isViewVisible(view: View?): Boolean {
        if (view == null) {
            return false
        }
        return view.visibility == View.VISIBLE
    }

    @JvmStatic
    private fun visibilityValid(visible: Int): Boolean {
        return (visible == View.VISIBLE || visible == View.GONE || visible == View.INVISIBLE)
    }

    /**
     * Returns early when there are no LayoutParams or both sizes already match. Otherwise it
     * writes each size that is not LAYOUT_PARAMS_KEEP_OLD and reassigns the params to request a
     * new layout. For example, with current size 50x80, a call with (-3, 100) keeps width 50 and
     * sets height 100.
     */
    @JvmStatic
    fun updateLayout(view: View?, w: Int, h: Int) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams
        if (layoutParams == null || (layoutParams.width == w && layoutParams.height == h)) {
            return
        }
        if (w != LAYOUT_PARAMS_KEEP_OLD) {
            layoutParams.width = w
        }
        if (h != LAYOUT_PARAMS_KEEP_OLD) {
            layoutParams.height = h
        }
        view.layoutParams = layoutParams
    }

    /**
     * Only views whose LayoutParams are MarginLayoutParams are changed; any other LayoutParams
     * type, or null params, makes the call a no-op.
     */
    @JvmStatic
    fun updateLayoutMargin(view: View?, l: Int, t: Int, r: Int, b: Int) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams
        if (layoutParams != null) {
            when (layoutParams) {
                is ViewGroup.MarginLayoutParams -> updateMargin(view, layoutParams, l, t, r, b)
            }
        }
    }

    /**
     * Skips the reassignment when all four margins already equal the arguments. A sentinel
     * argument keeps the matching margin, so (-3, 16, -3, -3) changes only the top margin.
     */
    @JvmStatic
    private fun updateMargin(view: View?, params: ViewGroup.MarginLayoutParams?, l: Int, t: Int, r: Int, b: Int) {
        if (view == null || params == null ||
            (
                params.leftMargin == l &&
                    params.topMargin == t &&
                    params.rightMargin == r &&
                    params.bottomMargin == b
                )
        ) {
            return
        }
        if (l != LAYOUT_PARAMS_KEEP_OLD) {
            params.leftMargin = l
        }
        if (t != LAYOUT_PARAMS_KEEP_OLD) {
            params.topMargin = t
        }
        if (r != LAYOUT_PARAMS_KEEP_OLD) {
            params.rightMargin = r
        }
        if (b != LAYOUT_PARAMS_KEEP_OLD) {
            params.bottomMargin = b
        }
        view.layoutParams = params
    }

    /**
     * Converts dp to px with the display metrics of the view's own context and truncates, so 8.5dp
     * at density 2.0 gives 17px. Only the top margin changes; the other three are passed as the
     * keep-old sentinel.
     */
    @JvmStatic
    fun setTopMargin(view: View?, topMarginInDp: Float) {
        if (view == null) {
            return
        }

        val topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            topMarginInDp,
            view.context.resources.displayMetrics
        ).toInt()
        updateLayoutMargin(
            view,
            LAYOUT_PARAMS_KEEP_OLD,
            topMargin,
            LAYOUT_PARAMS_KEEP_OLD,
            LAYOUT_PARAMS_KEEP_OLD
        )
    }

    /**
     * Uses the same conversion as setTopMargin and changes only the bottom margin.
     */
    @JvmStatic
    fun setBottomMargin(view: View?, bottomMarginInDp: Float) {
        if (view == null) {
            return
        }

        val bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            bottomMarginInDp,
            view.context.resources.displayMetrics
        ).toInt()
        updateLayoutMargin(
            view,
            LAYOUT_PARAMS_KEEP_OLD,
            LAYOUT_PARAMS_KEEP_OLD,
            LAYOUT_PARAMS_KEEP_OLD,
            bottomMargin
        )
    }

    /**
     * Uses the same conversion and changes only the left margin.
     */
    @JvmStatic
    fun setLeftMargin(view: View?, leftMarginInDp: Float) {
        if (view == null) {
            return
        }

        val leftMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            leftMarginInDp,
            view.context.resources.displayMetrics
        ).toInt()
        updateLayoutMargin(
            view,
            leftMargin,
            LAYOUT_PARAMS_KEEP_OLD,
            LAYOUT_PARAMS_KEEP_OLD,
            LAYOUT_PARAMS_KEEP_OLD
        )
    }

    /**
     * Uses the same conversion and changes only the right margin.
     */
    @JvmStatic
    fun setRightMargin(view: View?, rightMarginInDp: Float) {
        if (view == null) {
            return
        }
        val rightMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            rightMarginInDp,
            view.context.resources.displayMetrics
        ).toInt()
        updateLayoutMargin(
            view,
            LAYOUT_PARAMS_KEEP_OLD,
            LAYOUT_PARAMS_KEEP_OLD,
            rightMargin,
            LAYOUT_PARAMS_KEEP_OLD
        )
    }

    /**
     * Uses Int.MIN_VALUE rather than LAYOUT_PARAMS_KEEP_OLD as its skip marker. It reassigns the
     * params even when nothing changed, and leaves a view without LayoutParams alone.
     */
    @JvmStatic
    fun setLayoutParams(view: View, width: Int, height: Int) {
        val lp = view.layoutParams
        lp?.let {
            if (width != Int.MIN_VALUE) {
                it.width = width
            }
            if (height != Int.MIN_VALUE) {
                it.height = height
            }
            view.layoutParams = it
        }
    }

    /**
     * Writes the height without comparing it to the current value, then reassigns the params so
     * the view is laid out again.
     */
    @JvmStatic
    fun setHeight(view: View?, height: Int) {
        val lp = view?.layoutParams
        lp?.let {
            it.height = height
        }
        view?.let {
            it.layoutParams = lp
        }
    }

    /**
     * Width counterpart of setHeight.
     */
    @JvmStatic
    fun setWidth(view: View?, width: Int) {
        val lp = view?.layoutParams
        lp?.let {
            it.width = width
        }
        view?.let {
            it.layoutParams = lp
        }
    }

    /**
     * Sums the left offset of the view and of each ancestor, stopping at the direct child of the
     * root view. The result is an x position in root coordinates that ignores scrolling and
     * translation. For example, left 10 inside a parent at left 20 that sits directly under the
     * root gives 30.
     */
    @JvmStatic
    fun getLeftFromRootView(myView: View?): Int {
        return when {
            myView == null -> 0
            myView.parent === myView.rootView -> myView.left
            else -> myView.left + getLeftFromRootView(myView.parent as View)
        }
    }

    /**
     * Performs the same walk as getLeftFromRootView over the top edges.
     */
    @JvmStatic
    fun getTopFromRootView(myView: View?): Int {
        return when {
            myView == null -> 0
            myView.parent === myView.rootView -> myView.top
            else -> myView.top + getTopFromRootView(myView.parent as View)
        }
    }

    /**
     * Uses the same recursion, adding each level's bottom value.
     */
    @JvmStatic
    fun getBottomFromRootView(myView: View?): Int {
        return when {
            myView == null -> 0
            myView.parent === myView.rootView -> myView.bottom
            else -> myView.bottom + getBottomFromRootView(myView.parent as View)
        }
    }

    /**
     * Uses the same recursion, adding each level's right value.
     */
    @JvmStatic
    fun getRightFromRootView(myView: View?): Int {
        return when {
            myView == null -> 0
            myView.parent === myView.rootView -> myView.right
            else -> myView.right + getRightFromRootView(myView.parent as View)
        }
    }

    /**
     * The layout params must be MarginLayoutParams. The navigation bar height is added to the
     * existing bottom margin, so each call moves the view up again and calling twice doubles the
     * offset. The work runs inside TaskRunner.runGuardedAction.
     */
    @JvmStatic
    fun adaptBottomViewAboveNavigation(v: View?) {
        if (v == null) {
            return
        }
        val context = v.context ?: return
        TaskRunner.runGuardedAction {
            if (NavigationBarUtil.hasNavigationBar(context)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    val statusBarHeight = NavigationBarUtil.getNavigationBarHeight(context)
                    if (statusBarHeight > 0) {
                        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.bottomMargin = layoutParams.bottomMargin + statusBarHeight
                        v.requestLayout()
                    }
                }
            }
        }
    }

    /**
     * Reads the platform dimen status_bar_height by name. getIdentifier returns 0 when it is
     * absent, and then nothing changes. The height is added to the current top margin, so repeated
     * calls stack, and the params must be MarginLayoutParams.
     */
    @JvmStatic
    fun adaptTopViewBelowStatusBar(v: View?) {
        if (v == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= 19) {
            var statusBarHeight = 0
            val resourceId = v.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = v.resources.getDimensionPixelSize(resourceId)
            }

            if (resourceId > 0) {
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = layoutParams.topMargin + statusBarHeight
                v.requestLayout()
            }
        }
    }

    /**
     * The outline is recomputed from the view's current width and height whenever the platform
     * asks for it, so the rounded clip follows resizes. The radius is in pixels.
     */
    @JvmStatic
    fun setClipViewCornerRadius(view: View?, radius: Int) {
        if (view == null) {
            return
        }
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }

    /**
     * The size is in dp and applies to all four sides. For example, 10dp at density 2.0 gives
     * 20.5, which truncates to 20px of extra touch area on each side.
     */
    @JvmStatic
    fun expandViewTouchDelegate(view: View, size: Int) {
        val realSize = dp2px(AppConfigDelegate.context, size.toFloat()).toInt()
        expandViewTouchDelegate(view, realSize, realSize, realSize, realSize)
    }

    /**
     * Posting to the parent defers the work until after the pending layout pass, so getHitRect
     * returns laid-out bounds. A parent keeps only one TouchDelegate, so expanding a second child
     * of the same parent replaces the first child's delegate. The view's parent must be a View or
     * the cast fails.
     */
    @JvmStatic
    private fun expandViewTouchDelegate(view: View, top: Int, bottom: Int, left: Int, right: Int) {
        (view.parent as View).post(
            object : Runnable {
                override fun run() {
                    val bounds = Rect()
                    view.isEnabled = true
                    view.getHitRect(bounds)
                    bounds.top = bounds.top - top
                    bounds.bottom = bounds.bottom + bottom
                    bounds.left = bounds.left - left
                    bounds.right = bounds.right + right
                    val touchDelegate = TouchDelegate(bounds, view)
                    if (view.parent is View) {
                        (view.parent as View).touchDelegate = touchDelegate
                    }
                }
            }
        )
    }

    /**
     * 获取屏幕宽度
     *
     * @return 返回屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(): Int {
        // Taken from the system-wide Resources, not from any Activity's window.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * 获取屏幕高度
     *
     * @return 返回屏幕高度
     */
    @JvmStatic
    fun getScreenHeight(): Int {
        // When hasNavigationBar reports a bar, its height is added to heightPixels. With a
        // non-Activity context, hasNavigationBar uses its hardware-key check instead of comparing
        // display metrics.
        return if (hasNavigationBar(AppConfigDelegate.context)) {
            Resources.getSystem().displayMetrics.heightPixels + getNavigationBarHeight()
        } else {
            Resources.getSystem().displayMetrics.heightPixels
        }
    }

    /**
     * getRealMetrics includes the areas taken by system decorations such as the navigation bar,
     * unlike getMetrics.
     */
    @JvmStatic
    fun getWindowRealHeight(): Int {
        val dm = DisplayMetrics()
        val windowManager = AppConfigDelegate.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(dm)
        return dm.heightPixels
    }

    /**
     * Width counterpart of getWindowRealHeight.
     */
    @JvmStatic
    fun getWindowRealWidth(): Int {
        val dm = DisplayMetrics()
        val windowManager = AppConfigDelegate.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getRealMetrics(dm)
        return dm.widthPixels
    }

    /**
     * Cache for getScreenDpi, where -1 means the value has not been read yet.
     */
    private var DPI = -1

    /**
     * Reads densityDpi once. If any link in the chain is null the result is 0, and that 0 is
     * cached too, so later calls never retry.
     */
    @JvmStatic
    fun getScreenDpi(): Int {
        if (DPI == -1) {
            DPI = AppConfigDelegate.context.applicationContext?.resources?.displayMetrics?.densityDpi ?: 0
        }
        return DPI
    }

    /**
     * Performs the same computation as getLeftFromRootView.
     */
    @JvmStatic
    fun getRootLeft(myView: View?): Int {
        return when {
            myView == null -> 0
            myView.parent === myView.rootView -> myView.left
            else -> myView.left + getRootLeft(myView.parent as View)
        }
    }

    /**
     * Reads the platform dimen status_bar_height through the application context, returning 0 when
     * the resource id is not found.
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId =
            AppConfigDelegate.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = AppConfigDelegate.context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Returns the larger of the status bar height and a detected notch height. With a null
     * context, or when no check reports a notch, it returns the plain status bar height. Each
     * "checked" flag is set before its value is computed, so later calls skip straight to the
     * stored result.
     */
    @JvmStatic
    fun getStatusBarNotchHeight(context: Context?): Int {
        val statusBarHeight = getStatusBarHeight()
        var notchHeight = 0
        if (context != null) {
            val hasHuaweiNotch = NotchUtil.hasNotchInHuawei(context)
            // The per-ROM notch checks are evaluated once and cached in NotchUtil
            val hasOppoNotch = if (NotchUtil.oppoNotchChecked) {
                NotchUtil.hasOppoNotch
            } else {
                NotchUtil.oppoNotchChecked = true
                if (!RomDetector.isOppo()) {
                    false
                } else {
                    NotchUtil.hasOppoNotch =
                        context.packageManager?.hasSystemFeature("com.oppo.feature.screen.heteromorphism") ?: false
                    NotchUtil.hasOppoNotch
                }
            }
            val hasVivoNotch = NotchUtil.hasNotchInVivo()
            val hasMiuiNotch = if (NotchUtil.miuiNotchChecked) {
                NotchUtil.hasMiuiNotch
            } else {
                NotchUtil.miuiNotchChecked = true
                if (!RomDetector.isMiui()) {
                    false
                } else {
                    // The property must parse to exactly 1; a missing or non-numeric value counts
                    // as no notch.
                    val notch: Int? = RomDetector.getSystemProperty("ro.miui.notch")?.toIntOrNull()
                    NotchUtil.hasMiuiNotch = notch != null && notch == 1
                    NotchUtil.hasMiuiNotch
                }
            }
            val hasRomNotch = if (NotchUtil.romNotchChecked) {
                NotchUtil.hasRomNotch
            } else {
                NotchUtil.romNotchChecked = true
                NotchUtil.hasRomNotch = RomDetector.isNotchRom()
                NotchUtil.hasRomNotch
            }
            // The platform cutout check is not cached here and runs on every call. Any single true
            // flag counts as a notch.
            val hasNotch = NotchUtil.hasNotchInAndroidP(ActivityResolver.getActivity(context)) or
                (hasHuaweiNotch or hasOppoNotch or hasVivoNotch or hasMiuiNotch or hasRomNotch)
            if (hasNotch) {
                // Once the height has been computed, later calls reuse it. The exception is a
                // notch ROM, where the height is re-read through m.getStatusBarHeight on every
                // call.
                if (NotchUtil.notchHeightChecked) {
                    if (RomDetector.isNotchRom()) {
                        NotchUtil.notchHeight = m.getStatusBarHeight(context)
                    }
                    notchHeight = NotchUtil.notchHeight
                } else {
                    // The per-ROM assignments run in order, and a later match overwrites an
                    // earlier one. On API 28 and above, the value is raised to at least the second
                    // element of getNotchSizeInAndroidP's result.
                    NotchUtil.notchHeightChecked = true
                    if (RomDetector.isEmui()) {
                        NotchUtil.notchHeight = NotchUtil.getNotchSizeInHW(context)[1]
                    }
                    if (RomDetector.isOppo()) {
                        NotchUtil.notchHeight = 80
                    }
                    if (RomDetector.isVivo() || RomDetector.isMiui() || RomDetector.isNotchRom()) {
                        NotchUtil.notchHeight = m.getStatusBarHeight(context)
                    }
                    if (Build.VERSION.SDK_INT >= 28) {
                        NotchUtil.notchHeight = NotchUtil.getNotchSizeInAndroidP(ActivityResolver.getActivity(context))[1]
                            .coerceAtLeast(NotchUtil.notchHeight)
                    }
                    notchHeight = NotchUtil.notchHeight
                }
            }
        }
        // For example, status bar 72 with notch height 90 returns 90, while status bar 96 with
        // notch height 90 returns 96.
        return statusBarHeight.coerceAtLeast(notchHeight)
    }

    /**
     * 沉浸式状态栏
     */
    @JvmStatic
    fun immersiveStatusBar(activity: Activity, light: Boolean, color: Int) {
        // Lays the content out behind the status bar and paints the bar with color. When light is
        // requested on API 23+, the flags are replaced rather than extended, leaving
        // LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR so the bar's icons are drawn dark.
        val window = activity.window
        val decorView = window.decorView
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = flags
        window.statusBarColor = color
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = flags
        }
    }

    /**
     * 判断是否存在NavigationBar
     */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        // With an Activity, any difference between the real display size and the app-usable size
        // counts as a navigation bar, for example a real height of 2400 against a usable 2280.
        // Without an Activity, the check falls back to hardware keys: if there is no permanent
        // menu key and no back key, a bar is assumed.
        if (context is Activity) {
            val display = context.windowManager.defaultDisplay
            val realMetrics = DisplayMetrics()
            display.getRealMetrics(realMetrics)
            val screenHeight = realMetrics.heightPixels
            val screenWidth = realMetrics.widthPixels
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            val heightPixels = metrics.heightPixels
            val widthPixels = metrics.widthPixels
            if (screenWidth - widthPixels > 0 || screenHeight - heightPixels > 0) {
                return true
            }
        } else {
            val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
            val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            if (!hasMenuKey && !hasBackKey) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isNavigationBarShow(activity: Activity): Boolean {
        // Looks only at the direct children of the decor view and matches the resource entry name
        // of each child's id against NAVIGATION. Children with id -1 (View.NO_ID) are skipped
        // because they have no entry name.
        val decorView: View = activity.window.decorView
        if (decorView is ViewGroup) {
            val viewGroup = decorView as ViewGroup?
            val count = viewGroup!!.childCount
            for (i in 0 until count) {
                viewGroup.getChildAt(i).context.packageName
                val id = viewGroup.getChildAt(i).id
                if (id != -1) {
                    if (NAVIGATION == activity.resources.getResourceEntryName(viewGroup.getChildAt(i).id)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    @JvmStatic
    fun getNavigationBarHeight(): Int {
        // Reads the platform dimen navigation_bar_height through the application context,
        // returning 0 when the id is not found. The value is the configured height whether or not
        // a bar is showing.
        var result = 0
        val res = AppConfigDelegate.context.resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId)
        }
        return result
    }

    @JvmStatic
    fun adapterBelowStatus(v: View?) {
        // Works like adaptTopViewBelowStatusBar without the API check, adding the status bar
        // height to the top margin on each call.
        if (v == null) {
            return
        }
        val resourceId: Int = v.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val statusBarHeight = v.resources.getDimensionPixelSize(resourceId)
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = layoutParams.topMargin + statusBarHeight
            v.requestLayout()
        }
    }

    /**
     * The cast requires MarginLayoutParams. Reassigning the params makes the view lay out again
     * with the new margin, which is given in pixels.
     */
    @JvmStatic
    fun setMarginTop(view: View, topPx: Int) {
        val param = view.layoutParams as ViewGroup.MarginLayoutParams
        param.topMargin = topPx
        view.layoutParams = param
    }

    /**
     * Bottom-margin counterpart of setMarginTop.
     */
    @JvmStatic
    fun setMarginBottom(view: View, bottomPx: Int) {
        val param = view.layoutParams as ViewGroup.MarginLayoutParams
        param.bottomMargin = bottomPx
        view.layoutParams = param
    }

    /**
     * Left-margin counterpart of setMarginTop.
     */
    @JvmStatic
    fun setMarginLeft(view: View, leftPx: Int) {
        val param = view.layoutParams as ViewGroup.MarginLayoutParams
        param.leftMargin = leftPx
        view.layoutParams = param
    }

    /**
     * Right-margin counterpart of setMarginTop.
     */
    @JvmStatic
    fun setMarginRight(view: View, rightPx: Int) {
        val param = view.layoutParams as ViewGroup.MarginLayoutParams
        param.rightMargin = rightPx
        view.layoutParams = param
    }

    /**
     * Adds to the current top margin, so repeated calls accumulate.
     */
    @JvmStatic
    fun addMarginTop(view: View, topPx: Int) {
        val param = view.layoutParams as ViewGroup.MarginLayoutParams
        param.topMargin = param.topMargin + topPx
        view.layoutParams = param
    }

    /**
     * Compares the event's x and y directly with the view's window position, so the event must
     * carry window-relative coordinates. Points on an edge count as outside: a 50x40 view at (100,
     * 200) contains only 100 < x < 150 and 200 < y < 240.
     */
    @JvmStatic
    fun shouldHideInput(view: View, event: MotionEvent): Boolean {
        val leftTop = intArrayOf(0, 0)
        view.getLocationInWindow(leftTop)
        val left = leftTop[0]
        val top = leftTop[1]
        val bottom = top + view.height
        val right = left + view.width
        return event.x <= left || event.x >= right || event.y <= top || event.y >= bottom
    }

    /**
     * Returns false as soon as the event falls inside any view, and true only when it is outside
     * all of them. An empty list returns true.
     */
    @JvmStatic
    fun shouldHideInput(views: List<View>, event: MotionEvent): Boolean {
        val res = true
        for (view in views) {
            if (!shouldHideInput(view, event)) {
                return false
            }
        }

        return res
    }

    /**
     * 关闭键盘
     */
    @JvmStatic
    fun closeKeyboard(view: View) {
        // 隐藏软键盘
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Passing 0 sets neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS. The keyboard is hidden
        // for the window that owns the view's token.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Blends drawColor over canvasColor by drawColor's alpha and always returns an opaque colour;
     * canvasColor's own alpha is ignored. For example, 0x80FF0000 over white gives red 128 + 127 =
     * 255 and green and blue 0 + 127 = 127, so the result is 0xFFFF7F7F.
     */
    @JvmStatic
    fun combineColor(drawColor: Int, canvasColor: Int): Int {
        val drawRed = Color.red(drawColor)
        val drawGreen = Color.green(drawColor)
        val drawBlue = Color.blue(drawColor)
        // ushr keeps the alpha unsigned, so 0x80 reads as 128 rather than as a negative number.
        val drawAlpha = drawColor ushr 24

        // 获取画布的颜色
        val canvasRed = Color.red(canvasColor)
        val canvasGreen = Color.green(canvasColor)
        val canvasBlue = Color.blue(canvasColor)
        val canvasAlpha = 255 - drawAlpha

        // 计算叠加后的颜色值
        val red = drawRed * drawAlpha / 255 + canvasRed * canvasAlpha / 255
        val green = drawGreen * drawAlpha / 255 + canvasGreen * canvasAlpha / 255
        val blue = drawBlue * drawAlpha / 255 + canvasBlue * canvasAlpha / 255

        // -0x1000000 is 0xFF000000 as a signed Int, which forces full alpha.
        return -0x1000000 or (red shl 16) or (green shl 8) or blue
    }

    @JvmStatic
    fun createNotDrawViewBitmap(v: View, width: Int, height: Int): Bitmap {

        // Measures with EXACTLY specs and lays the view out at the origin, so it can be drawn
        // without being attached. The width and height must be positive for createBitmap, and the
        // white fill shows through any transparent parts of the view.
        v.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        // 创建一个Bitmap，并将当前View绘制到Bitmap上
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        v.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun getFont(context: Context?, id: Int): Typeface? {
        // A null context throws at context!! inside the try. Like a missing font resource, this is
        // logged and answered with Typeface.DEFAULT.
        return try {
            ResourcesCompat.getFont(context!!, id)
        } catch (e: Exception) {
            LogDelegator.e(TAG, e, "")
            Typeface.DEFAULT
        }
    }

    @JvmStatic
    fun getLocationOnScreen(v: View): Rect {
        val rect = Rect()
        val location = intArrayOf(0, 0)
        v.getLocationOnScreen(location)
        // Kotlin's indexed-assignment syntax calls Rect.set(left, top, right, bottom), so the rect
        // covers the view's on-screen bounds from its top-left corner and current size.
        rect[location[0], location[1], location[0] + v.width] = location[1] + v.height
        return rect
    }

    @JvmStatic
    fun getLocationOnWindow(v: View): Rect {
        val rect = Rect()
        val location = intArrayOf(0, 0)
        v.getLocationInWindow(location)
        // Works the same way, with window coordinates from getLocationInWindow.
        rect[location[0], location[1], location[0] + v.width] = location[1] + v.height
        return rect
    }

    /**
     * 恢复view的过度区域
     */
    @JvmStatic
    fun restoreViewTouchDelegate(view: View) {
        (view.parent as View).post(
            object : Runnable {
                // Posted like expandViewTouchDelegate, so it runs after delegate setup posted
                // earlier to the same parent. An empty rectangle never contains a touch, so the
                // parent stops forwarding touches to this view through a delegate.
                override fun run() {
                    val bounds = Rect()
                    bounds.setEmpty()
                    val touchDelegate = TouchDelegate(bounds, view)
                    if (view.parent is View) {
                        (view.parent as View).touchDelegate = touchDelegate
                    }
                }
            }
        )
    }

    /**
     * Turns off child clipping on the view and on every ancestor view group.
     */
    @JvmStatic
    fun disableClipOnParents(v: View) {
        // The starting view is included. In an attached hierarchy the topmost ViewGroup is also
        // handled, because its parent is a non-View ViewParent, and then the loop stops. A view
        // with no parent is skipped entirely.
        var view = v
        while (view.parent != null) {
            if (view is ViewGroup) {
                view.clipChildren = false
            }
            if (view.parent is View) {
                view = view.parent as View
            } else {
                break
            }
        }
    }

    /**
     * Works like adaptBottomViewAboveNavigation, but without the API check and with the height
     * read from getNavigationBarHeight through the application context. Repeated calls stack the
     * bottom margin.
     */
    fun adapterAboveNavigation(v: View?) {
        if (v == null) {
            return
        }
        TaskRunner.runGuardedAction {
            if (NavigationBarUtil.hasNavigationBar(v.context)) {
                val statusBarHeight = getNavigationBarHeight()
                if (statusBarHeight > 0) {
                    val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = layoutParams.bottomMargin + statusBarHeight
                    v.requestLayout()
                }
            }
        }
    }

    /**
     * Computes the child's rectangle relative to parent by walking up from child and summing each
     * level's hit-rect offset until parent or the Activity decor view is reached. If parent is not
     * an ancestor, the walk ends at the decor view or at a view with no parent, and the sum is
     * relative to that view. With a non-Activity context there is no decor view to stop at.
     */
    fun getLocationInView(parent: View, child: View): Rect {
        val context: Context = child.context
        val decorView = if (context is Activity) {
            context.window.decorView
        } else {
            null
        }
        val t = Rect()
        val tempRect = Rect()
        // When child is parent, the method returns the child's own hit rect in its parent's
        // coordinates, not (0, 0, w, h).
        if (child == parent) {
            child.getHitRect(t)
            return t
        }
        var tempView: View = child
        while (tempView != decorView && tempView != parent) {
            // getHitRect gives this level's bounds in its parent's coordinates, including
            // translation. For example, a child at left 10 inside a container at left 20 inside
            // parent yields left 30.
            tempView.getHitRect(tempRect)
            // A level whose class name equals FRAGMENT_CON adds no offset.
            if (tempView.javaClass.name != FRAGMENT_CON) {
                t.left += tempRect.left
                t.top += tempRect.top
            }
            if (tempView.parent == null) {
                break
            }
            tempView = tempView.parent as View
            if (tempView.parent is ScrollView) { // 如有scrollview, 则将滚动的距离减掉
                // For example, content at top 500 inside a ScrollView scrolled by 300 yields 200.
                val scrollView = tempView.parent as ScrollView
                t.top -= scrollView.scrollY
            }
            if (tempView.parent is HorizontalScrollView) { // 如有scrollview, 则将滚动的距离减掉
                val scrollView = tempView.parent as HorizontalScrollView
                t.left -= scrollView.scrollX
            }
            // Jumping to the ViewPager2 means the level directly below it is never visited, so
            // that level's offset is not added.
            if ((tempView.parent != null) && (tempView.parent is ViewPager2)) {
                tempView = tempView.parent as View
            }
        }
        // The size comes from the measured width and height, so it is only meaningful after the
        // child has been measured.
        t.right = t.left + child.measuredWidth
        t.bottom = t.top + child.measuredHeight
        return t
    }
}
