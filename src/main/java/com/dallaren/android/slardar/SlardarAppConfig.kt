/*
 * Holds the app identity given to AppInfoProvider: ids, name, version fields and channel; pid,
 * feedBackAppKey and manifestVersion are readable only inside it.
 */
package com.dallaren.android.slardar

data class SlardarAppConfig constructor(
        private val pid: Int,
        val aid: Int,
        val appName: String,
        private val feedBackAppKey: String,
        val versionName: String,
        val versionCode: Int,
        val updateVersionCode: Int,
        private val manifestVersion: String,
        val manifestVersionCode: Int,
        val channel: String
)
