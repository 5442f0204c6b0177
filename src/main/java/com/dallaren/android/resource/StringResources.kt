/*
 * Exposes string resource lookups as top-level functions, compiled into a Java class named
 * StringResources, both reading from AppConfigDelegate.context.
 */
@file:JvmName("StringResources")

package com.dallaren.android.resource

import com.dallaren.android.appcontext.AppConfigDelegate

// 从应用 Context 读取字符串资源
fun getString2(resId: Int): String {
    return AppConfigDelegate.context.getString(resId)
}

fun getFormattedString(resId: Int, vararg args: Any?): String {
    return AppConfigDelegate.context.getString(resId, *args)
}
