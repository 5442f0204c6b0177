/*
 * Maps a file to its name, giving the same result as FileNameMapper.
 */
package com.dallaren.android.eb.store.geckostore

import java.io.File

object SimpleFileNameMapper : (File) -> String {
    override fun invoke(file: File): String {
        return file.name
    }
}
