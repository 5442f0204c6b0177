/*
 * Stores a task-mode flag and a wait time in a private SharedPreferences file; init must run
 * first, since every other method reads the lateinit field.
 */
package com.dallaren.android.eb.store

import android.content.Context
import android.content.SharedPreferences
import com.dallaren.android.eb.store.api.IColdStartModeSp

class ColdStartModeSp: IColdStartModeSp {

    private lateinit var coldStartSp: SharedPreferences
    /**
     * Null until isTaskMode first runs; afterwards that method returns this value without reading
     * preferences again.
     */
    private var taskMode: Boolean? = null

    companion object {
        private const val COLD_STARTS_MODE_SHARED_PREFS = "cold_start_mode_switch"
        private const val COLD_STARTS_MODE = "cold_start_mode"
        private const val COLD_WAIT_TIME = "wait_time"
    }

    override fun init(context: Context) {
        coldStartSp = context.getSharedPreferences(COLD_STARTS_MODE_SHARED_PREFS, Context.MODE_PRIVATE)
    }

    override fun isTaskMode(): Boolean {
        if (taskMode == null) {
            taskMode = coldStartSp.getBoolean(COLD_STARTS_MODE, false)
        }
        return taskMode ?: false
    }

    override fun getWaitTime(): Int {
        // With no stored value, returns Integer.MAX_VALUE.
        return coldStartSp.getInt(COLD_WAIT_TIME, Integer.MAX_VALUE)
    }

    override fun setWaitTime(waitTime: Int): Boolean {
        // commit writes synchronously and returns whether the write succeeded.
        return coldStartSp.edit().putInt(COLD_WAIT_TIME, waitTime).commit()
    }

    override fun setTaskMode(isTaskMode: Boolean): Boolean {
        return coldStartSp.edit().putBoolean(COLD_STARTS_MODE, isTaskMode).commit()
    }
}
