/*
 * Maps a file to its absolute path string, as a plain function object.
 */
package com.dallaren.android.eb.store.geckostore

import java.io.File

object AbsolutePathMapper : (File) -> String {
    override fun invoke(file: File): String {
        return file.absolutePath
    }
}
