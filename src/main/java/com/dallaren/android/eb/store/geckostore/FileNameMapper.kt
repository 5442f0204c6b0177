/*
 * Maps a file to its last path component, the name without parent directories.
 */
package com.dallaren.android.eb.store.geckostore

import java.io.File

object FileNameMapper : (File) -> String {
    override fun invoke(file: File): String {
        return file.name
    }
}
