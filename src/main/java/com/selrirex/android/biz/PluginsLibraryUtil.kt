/*
 * Loads a native library at most once per process, trying a_2.loadLibrary first and falling back
 * to System.loadLibrary.
 */
package com.selrirex.android.biz

import com.bytedance.librarian.a_2

object PluginsLibraryUtil {
    private val sLoadedLibs: MutableList<String> = ArrayList<String>()
    fun loadLibrary(name: String): Boolean {
        // Names already recorded return true without loading again.
        if (sLoadedLibs.contains(name)) {
            return true
        }

        try {
            try {
                a_2.loadLibrary(name)
            } catch (e: Throwable) {
                // 加载失败时退回系统加载
                System.loadLibrary(name)
            }
            sLoadedLibs.add(name)
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            sLoadedLibs.remove(name)
            return false
        }
    }
}
