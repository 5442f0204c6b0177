package com.bytedance.minddance.android.common.extend

import android.content.Context
import android.view.View

/**
 * The extension forms of the visibility helpers: view.setGone() and so on.
 */
fun View.setGone() = setGone(this)

fun View.setVisible() = setVisible(this)

fun View.setInvisible() = setInvisible(this)

fun View.gone() = setGone(this)

fun View.visible() = setVisible(this)

fun View.invisible() = setInvisible(this)

fun View.show() = setVisible(this)

/**
 * The first context of the given type found by unwrapping this one, or null.
 */
fun <T> Context?.findActivity(clazz: Class<T>): T? = findContext(this, clazz)

/**
 * Runs the block; a throwable it raises is dropped.
 */
fun safeRun(block: () -> Unit) = runSafely(null, block)

/**
 * The extension form of findContext: context.findContext(clazz).
 */
fun <T> Context?.findContext(clazz: Class<T>): T? = findContext(this, clazz)
