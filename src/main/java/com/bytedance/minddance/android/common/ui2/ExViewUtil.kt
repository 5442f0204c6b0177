/*
 * Collects view, window and system-bar helpers in one singleton, and its @JvmStatic members let
 * Java callers use them too. Unit conversions and window-size getters read display metrics through
 * getContext(), which returns AppConfigDelegate.application, so that application must be set
 * before they run. The navigation-bar helpers build on each other: hasNavigationBar gates
 * adapterAboveNavigation, getNavigationBarHeight(activity) and the WithNavBar getters.
 * getNavigationBarShowHeight first checks the gesture setting and then the decor view. The only
 * mutable state is a cached navigation-bar height used by getNavigationBarHeight(activity).
 */
package com.bytedance.minddance.android.common.ui2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.device.ApiLevelUtil

object ExViewUtil {

    private const val TAG = "ExViewUtil"

    /**
     * 通过递归获取View在屏幕中的left值
     */
    fun getRootLeft(view: View): Int {
        // Adds each ancestor's left offset until it reaches the view whose parent is the root. For
        // example, a view at left 10 inside a parent at left 40, whose parent is the root, returns
        // 50. Only layout offsets are summed, so scroll and translation are not included. Every
        // parent below the root must be a View or the cast throws.
        return if (view.parent == view.rootView) {
            view.left
        } else {
            view.left + getRootLeft(view.parent as View)
        }
    }

    /**
     * 通过递归获取View在屏幕中的top值
     */
    fun getRootTop(view: View): Int {
        // Same walk as getRootLeft, summing top offsets up to the child of the root view.
        return if (view.parent == view.rootView) {
            view.top
        } else {
            view.top + getRootTop(view.parent as View)
        }
    }

    /**
     * Adds the navigation-bar dimen to the existing bottom margin, so each call adds it again. The
     * layout params must be MarginLayoutParams or the cast throws.
     */
    fun adapterAboveNavigation(v: View) {
        if (!hasNavigationBar(v.context)) {
            return
        }
        val statusBarHeight = getNavigationBarHeight()
        // Only a positive height changes the margin; a missing dimen leaves the view untouched.
        if (statusBarHeight > 0) {
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin += statusBarHeight
            v.requestLayout()
        }
    }

    /**
     * For an Activity, compares the real display size with the usable size and treats any extra
     * width or height as a navigation bar. For example, real height 2340 against usable height
     * 2214 gives true.
     */
    fun hasNavigationBar(context: Context): Boolean {
        if (context is Activity) {
            val wm = context.getWindowManager()
            val display = wm.getDefaultDisplay()
            val point1 = DisplayMetrics()
            display.getRealMetrics(point1)
            val heightPixels1 = point1.heightPixels
            val widthPixels1 = point1.widthPixels
            val point = DisplayMetrics()
            display.getMetrics(point)
            val heightPixels = point.heightPixels
            val widthPixels = point.widthPixels
            return widthPixels1 - widthPixels > 0 || heightPixels1 - heightPixels > 0
        }
        // Without an Activity there is no pair of metrics to compare, so a bar is assumed only
        // when the device reports neither a permanent menu key nor a back key.
        val hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        return !(hasPermanentMenuKey || deviceHasKey)
    }

    /**
     * 获得虚拟导航栏高度
     *
     * @return 导航栏高度
     */
    private fun getNavigationBarHeight(): Int {
        // Reads the platform navigation_bar_height dimen by name. getIdentifier returns 0 when it
        // is missing, so the result then stays 0. It does not check whether a bar is actually
        // shown.
        var navigationBarHeight = 0
        val rs = AppConfigDelegate.application.getResources()
        val id = rs.getIdentifier("navigation_bar_height", "dimen", "android")
        if (id > 0) {
            navigationBarHeight = rs.getDimensionPixelSize(id)
        }
        return navigationBarHeight
    }


    /**
     * Adds the status-bar height to the top margin so content starts below the bar, and each call
     * adds it again. A null view is ignored, and the params must be MarginLayoutParams.
     */
    fun adapterBelowStatus(v: View?) {
        if (v == null) {
            return
        }
        var statusBarHeight = 0
        val resourceId = v.getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = v.getResources().getDimensionPixelSize(resourceId)
        }
        if (resourceId > 0) {
            (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin += statusBarHeight
            v.requestLayout()
        }
    }

