/*
 * Reads resources by id; the property forms go through AppConfigDelegate.context, while the get
 * functions take an explicit Context.
 */
package com.dallaren.android.ui.extension

import android.content.Context
import com.dallaren.android.appcontext.AppConfigDelegate

val Int.dimensionPixelSize
    get() = AppConfigDelegate.context.resources.getDimensionPixelSize(this)

/**
 * Divides by display density to give dp; for example, a 16dp resource at density 2 reads as 32
 * pixels and returns 16.
 */
val Int.dimension:Float
    get() = AppConfigDelegate.context.resources.getDimension(this)/ AppConfigDelegate.context.resources.displayMetrics.density

val Int.dimensionReal:Float
    get() = AppConfigDelegate.context.resources.getDimension(this)

val Int.color: Int
    get() = AppConfigDelegate.context.resources.getColor(this)

val Int.string: String
    get() = AppConfigDelegate.context.resources.getString(this)


fun Int.getDimensionPixelSize(ctx: Context) = ctx.resources.getDimensionPixelSize(this)

fun Int.getDimension(ctx: Context) = ctx.resources.getDimension(this)

fun Int.getColor(ctx: Context) = ctx.resources.getColor(this)

fun Int.getString(ctx: Context) = ctx.resources.getString(this)
