/*
 * Finds the Activity behind a Context, either the Context itself or the first Activity reached by
 * unwrapping ContextWrapper base contexts.
 */
package com.dallaren.android.resource

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper

/**
 * @ClassName ActivityResolver
 * @Description 获取 Activity 实例
 */
object ActivityResolver {
    val MAIN_HANDLER = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getActivity(context: Context): Activity? {
        if (context is Activity) {
            return context
        }
        if (context is ContextWrapper) {
            return findActivity(context)
        }
        return null
    }

    /**
     * Recurses through nested wrappers; a null base context, or one that is not a wrapper, ends
     * the search with null.
     */
    private fun findActivity(context: ContextWrapper): Activity? {
        val baseContext = context.baseContext ?: return null
        if (baseContext is Activity) {
            return baseContext
        }
        return if (baseContext is ContextWrapper) {
            findActivity(baseContext)
        } else null
    }
}