    /**
     * Returns 0 instead of throwing when no context is given, so a missing context looks the same
     * as a zero-size dimen.
     */
    fun getPxSize(context: Context?, dimenId: Int): Int {
        return if (context != null && context.getResources() != null) {
            context.getResources().getDimensionPixelSize(dimenId)
        } else 0
    }


    /**
     * Measures with UNSPECIFIED specs both ways to get the size the view wants without parent
     * limits, returned as [width, height], or null for a null view. The call overwrites the view's
     * measured size until the next layout pass.
     */
    fun getSize(view: View?): IntArray? {
        if (view == null) {
            return null
        }
        val wh = IntArray(2)
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        wh[0] = view.getMeasuredWidth()
        wh[1] = view.getMeasuredHeight()
        return wh
    }


    /**
     * Reified T picks the result type at the call site. Float gives the exact product, Int adds
     * 0.5 before truncating, and any other type throws IllegalStateException. For example, 10dp at
     * density 2.75 is 27.5f, or 28 as Int. Truncation goes toward zero, so -10dp gives -27.
     */
    @JvmStatic
    inline fun <reified T> dp2px(dpValue: Float): T {
        val scale = getContext().getResources().getDisplayMetrics().density
        return when (T::class) {
            Float::class -> (dpValue * scale) as T
            Int::class -> {
                val half = 0.5f
                return (dpValue * scale + half).toInt() as T
            }
            else -> {
                throw IllegalStateException("Type not supported")
            }
        }
    }

    /**
     * Every unit conversion and window-size getter goes through this application context, so they
     * use application-wide display metrics rather than those of a particular Activity.
     */
    fun getContext(): Context {
        return AppConfigDelegate.application
    }

    /**
     * Divides by density instead of multiplying. For example, 28px at density 2.75 is about
     * 10.18f, which becomes 10 as Int after adding 0.5 and truncating.
     */
    @JvmStatic
    inline fun <reified T> px2dp(pxValue: Float): T {
        val scale = getContext().resources.displayMetrics.density
        return when (T::class) {
            Float::class -> (pxValue / scale) as T
            Int::class -> {
                val half = 0.5f
                return (pxValue / scale + half).toInt() as T
            }
            else -> {
                throw IllegalStateException("Type not supported")
            }
        }
    }

    /**
     * Uses scaledDensity, which includes the user's font scale. At density 2 with font scale 1.15,
     * scaledDensity is 2.3, so 14sp gives 32.2f, or 32 as Int.
     */
    @JvmStatic
    inline fun <reified T> sp2px(spValue: Float): T {
        val fontScale = getContext().getResources().getDisplayMetrics().scaledDensity
        return when (T::class) {
            Float::class -> (spValue * fontScale) as T
            Int::class -> {
                val half = 0.5f
                return (spValue * fontScale + half).toInt() as T
            }
            else -> {
                throw IllegalStateException("Type not supported")
            }
        }
    }

    /**
     * Inverse of sp2px: divides by scaledDensity, with the same Float or rounded Int choice.
     */
    @JvmStatic
    inline fun <reified T> px2sp(pxValue: Float): T {
        val fontScale = getContext().getResources().getDisplayMetrics().scaledDensity
        return when (T::class) {
            Float::class -> (pxValue / fontScale) as T
            Int::class -> {
                val half = 0.5f
                return (pxValue / fontScale + half ).toInt() as T
            }
            else -> {
                throw IllegalStateException("Type not supported")
            }
        }
    }

