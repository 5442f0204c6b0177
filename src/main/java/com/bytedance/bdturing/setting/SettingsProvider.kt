/*
 * Declares the values the verification code reads from its host app: region, app and SDK identity,
 * device id, token, locale, the HTTP client to use and the Looper to run on.
 */
package com.bytedance.bdturing.setting

import android.os.Looper
import com.bytedance.bdturing.net.HttpClient

interface SettingsProvider {
    val region: String
    val appVersion: String
    val channel: String
    val appName: String
    val appId: String
    val sDKVersion: String
    val deviceId: String
    val token: String
    val networkClient: HttpClient
    val locale: String
    val looper: Looper
}
