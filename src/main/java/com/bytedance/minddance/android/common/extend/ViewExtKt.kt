/*
 * Collects helpers for view visibility and padding, JSON copying, context lookup and running code
 * with errors caught. copyJsonObject relies on runSafely so that a key whose copy throws is
 * skipped. The ViewExtKt object exposes spToPx and a nullable hook field to Java as static
 * members.
 */
package com.bytedance.minddance.android.common.extend

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.bytedance.common.utility.m
import com.dallaren.android.appcontext.AppConfigDelegate
import org.json.JSONObject

/**
 * @descripiton :解析SP单位
 */
fun spToPx(sp: Float) = m.sp2px(AppConfigDelegate.getContext(), sp)

fun setGone(view: View) {
    m.setViewVisibility(view, View.GONE)
}

fun setVisible(view: View) {
    m.setViewVisibility(view, View.VISIBLE)
}

fun setInvisible(view: View){
    m.setViewVisibility(view, View.INVISIBLE)
}

fun View.setPaddingTop(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

/**
 * 隐藏View，但依旧占据View的大小
 * 与[setGone]的区别在于，后者隐藏View不占据空间
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

/**
 * A null receiver gives null. Otherwise the inner return ends the function with a new object
 * holding each key whose copy did not throw.
 */
inline fun JSONObject?.copyJsonObject(): JSONObject? {
    return this?.let {
        return JSONObject().also { copy ->
            this.keys().iterator().forEach { key ->
                runSafely {
                    copy.put(key, this.get(key))
                }
            }
        }
    }
}
@Suppress("UNCHECKED_CAST")
fun <T> findContext(context: Context?, clazz: Class<T>): T? {
    // Walks the baseContext chain from the given context and returns the first context that is an
    // instance of clazz. Reaching null or a context that is not a ContextWrapper ends the walk
    // with null.
    var base: Context? = context
    while (base != null) {
        if (clazz.isInstance(base)) {
            return base as T
        }
        if (base is ContextWrapper) {
            base = base.baseContext
        } else {
            base = null
        }
    }
    return null
}
/**
 * Any Throwable from block is passed to onError, or dropped when onError is null. Nothing is
 * rethrown.
 */
fun runSafely(onError: ((Throwable) -> Unit)? = null, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        onError?.invoke(e)
    }
}

/**
 * The holder its Java callers and the hot-fix hook name: ViewExtKt.spToPx, ViewExtKt.changeQuickRedirect.
 */
object ViewExtKt {
    @JvmField
    var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

    @JvmStatic
    fun spToPx(sp: Float): Float = com.bytedance.minddance.android.common.extend.spToPx(sp)
}
