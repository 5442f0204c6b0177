/*
 * Persists transfer progress in one key-value store named sp_mgl_user_transfer: a global completed
 * flag plus one boolean per game id.
 */
package com.tt.xs.miniapp.filetransfer

import android.content.Context
import android.text.TextUtils
import com.tt.xs.miniapp.mmkv.MMKVUtil

object UserTransferStore {

    private const val SP_USER_TRANSFER = "sp_mgl_user_transfer"
    //文件迁移是否全部完成的标志
    private const val USER_TRANSFER_COMPLETED = "__transfer_completed__"


    /**
     * Writes the global flag; clearing the whole store elsewhere also resets it.
     */
    fun setTransferCompleted(context: Context, completed: Boolean) {
        MMKVUtil.getPreferences(context, SP_USER_TRANSFER)
                .edit()
                .putBoolean(USER_TRANSFER_COMPLETED, completed)
                .commit()
    }

   /**
     * return 游戏id : 是否转移过
     */
    fun getTransferStates(context: Context): Map<String, Boolean> {
        // Only non-empty keys that start with jy or tt and hold Booleans are returned, which
        // filters out the completed flag and the integer retry counter kept in the same store.
        val result = LinkedHashMap<String, Boolean>()
        val all = MMKVUtil.getPreferences(context, SP_USER_TRANSFER).all
        if (all != null) {
            all.entries.forEach { entry ->
                val key = entry.key
                val value = entry.value
                if(!TextUtils.isEmpty(key) &&
                        (key.startsWith("jy")|| key.startsWith("tt"))&&
                        value is Boolean){
                    result[key] = value
                }
            }
        }
        return result
    }

    /**
     * 记录游戏目录的迁移状态
     */
    fun setDirTransferState(context: Context, gameId: String, state: Boolean) {
        // Called with false before a copy starts and with true once it is DONE, so a game reads as
        // moved only after a full copy.
        MMKVUtil.getPreferences(context, SP_USER_TRANSFER)
                .edit()
                .putBoolean(gameId, state)
                .commit()
    }
}
