/*
 * Keeps the admin-mode choice of the boe or ppe environment as empty marker files in an env_switch
 * folder under the app's external files storage, with an in-memory map caching whether each marker
 * exists. Saving a choice first wipes the app's data folders and clears that map, then writes the
 * markers. Reads go through the map and fall back to the file system. A boe header string is kept
 * separately in SharedPreferences. Outside admin mode both flags read false and saves do nothing.
 */
package com.melbelor.android.edu.env

import android.content.Context
import com.melbelor.android.edu.env.api.IEnvManager
import com.dallaren.android.appcontext.AppConfigDelegate
import android.os.Environment
import android.util.Log
import java.io.File

/**
 * 切换boe、ppe环境需要清除相关缓存
 */
object EnvManager : IEnvManager {

    private const val ENV_NAME = "env_switch" // ppe、boe环境标识文件所在文件夹

    private const val FLAG_ADMIN_USE_PPE = "admin_use_ppe" // 一旦创建，表示ppe环境，删除表示非ppe环境

    private const val FLAG_ADMIN_USE_BOE = "admin_use_boe" // 一旦创建，表示boe环境，删除表示非boe环境

    private const val SP_GROUP = "sp_env"

    private const val SP_ADMIN_BOE_HEADER = "boe_header"

    /**
     * clearDirData resolves these against the parent of the internal and external files
     * directories, and the external "files" entry holds externalPath, so the markers are wiped
     * with the data.
     */
    private val DEL_INTERNAL_DIR = listOf("files", "cache", "databases", "shared_prefs")
    private val DEL_EXTERNAL_DIR = listOf("files", "cache", "bytedance", "device_id")

    private val ENV_PARENT_NAME = getParentName()

    /**
     * Computed once, when the object is first used.
     */
    private val externalPath = AppConfigDelegate.context.getExternalFilesDir("Env")?.absolutePath

    /**
     * external files 目录下环境标识文件夹所在位置
     */
    private val envSwitchParentPath = "$externalPath/$ENV_PARENT_NAME"

    /**
     * external files 目录下环境标识文件夹的最终位置
     */
    private val envSwitchPath = "$envSwitchParentPath/$ENV_NAME"

    /**
     * 获取ENV_PARENT_NAME
     */
    private fun getParentName():String {
        val aId = AppConfigDelegate.aid
        // One specific app id gets a fixed folder name; any other id uses its number, e.g. 1234
        // gives "1234".
        return if (2693 == aId) {
            "Melbelor"
        } else {
            aId.toString()
        }
    }


    /**
     * false：表情缓存Map中没有数据，这个key对应的环境外部存储不存在
     * true：表情缓存Map中没有数据，这个key对应的环境外部存储存在
     */
    private val cacheMap = mutableMapOf<String, Boolean>()

    /**
     * Lets Java callers reach the singleton through a static call.
     */
    @JvmStatic
    fun getInstance(): EnvManager {
        return EnvManager
    }

    /**
     * 是否boe
     */
    override val adminUseBoe: Boolean
        get() = if (isDebug()) {
            // On a first read with no marker folder, ensureEnvDirExists creates the folder and the
            // boe marker, so this returns true by default.
            hasEnvFlag(FLAG_ADMIN_USE_BOE)
        } else {
            false
        }

    /**
     * 保存是否boe
     */
    override fun saveAdminUseBoe(
        enable: Boolean,
        startAction: () -> Unit,
        endAction: () -> Unit,
    ) {
        // Outside admin mode neither callback runs and no marker changes.
        if (!isDebug()) {
            return
        }
        // Wiping before writing keeps the new marker from being deleted with the data. The wipe
        // also empties cacheMap, so later reads go back to disk.
        startAction?.let {
            clearDirData()
            it.invoke()
        }
        // Turning boe on also drops ppe, so at most one marker is set. Turning it off leaves ppe
        // as it was.
        if (enable) {
            addEnvFlag(FLAG_ADMIN_USE_BOE)
            removeEnvFlag(FLAG_ADMIN_USE_PPE)
        } else {
            removeEnvFlag(FLAG_ADMIN_USE_BOE)
        }
        // Runs only after the markers are written.
        endAction?.invoke()
    }

    /**
     * 是否ppe
     */
    override val adminUsePPE: Boolean
        get() = if (isDebug()) {
            hasEnvFlag(FLAG_ADMIN_USE_PPE)
        } else {
            false
        }

    /**
     * 保存是否ppe
     */
    override fun saveAdminUsePPE(
        enable: Boolean,
        startAction: () -> Unit,
        endAction: () -> Unit,
    ) {
        if (!isDebug()) {
            return
        }
        startAction?.let {
            clearDirData()
            it.invoke()
        }
        // Mirrors saveAdminUseBoe with the two flags swapped.
        if (enable) {
            addEnvFlag(FLAG_ADMIN_USE_PPE)
            removeEnvFlag(FLAG_ADMIN_USE_BOE)
        } else {
            removeEnvFlag(FLAG_ADMIN_USE_PPE)
        }
        endAction?.invoke()
    }

