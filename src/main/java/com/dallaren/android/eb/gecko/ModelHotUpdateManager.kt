/*
 * Starts a background resource update check and works out where a channel's files sit on disk.
 * autoCheckUpdate uses the shared listener's isChecking flag to avoid overlapping runs. initUpdate
 * then gathers the version name, device id, app id and a list of access keys, and builds a config
 * around the gecko-res cache directory. It hands the client a map from one access key to its
 * target channels, together with the listener. Channel names and extra keys come from preload
 * entries parsed once from the backup JSON, and getDirPath makes the same key choice when it
 * builds a channel path.
 */
package com.dallaren.android.eb.gecko

import android.content.Context
import android.util.Log
import com.bytedance.geckox.a_2
import com.bytedance.geckox.b_2
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.utils.l
import com.bytedance.minddance.android.common.json.GsonUtils2
import com.bytedance.minddance.android.common.system.CacheDirs
import com.melbelor.android.edu.env.api.EnvManagerDelegator
import com.google.gson.reflect.TypeToken
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.webview.offline.model.OfflineAppConfig
import com.dallaren.android.eb.webview.offline.preload.store.PreloadStore
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekThreadPool
import com.ss.android.deviceregister.DeviceRegister
import java.io.File

object ModelHotUpdateManager {
    private const val BOE_ACCESS_KEY = "YOUR_BOE_ACCESS_KEY"
    private const val ONLINE_ACCESS_KEY = "YOUR_ONLINE_ACCESS_KEY"
    private const val PPE_ACCESS_KEY = "YOUR_PPE_ACCESS_KEY"
    private const val CHANNEL_EB_INTERACITON = "eb_interaction"

    private val listener = ModelUpdateListener()

    /**
     * Built on first use and then cached for the process. A null parse result becomes an empty
     * list, but PreloadStore still receives the raw result, which may be null.
     */
    private val preloadList by lazy {
        LogDelegator.d("ModelHotUpdateManager", "preloadList")
        PreloadStore.ensureInit()
        // The bundled backup entry: the app stores no other preload config
        val config = PreloadStore.backupEntryJson ?: ""
        LogDelegator.d("WebPreload_Store", "loadConfig s$config backupEntry ${PreloadStore.backupEntryJson}")
        val list: List<OfflineAppConfig>? =
            GsonUtils2.fromJson(config, object : TypeToken<List<OfflineAppConfig>>() {}.type)
        PreloadStore.updatePreloadInfos(list)
        list ?: ArrayList<OfflineAppConfig>()
    }

    /**
     * Filled only when PPE is active at first access. The lazy value fixes the list for the
     * process, so a later environment switch does not change it. It holds the fixed interaction
     * channel, then each preload entry's channel name.
     */
    private val ppeChannels by lazy {
        LogDelegator.d("ModelHotUpdateManager", "ppeChannels")
        ArrayList<String>().also { list ->
            if (EnvManagerDelegator.adminUsePPE) {
                list.add(CHANNEL_EB_INTERACITON)
                dynamicAddChannel(list)
            }
        }
    }

    /**
     * Mirrors ppeChannels: it has entries only when PPE was off at first access, with the same
     * contents and order.
     */
    private val defaultChannels by lazy {
        ArrayList<String>().apply {
            if (!EnvManagerDelegator.adminUsePPE) {
                add(CHANNEL_EB_INTERACITON)
                dynamicAddChannel(this)
            }
        }
    }

    // 动态添加channel
    private fun dynamicAddChannel(list: ArrayList<String>) {
        LogDelegator.d("ModelHotUpdateManager", "dynamicAddChannel preloadList size${preloadList.size}")
        // Entries with no gecko info or no channel name are skipped, and duplicate names are
        // appended as they are.
        preloadList.forEach {
            val channel = it.geckoInfo?.channelName
            if (channel != null) {
                LogDelegator.d("ModelHotUpdateManager", "dynamicAddChannel add $channel")
                list.add(channel)
            }
        }
    }

    /**
     * Returns the BOE key when that flag is set and the online key otherwise; the PPE key is never
     * returned here and is added separately in initUpdate. Any throwable while reading the flag
     * yields the literal string "null".
     */
    fun getAccessKey(): String {
        return try {
            if (EnvManagerDelegator.adminUseBoe) {
                BOE_ACCESS_KEY
            } else {
                ONLINE_ACCESS_KEY
            }
        } catch (th: Throwable) {
            Log.e("ModelHotUpdateManager", "getAccessKey $th")
            "null"
        }
    }


