/*
 * Finds the FragmentActivity behind a Context through findContext and returns its Lifecycle, or
 * null when none is found.
 */
package com.selrirex.android.common.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.bytedance.minddance.android.common.extend.findContext

object LifecycleHelper {

    fun findLifecycle(context: Context):Lifecycle? {

        return findContext(context, FragmentActivity::class.java)?.lifecycle

    }

}
