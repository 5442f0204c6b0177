/*
 * Startup task: execute passes the app context to deleteWebViewGPUCache, and run, unless patched,
 * wraps the task in PerfWrapTask. deleteWebViewGPUCache compares Mira.getHostAbi() with the ABI
 * kept in its own SharedPreferences. On a change it clears the WebView prefs, deletes two GPUCache
 * trees through deleteRecursively, and then stores the new ABI. Every method with a PatchProxy
 * check returns early when the hook's result isSupported.
 */
package com.dallaren.android.eb.task

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.d
import com.bytedance.mira.Mira
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task
import java.io.File

/**
 * 在Android 8.0和8.1上，宿主abi变化后清除WebView的GPUCache
 */
class WebviewGpuCacheTask : d(), Task {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun execute() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                9033
            ).isSupported
        ) return
        deleteWebViewGPUCache(AppConfigDelegate.context)
    }

    override fun run() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                9032
            ).isSupported
        ) return
        PerfWrapTask(this).run()
    }

    /**
     * 宿主abi与上次记录的不同时，删除WebView相关的sharedpreferences和GPUCache目录，并记录当前abi；
     * 首次记录且abi不含64时只记录abi
     */
    private fun deleteWebViewGPUCache(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                changeQuickRedirect,
                false,
                9034
            ).isSupported
        ) return
        // O is API 26 and O_MR1 is 27, so any other API level skips all work, including recording
        // the ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            try {
                val abi = Mira.getHostAbi()
                // A null or empty ABI returns before any preference is read or written, so nothing
                // is recorded.
                if (TextUtils.isEmpty(abi)) {
                    logMessage("abi isEmpty")
                    return
                }
                val pre = context.getSharedPreferences(
                    ABI_MARK_PREFS_NAME,
                    Context.MODE_PRIVATE
                )
                // A missing key reads as "", which the condition below treats as a first run.
                val lastAbi = pre.getString(LAST_HOST_ABI_KEY, "")
                if (abi == lastAbi) {
                    logMessage("host abi not changed, abi is $abi")
                    return
                }
                // Trace: stored "" and abi "armeabi-v7a" only records the ABI; stored "" and
                // "arm64-v8a" deletes, since "64" matches; stored "armeabi-v7a" and "arm64-v8a"
                // deletes, as does any change away from a stored value.
                if (!TextUtils.isEmpty(lastAbi) || abi.contains(ABI_64_MARKER)) {

                    //删除代码用了同步方式，能阻塞住后续，后续所有执行动作应该放在代码馁落删除之后
                    //删除webview相关sharedpreferences
                    context.getSharedPreferences(WEBVIEW_PREFS_NAME, Context.MODE_PRIVATE)
                        .edit().clear().apply()

                    //删除webview原始数据，锁定在/data/data/pname/app_webview/GPUCache/ 目录
                    deleteRecursively(
                        File(
                            context.filesDir.parent
                                    + File.separator + WEBVIEW_DIR_NAME + File.separator + GPUCACHE_DIR_NAME
                        )
                    )

                    //删除webview原始数据，锁定在/data/data/pname/files/webview_bytedance/data/GPUCache/ 目录
                    deleteRecursively(
                        File(
                            context.filesDir.parent
                                    + File.separator + FILES_DIR_NAME + File.separator + BYTEDANCE_WEBVIEW_DIR_NAME + File.separator + DATA_DIR_NAME + File.separator + GPUCACHE_DIR_NAME
                        )
                    )
                    // The ABI is stored only after both deletions, so an exception before here is
                    // caught below with nothing stored and the next run tries again; apply writes
                    // asynchronously, like the prefs clear above.
                    pre.edit().putString(LAST_HOST_ABI_KEY, abi).apply()
                    logMessage("delete gpucache success")
                } else {
                    // First run on an ABI without "64": the ABI is stored, but no cache or
                    // preference is touched.
                    pre.edit().putString(LAST_HOST_ABI_KEY, abi).apply()
                }
            } catch (e: Exception) {
                logMessage(e.message)
            }
        }
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete only removes an
     * empty directory. Failures return false and are passed to logMessage instead of being thrown.
     * A path that does not exist is not a directory, and its delete just returns false. Example: a
     * GPUCache holding index and data_0 deletes index, then data_0, then GPUCache.
     */
    private fun deleteRecursively(fileData: File) {
        if (PatchProxy.proxy(arrayOf(fileData), this, changeQuickRedirect, false, 9037).isSupported
        ) return
        if (fileData.isDirectory) {
            fileData.listFiles().forEach { file ->
                file?.let { deleteRecursively(it) }
            }
        }
        val isSuccessDelete = fileData.delete()
        val fileName = fileData.toString()
        logMessage("delete isSuccessDelete: $isSuccessDelete fileName: $fileName")
    }

    private fun logMessage(message: String?) {
        if (PatchProxy.proxy(
                arrayOf(message),
                this,
                changeQuickRedirect,
                false,
                9035
            ).isSupported
        ) return
        if (TextUtils.isEmpty(message)) {
        }
    }

    override fun getModuleName(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            9036
        )
        if (result.isSupported) return result.result as String
        return "app"
    }

    override fun getTaskName(): String {
        return "tt_webview_gpu_cache_task_id"
    }

    private val WEBVIEW_PREFS_NAME = "WebViewChromiumPrefs"
    private val WEBVIEW_DIR_NAME = "app_webview"
    private val FILES_DIR_NAME = "files"
    private val BYTEDANCE_WEBVIEW_DIR_NAME = "webview_bytedance"
    private val DATA_DIR_NAME = "data"
    private val GPUCACHE_DIR_NAME = "GPUCache"


    private val ABI_MARK_PREFS_NAME = "abi_webview_mark"
    private val LAST_HOST_ABI_KEY = "last_host_abi"
    /**
     * Matched as a substring, so both "arm64-v8a" and "x86_64" count.
     */
    private val ABI_64_MARKER = "64"
}