    fun autoCheckUpdate() {
        LogDelegator.d("ModelHotUpdateManager", "autoCheckUpdate isChecking ${listener.isChecking}")
        // While a run is in flight this call does nothing. The guard is cleared by the listener's
        // ri callback or by initUpdate's early returns.
        if (listener.isChecking) {
            return
        }
        listener.isChecking = true
        initUpdate(AppConfigDelegate.getApplication())
    }

    private fun initUpdate(context: Context) {
        com.bytedance.geckox.f.b.DEBUG = true
        val versionName = AppConfigDelegate.getVersionName()
        // A missing version name or device id ends the run before any request is made and releases
        // the guard, so a later call can try again.
        if (versionName.isNullOrEmpty()) {
            listener.isChecking = false
            return
        }
        val deviceId = DeviceRegister.getDeviceId()
        if (deviceId.isNullOrEmpty()) {
            listener.isChecking = false
            return
        }
        val appId = AppConfigDelegate.getAid()
        val accessKey = getAccessKey()
        // The key list runs: main key, then each preload entry's deployment key, then the PPE key
        // when PPE is on. For example, with PPE on and two preload keys the list holds four
        // entries.
        val accessKeyList = mutableListOf(accessKey)
        dynamicAddAccessKey(accessKeyList)
        val adminUsePPE = EnvManagerDelegator.adminUsePPE
        if (adminUsePPE) {
            accessKeyList.add(PPE_ACCESS_KEY)
        }
        val geckoDir = getGeckoDir()
        LogDelegator.d("ModelHotUpdateManager", "deviceId=$deviceId")
        val config = b_2.a(context)
            .aP(appId)
            .g(*accessKeyList.toTypedArray())
            .f(*accessKeyList.toTypedArray())
            .dE("gecko.snssdk.com")
            .dD(deviceId)
            .dC(versionName)
            .z(geckoDir)
            .c(PrekThreadPool.network())
            .b(PrekThreadPool.network())
            .qW()
        val gecko = a_2.a(config)
        // Only one key receives channels. With PPE on, every ppeChannels entry goes under the PPE
        // key; otherwise defaultChannels go under the main key. If the chosen channel list is
        // empty, the map stays empty.
        val channelMap = HashMap<String, List<CheckRequestBodyModel.TargetChannel>>()
        if (adminUsePPE) {
            val tmpList = ArrayList<CheckRequestBodyModel.TargetChannel>()
            ppeChannels.forEach {
                tmpList.add(CheckRequestBodyModel.TargetChannel(it))
            }
            if (tmpList.isNotEmpty()) {
                channelMap[PPE_ACCESS_KEY] = tmpList
            }
        } else {
            val tmpList = ArrayList<CheckRequestBodyModel.TargetChannel>()
            defaultChannels.forEach {
                tmpList.add(CheckRequestBodyModel.TargetChannel(it))
            }
            if (tmpList.isNotEmpty()) {
                channelMap[accessKey] = tmpList
            }
        }
        gecko.a(channelMap, listener)
    }

    // 动态添加AccessKey
    private fun dynamicAddAccessKey(accessKeyList: MutableList<String>) {
        LogDelegator.d("ModelHotUpdateManager", "initUpdate preloadList size${preloadList.size}")
        preloadList.forEach {
            val accessKey = it.geckoInfo?.deploymentAccessKey
            if (accessKey != null) {
                LogDelegator.d("ModelHotUpdateManager", "accessKeys add $accessKey")
                accessKeyList.add(accessKey)
            }
        }
    }

    fun getDirPath(channel: String): String {
        val tAccessKey = getAccessKey()
        // Example: with PPE on and channel eb_interaction, the path uses the PPE key. With PPE
        // off, or for a channel not in ppeChannels, it uses getAccessKey().
        val realAccessKey = if (EnvManagerDelegator.adminUsePPE && ppeChannels.contains(channel)) {
            PPE_ACCESS_KEY
        } else {
            tAccessKey
        }
        val dirPath = l.a(getGeckoDir(), realAccessKey, channel)
        LogDelegator.d("ModelHotUpdateManager", "dirPath=$dirPath")
        return dirPath
    }

    private fun getGeckoDir(): File {
        // This is the same directory passed to the config in initUpdate, so getDirPath resolves
        // paths under it.
        return File(CacheDirs.getWritableDir("gecko-res"))
    }
}
