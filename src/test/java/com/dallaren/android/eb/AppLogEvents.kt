package com.dallaren.android.eb

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import org.robolectric.RuntimeEnvironment

/** The events the app tracked, as rows of AppLog's own store (the log writes on its own thread). */
object AppLogEvents {
    /** The extra JSON of each row of this event, waited for until one is there (or 6 s passed). */
    fun rows(tag: String): List<String> {
        val path = RuntimeEnvironment.getApplication().getDatabasePath("ss_app_log.db").path
        repeat(300) {
            Thread.sleep(20)
            val found = ArrayList<String>()
            try {
                SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                    db.rawQuery("SELECT ext_json FROM event WHERE tag = ?", arrayOf(tag)).use { c ->
                        while (c.moveToNext()) found += c.getString(0)
                    }
                }
            } catch (e: SQLiteException) {
                // not created yet
            }
            if (found.isNotEmpty()) return found
        }
        return emptyList()
    }
}