    /**
     * A new background drawable can replace the view's padding, so the four paddings are saved
     * first and restored afterwards. Negative ids are ignored, while 0 passes the check and clears
     * the background.
     */
    fun setBackgroundResource(v: View?, resid: Int) {
        if (v != null && resid >= 0) {
            val oldLeft = v.paddingLeft
            val oldRight = v.paddingRight
            val oldTop = v.paddingTop
            val oldBottom = v.paddingBottom
            v.setBackgroundResource(resid)
            v.setPadding(oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    /**
     * getRealMetrics covers the whole display, while getMetrics in the non-Real getters reports
     * the smaller usable area. hasNavigationBar reads the gap between these two as a bar.
     */
    @JvmStatic
    fun getWindowRealHeight(): Int {
        val outMetrics = DisplayMetrics()
        val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getRealMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    @JvmStatic
    fun getWindowHeight(): Int {
        val outMetrics = DisplayMetrics()
        val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    @JvmStatic
    fun getWindowRealWidth(): Int {
        val outMetrics = DisplayMetrics()
        val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getRealMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    @JvmStatic
    fun getWindowWidth(): Int {
        val outMetrics = DisplayMetrics()
        val wm = getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * Resources.getSystem() needs no application context, so these four getters work even before
     * getContext() can be used.
     */
    @JvmStatic
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels
    @JvmStatic
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    /**
     * Integer division rounds down; a width of 1081 gives 540.
     */
    @JvmStatic
    val halfScreenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels / 2
    @JvmStatic
    val halfScreenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels / 2

    /**
     * getContext() is the application, not an Activity, so hasNavigationBar takes its hardware-key
     * branch here. With a bar, the real display width is returned; otherwise the system width is.
     */
    @JvmStatic
    val screenWidthWithNavBar: Int
        get() = if (hasNavigationBar(getContext())) {
            getWindowRealWidth()
        } else Resources.getSystem().displayMetrics.widthPixels

    /**
     * Adds the navigation-bar dimen to the system height rather than reading real metrics. For
     * example, 2214 + 126 gives 2340.
     */
    @JvmStatic
    val screenHeightWithNavBar: Int
        get() = if (hasNavigationBar(getContext())) {
            Resources.getSystem().displayMetrics.heightPixels + getNavigationBarHeight()
        } else Resources.getSystem().displayMetrics.heightPixels

    /**
     * Shows the given view and sets every sibling to GONE. The view must have a ViewGroup parent
     * or the cast throws.
     */
    fun hideParentChildExceptSelf(exceptedView: View) {
        exceptedView.visibility = View.VISIBLE
        val pv: ViewGroup = exceptedView.parent as ViewGroup
        val childCount = pv.childCount
        for (i in 0 until childCount) {
            val child = pv.getChildAt(i)
            if (child != exceptedView) {
                child.visibility = View.GONE
            }
        }
    }

    /**
     * Reverse of hideParentChildExceptSelf: hides this view and makes every sibling VISIBLE.
     */
    fun visibleParentChildExceptSelf(exceptedView: View) {
        exceptedView.visibility = View.GONE
        val pv: ViewGroup = exceptedView.parent as ViewGroup
        val childCount = pv.childCount
        for (i in 0 until childCount) {
            val child = pv.getChildAt(i)
            if (child != exceptedView) {
                child.visibility = View.VISIBLE
            }
        }
    }


    // 在有虚拟导航栏的手机中
    @JvmStatic
    fun getNavigationBarShowHeight(activity: Activity): Int {
        // Returns 0 when the gesture setting is on or when the decor view draws no navigation-bar
        // background. Only otherwise does it return the cached bar height.
        var height = 0
        if (!isFullScreenGestureOpen(activity)) {
            // 检测导航栏是否显示
            if (isNavigationBarShow(activity)) {
                height = getNavigationBarHeight(activity)
            }
        }
        return height
    }

    /**
     * Same dimen lookup as the private getNavigationBarHeight(), but gated on API 19 or newer and
     * without the presence check or the cache. Below API 19 it returns 0.
     */
    fun getNavigationBarHeightExt(): Int {
        var navigationBarHeight = 0
        val rs = AppConfigDelegate.application.getResources()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val id = rs.getIdentifier("navigation_bar_height", "dimen", "android")
            if (id > 0) {
                navigationBarHeight = rs.getDimensionPixelSize(id)
            }
        }
        return navigationBarHeight
    }

    //获取虚拟按键的高度
    private var sNavigationBarHeight = 0
    /**
     * The first positive lookup is stored in sNavigationBarHeight and reused. A zero result is not
     * stored, so the lookup repeats on later calls. The presence check runs before the cache, so
     * the cached value is returned only while hasNavigationBar still reports a bar.
     */
    fun getNavigationBarHeight(activity: Activity): Int {
        if (!hasNavigationBar(activity)) {
            return 0
        }
        if (sNavigationBarHeight > 0) {
            return sNavigationBarHeight
        }
        val resources = getContext().getResources()
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            sNavigationBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return sNavigationBarHeight
    }

    //是否存在NavigationBar
    fun isNavigationBarShow(activity: Activity): Boolean {
        // True only when a direct child of the decor view has an id whose entry name is
        // navigationBarBackground. Children with NO_ID are skipped because getResourceEntryName
        // cannot resolve that id.
        val view = activity.window.decorView
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                if (view.getChildAt(i).id != View.NO_ID) {
                    val resourceEntryName =
                        activity.resources.getResourceEntryName(view.getChildAt(i).id)
                    if ("navigationBarBackground" == resourceEntryName) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Picks the Settings.Global key by comparing Build.BRAND case-insensitively against three
     * groups of brand names. Unknown brands fall back to the same key as the first group.
     */
    private val fullScreenGestureSettingsKey: String
        get() {
            val brand = Build.BRAND
            var key = "navigationbar_is_min"
            if (brand.equals("HUAWEI", ignoreCase = true)) {
                key = "navigationbar_is_min"
            } else if (brand.equals("XIAOMI", ignoreCase = true)) {
                key = "force_fsg_nav_bar"
            } else if (brand.equals("VIVO", ignoreCase = true) || brand.equals("OPPO", ignoreCase = true)) {
                key = "navigation_gesture_on"
            }
            return key
        }

    /**
     * 是否开启全面屏手势
     *
     * @return true 开启 false 未开启
     */
    fun isFullScreenGestureOpen(activity: Activity): Boolean {
        // The default is 0, so a missing key counts as gestures off; any non-zero value counts as
        // on.
        val modeInt = Settings.Global.getInt(
            activity.contentResolver,
            fullScreenGestureSettingsKey, 0
        )
        return modeInt != 0
    }

    @JvmStatic
    val statusBarHeight: Int
        get() {
            // Looked up on every read and not cached; the result is 0 when the dimen is missing.
            var result = 0
            val resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = getContext().getResources().getDimensionPixelSize(resourceId)
            }
            return result
        }

    /**
     * A status-bar color shows only when the window draws system bar backgrounds and the status
     * bar is not translucent, so both flags are set before the color.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = color
        }
    }

    /**
     * Lets content lay out behind the status bar and colors it; the default color 0 is fully
     * transparent. For light bars on API 23+, the flags are replaced rather than combined, so
     * LAYOUT_STABLE is dropped and LIGHT_STATUS_BAR requests dark icons.
     */
    fun immersiveStatusBar(activity: Activity, light: Boolean, color: Int = 0) {
        val window = activity.window
        val decorView = window.decorView

        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setStatusBarColor(activity, color)
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * True when either the layout-fullscreen flag or the fullscreen flag is set on the decor view;
     * other flags do not matter.
     */
    @JvmStatic
    fun isImmersiveStatusBar(activity: Activity): Boolean {
        val vis = activity.window.decorView.systemUiVisibility
        return vis and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN ||
                vis and View.SYSTEM_UI_FLAG_FULLSCREEN == View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    fun setHeight(view: View, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = height
        // Assigning the params back makes the view request a new layout; editing the field alone
        // would wait for some other layout pass.
        view.layoutParams = layoutParams
    }

    fun setWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams
        layoutParams.width = width
        view.layoutParams = layoutParams
    }

    fun setMarginTop(view: View, topPx: Int) {
        // Each margin setter replaces one margin and needs MarginLayoutParams, otherwise the cast
        // throws.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topPx
        view.layoutParams = layoutParams
    }

    fun setMarginBottom(view: View, bottomPx: Int) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = bottomPx
        view.layoutParams = layoutParams
    }

    fun setMarginStart(view: View, leftPx: Int) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // marginStart follows layout direction, so in right-to-left layouts this sets the right
        // margin.
        layoutParams.marginStart = leftPx
        view.layoutParams = layoutParams
    }

    fun setMarginEnd(view: View, rightPx: Int) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = rightPx
        view.layoutParams = layoutParams
    }

    fun addMarginTop(view: View, topPx: Int) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Adds to the current top margin, so a negative value reduces it.
        layoutParams.topMargin += topPx
        view.layoutParams = layoutParams
    }

    fun setPaddingTop(view: View, topPx: Int) {
        // Each padding setter changes only the named sides and passes the current values for the
        // rest.
        view.setPadding(view.paddingLeft, topPx, view.paddingRight, view.paddingBottom)
    }

    fun setPaddingBottom(view: View, bottomPx: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomPx)
    }

    fun setPaddingLeft(view: View, leftPx: Int) {
        view.setPadding(leftPx, view.paddingTop, view.paddingRight, view.paddingBottom)
    }

    fun setPaddingRight(view: View, rightPx: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, rightPx, view.paddingBottom)
    }

    fun setPaddingLeftRight(view: View, leftPx: Int, rightPx: Int) {
        view.setPadding(leftPx, view.paddingTop, rightPx, view.paddingBottom)
    }

    fun inflateNotAttach(parent: ViewGroup, layoutId: Int): View {
        // With attachToRoot false, the parent only supplies layout params for the inflated root;
        // the caller still has to add the view.
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }

    /**
     * The system asks for the outline again when the view changes size, so the rounded rectangle
     * follows the current width and height. The radius is in pixels.
     */
    class ClipOutlineProvider(private val radius: Int) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }

    /**
     * Clipping to the outline cuts all drawing to the rounded rectangle; a null view is ignored.
     */
    fun setClipViewCornerRadius(view: View?, radius: Int) {
        if (view == null) {
            return
        }
        view.setOutlineProvider(ClipOutlineProvider(radius))
        view.setClipToOutline(true)
    }

    /**
     * Finds length filters by class name and reads their private mMax field through reflection.
     * Returns 0 when there is no length filter or when reflection fails; with several length
     * filters, the last one wins.
     */
    fun getEditTextMaxLength(editText: EditText): Int {
        var max = 0
        try {
            val filters: Array<InputFilter> = editText.getFilters()
            for (filter in filters) {
                val clazz: Class<*> = filter.javaClass
                if ("android.text.InputFilter\$LengthFilter" == clazz.name) {
                    val fields = clazz.declaredFields
                    for (field in fields) {
                        if ("mMax" == field.name) {
                            field.isAccessible = true
                            max = field[filter] as Int
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return max
    }

    /**
     * Measures the tight pixel bounds of this text in the view's paint, not the line height, so
     * text without ascenders or descenders measures shorter.
     */
    fun measureTextViewHeight(textView: TextView, text: String): Int {
        val bounds = Rect()
        val textPaint = textView.paint
        textPaint.getTextBounds(text, 0, text.length, bounds)
        return bounds.height()
    }

    /**
     * Returns false when the touch falls strictly inside the view's window rectangle and true
     * otherwise; points on an edge count as outside. For a view at (100,200) sized 300x80, a touch
     * at (150,250) gives false and one at (100,250) gives true.
     */
    fun shouldHideInput(view: View, motionEvent: MotionEvent): Boolean {
        val leftTop = intArrayOf(0, 0)
        view.getLocationInWindow(leftTop)
        val left: Int = leftTop[0]
        val top: Int = leftTop[1]
        val bottom: Int = top + view.height
        val right: Int = left + view.width
        return if (motionEvent.x > left && motionEvent.x < right
            && motionEvent.y > top && motionEvent.y < bottom
        ) {
            // 点击的是输入框区域，保留点击EditText的事件
            false
        } else {
            true
        }
    }

    @JvmStatic
    fun shouldHideInput(views: List<View>, motionEvent: MotionEvent): Boolean {
        // Returns true only when the touch is outside every view, and stops at the first view that
        // contains it. An empty list returns true.
        var flag = true
        for (view in views) {
            if (!shouldHideInput(view, motionEvent)) {
                flag = false
                break
            }
            flag = true
        }
        return flag
    }


    /**
     * 关闭键盘事件
     */
    @JvmStatic
    fun closeKeyboard(view: View) {
        // Hides the soft input for the view's window token, so the view should be attached to a
        // window.
        val imm: InputMethodManager = view.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 显示键盘
     */
    @JvmStatic
    fun showKeyboard(view: View) {
        val imm: InputMethodManager? =
            view.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first so the soft input has a focused view to attach to.
        imm?.run {
            view.requestFocus()
            imm.showSoftInput(view, 0)
        }
    }

    /**
     * Blends fg over bg using fg's alpha; bg's alpha is ignored and the result is always opaque.
     * For fg 0x80FF0000 over white: red is 255*128/255 + 255*127/255 = 255, green and blue are 0 +
     * 127 = 127, giving 0xFFFF7F7F.
     */
    fun combineColor(fg: Int, bg: Int): Int {
        val r1: Int = Color.red(fg)
        val g1: Int = Color.green(fg)
        val b1: Int = Color.blue(fg)
        val a1: Int = fg ushr 24
        val r2: Int = Color.red(bg)
        val g2: Int = Color.green(bg)
        val b2: Int = Color.blue(bg)
        val a2: Int = 255 - a1
        val r: Int = r1 * a1 / 255 + r2 * a2 / 255
        val g: Int = g1 * a1 / 255 + g2 * a2 / 255
        val b: Int = b1 * a1 / 255 + b2 * a2 / 255
        return -0x1000000 or (r shl 16) or (g shl 8) or b
    }


    /**
     * 使用 Canvas 方式重绘一个没有被绘制过的 View，该View 的 Visibility 不为 GONE
     */
    fun createNotDrawViewBitmap(v: View, width: Int, height: Int): Bitmap {
        // EXACTLY specs force the requested size regardless of the view's layout params. Width and
        // height must be positive for createBitmap to succeed.
        val measureWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        // 测量View的宽高
        v.measure(measureWidth, measureHeight)
        // 按测量得到的宽高布局View
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        // 根据View的宽高创建Bitmap画布
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        // 将bitmap作为画布传递给canvas
        val canvas = Canvas(bitmap)
        // 设置背景颜色
        canvas.drawColor(Color.WHITE)
        // 把view中的内容绘制在指定的canvas上
        v.draw(canvas)
        return bitmap
    }

    fun getFont(context: Context?, id: Int): Typeface? {
        return try {
            // A null context makes !! throw, and the catch turns that, like any other loading
            // failure, into Typeface.DEFAULT.
            ResourcesCompat.getFont(context!!, id)
        } catch (t: Exception) {
            Typeface.DEFAULT
        }
    }

    /**
     * 获取view的位置
     *
     * @param v view
     * @return 坐标 left, top, right, bottom
     */
    fun getLocationOnScreen(v: View): Rect {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Uses the laid-out width and height, so a view that has not been laid out gives an empty
        // rect at its position.
        return Rect(location[0], location[1], location[0] + v.width, location[1] + v.height)
    }

    fun dialogImmersiveAndShow(activity: Activity, dialog: Dialog) {
        // The dialog is shown while its window is not focusable. The activity's system UI flags
        // are then copied onto the dialog's decor view, and only after that is the window made
        // focusable again so it can take input.
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.show()
        dialog.window?.decorView?.apply {
            systemUiVisibility = activity.window.decorView.systemUiVisibility
        }
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    fun setImmersiveMode(window: Window) {
        // Hides both the status bar and the navigation bar with sticky immersive, so a swipe shows
        // them only briefly. On API 28+, content also extends into short-edge display cutouts.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        if (ApiLevelUtil.isApi28OrAbove()) {
            val layoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = layoutParams
        }
    }

    fun setNonImmersiveMode(window: Window) {
        // Same as setImmersiveMode without the navigation-bar flags, so only the status bar is
        // hidden.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        if (ApiLevelUtil.isApi28OrAbove()) {
            val layoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = layoutParams
        }
    }

    /**
     * Java cannot call a reified inline function, so this fixes T to Int and returns the rounded
     * pixel value.
     */
    @JvmStatic
    fun dp2pxForJava(dpValue: Float): Int = dp2px(dpValue)
}
