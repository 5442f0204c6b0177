/*
 * Gson type token that lets a JSON array be read as a List of OfflineAppConfig.
 */
package com.dallaren.android.eb.webview.offline.preload.store

import com.google.gson.reflect.TypeToken
import com.dallaren.android.eb.webview.offline.model.OfflineAppConfig

class PreloadInfoListType : TypeToken<List<OfflineAppConfig>>()