    /**
     * Read straight from SharedPreferences and not gated by admin mode; an unset value gives an
     * empty string.
     */
    override val adminBoeHeader: String
        get() {
            val sp = AppConfigDelegate.context?.getSharedPreferences(SP_GROUP, Context.MODE_PRIVATE)
            return sp!!.getString(SP_ADMIN_BOE_HEADER, "") ?: ""
        }

    override fun saveAdminBoeHeader(value: String) {
        val sp = AppConfigDelegate.context?.getSharedPreferences(SP_GROUP, Context.MODE_PRIVATE)
        // apply() updates the in-memory prefs at once and writes to disk in the background.
        sp!!.edit().putString(SP_ADMIN_BOE_HEADER, value).apply()
    }

    /**
     * @param flag 环境标识
     * 创建环境标识文件，并更新缓存map。
     */
    private fun addEnvFlag(flag: String) {
        try {
            // Creating a missing folder here also adds the boe marker.
            if (!ensureEnvDirExists()) {
                return
            }
            val flagFile = File(envSwitchPath, flag)
            if (!flagFile.exists()) {
                flagFile.createNewFile()
            }
            // Cached as true even when the file already existed.
            cacheMap[flag] = true
        } catch (e: Exception) {
            Log.e("EnvManager", e.toString())
        }
    }


    /**
     * @param flag 环境标识
     * 删除环境标识文件，并更新缓存map。
     */
    private fun removeEnvFlag(flag: String) {
        try {
            if (!ensureEnvDirExists()) {
                return
            }
            val flagFile = File(envSwitchPath, flag)
            if (flagFile.exists()) {
                flagFile.delete()
            }
            // Marked false even if no file was there.
            cacheMap[flag] = false
        } catch (e: Exception) {
        }
    }

    /**
     * 检查是否有 env 标识文件。
     */
    private fun hasEnvFlag(flag: String): Boolean {
        try {
            // A cached answer skips the disk, so marker changes made by other means are not seen
            // until cacheMap is cleared.
            val hasFlag = cacheMap[flag]
            if (null != hasFlag){
                return hasFlag
            }

            if (!ensureEnvDirExists()) {
                return false
            }

            val file = File(envSwitchPath, flag)
            val hasEnv = file.exists()
            cacheMap[flag] = hasEnv
            return hasEnv
        } catch (e: Exception) {
            // Any error reads as the flag being absent.
            return false
        }
    }

    /**
     * 清除指定数据
     */
    private fun clearDirData() {
        // Each entry is wiped on its own, and deleteDir's result is not checked.
        for (data in DEL_EXTERNAL_DIR) {
            deleteDir(File(AppConfigDelegate.context.getExternalFilesDir(null)?.parentFile, data))
        }
        for (data in DEL_INTERNAL_DIR) {
            deleteDir(File(AppConfigDelegate.context.filesDir?.parentFile, data))
        }
        try {
            val externalStorageDir = Environment.getExternalStorageDirectory()
            deleteDir(File(externalStorageDir.path + "/Android/data/com.snssdk.api/bytedance"))
            deleteDir(File(externalStorageDir.path + "/bytedance"))
            // Reached only if the deletions above don't throw.
            cacheMap.clear()
        } catch (e: Exception) {
            Log.e("EnvManager", e.toString())
        }
    }

    /**
     * 删除所有文件
     */
    private fun deleteDir(dir: File?): Boolean {
        // Works depth-first: children go before their folder. The first child that fails to delete
        // stops the walk with false and leaves the rest in place. A null path gives false.
        if (null != dir) {
            if (dir.isDirectory) {
                val children = dir.list()
                if (null != children) {
                    for (i in children.indices) {
                        val success = deleteDir(File(dir, children[i]))
                        if (!success) {
                            return false
                        }
                    }
                }
            }
            // Deletes a plain file or the now-empty folder; a missing path gives false.
            return dir.delete()
        }
        return false
    }

    /**
     * 每次删除文件后，env_switch 会被删除。所以如果需要创建标记文件，那么就需要先让目录存在。
     */
    private fun ensureEnvDirExists(): Boolean {
        val envSwitch = File(envSwitchParentPath)
        // The parent is made first. A failed mkdirs returns false, so callers skip the file work.
        if (!envSwitch.exists() && !envSwitch.mkdirs()) {
            return false
        }

        val envSwitchNoPath = File(envSwitchPath)
        // Checked before creation so the default below applies only when this call makes the
        // folder.
        val firstCreate = !envSwitchNoPath.exists()
        if (!envSwitchNoPath.exists() && !envSwitchNoPath.mkdirs()) {
            return false
        }

        // A freshly made folder starts as boe. The nested addEnvFlag calls back here, but the
        // folder now exists, so it does not go deeper. Example: after a wipe,
        // saveAdminUsePPE(true) first gets a boe marker here, then creates ppe and removes boe.
        if (firstCreate) {
            addEnvFlag(FLAG_ADMIN_USE_BOE)
        }

        return true
    }

    /**
     * Admin mode gates every flag read and save.
     */
    private fun isDebug(): Boolean {
        return AppConfigDelegate.isAdminMode
    }
}
