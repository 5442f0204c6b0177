/*
 * Moves each game's user directory from the old external cache location into the new user sandbox,
 * working only in the main process. initTransfer reads the switch and the persisted flags, builds
 * one DirTransferTask per pending game directory in taskMap, and hands them to TransferRunnable on
 * a worker thread. TransferRunnable runs the tasks one after another and records per-game and
 * overall results in the sp_mgl_user_transfer store. isUseNewUserDirPath is asked per game which
 * path to use, and it aborts that game's task if the task has not finished. Runs that leave work
 * unfinished are counted, and copying stops once the count reaches the configured retry limit.
 */
package com.tt.xs.miniapp.filetransfer

import android.content.Context
import android.os.SystemClock
import com.tt.xs.miniapp.mmkv.MMKVUtil
import com.tt.xs.miniapp.settings.data.SettingsDAO
import com.tt.xs.miniapp.settings.keys.Settings
import com.tt.xs.miniapp.util.SandboxDirs
import com.tt.xs.miniapp.util.ThreadUtils
import com.tt.xs.miniapphost.AppBrandLogger
import com.tt.xs.miniapphost.LaunchReporter
import com.tt.xs.miniapphost.delegate.MiniAppDelegate
import com.tt.xs.miniapphost.util.HostLogger
import com.tt.xs.miniapphost.util.HostUtils
import com.tt.xs.miniapphost.util.ProcessUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class MiniAppUserDirTransferManager private constructor() {

    /**
     * Set from the persisted completed flag in initTransfer; the worker's later completion write
     * goes only to the store, not to this field.
     */
    private var transferCompleted: Boolean = false //文件迁移全部完成
    private var mHasInit: Boolean = false //有没有初始化过
    /**
     * Filled once in initTransfer before the worker starts; entries are never removed, so a task
     * stays visible to isUseNewUserDirPath after it finishes.
     */
    private val taskMap = ConcurrentHashMap<String, DirTransferTask>() //需要执行的Task列表 <gameId,Task>
    private var transferEnabled = true //文件迁移总开关
    /**
     * Replaced by the configured value when TransferRunnable runs; 10 is also the default passed
     * to that lookup.
     */
    private var maxRetryTimes = 10 //最大重试次数
    private val mLock = Any()

    companion object {
        private const val TAG = "MiniAppUserDirTransferManager"

        // Single shared instance, created on first access through the nested Holder object.
        @JvmStatic
        val instance: MiniAppUserDirTransferManager
            get() = Holder.instance
    }

    //不会在子进程调用
    fun initTransfer(context: Context) {
        // Guarded by mHasInit, so only the first call in a process does any work; later calls just
        // log.
        if (!ProcessUtil.isMainProcess(context)) {
            AppBrandLogger.e(TAG, "initTransfer not in main process.")
            return
        }
        if (mHasInit) {
            AppBrandLogger.w(TAG, "initTransfer multiple.")
            return
        }
        mHasInit = true
        //检查开关，默认打开
        val switchOn = SettingsDAO.getInt(
                context,
                1,
                Settings.MGL_FILE_SYSTEM_CONFIG,
                Settings.MglFileSystemConfig.TRANSFER_USER_DIR_SWITCH)
        AppBrandLogger.e(TAG, "enableTransfer $switchOn")
        synchronized(mLock){
            transferEnabled = switchOn == 1
        }
        if (!transferEnabled) {
            //关开关时清空迁移标记，不管是否迁移过
            AppBrandLogger.i(TAG, "transfer switch is close.")
            // Clearing the whole store drops the completed flag, the retry counter and every
            // per-game state, so turning the switch back on later rescans from scratch.
            MMKVUtil.getPreferences(context, "sp_mgl_user_transfer")
                    .edit()
                    .clear()
                    .commit()
            return
        }

        //检查是不是已经转移完成
        val hasCompleted = MMKVUtil.getPreferences(context, "sp_mgl_user_transfer")
                .getBoolean("__transfer_completed__", false)
        synchronized(mLock){
            transferCompleted = hasCompleted
        }
        if (transferCompleted) {
            AppBrandLogger.i(TAG, "transfer has completed.")
            // After completion only the old external user cache directory is left, and it is
            // deleted off the calling thread.
            val oldUserDir = SandboxDirs.getExternalUserCacheDir(context)
            if (oldUserDir.exists()) {
                ThreadUtils.runOnWorkThread(RemoveDirRunnable(oldUserDir))
            }
            return
        }

        //取出还未完成转移的appid
        val dirList: List<File>? = collectPendingDirs(context)
        AppBrandLogger.e(TAG, "$dirList")

        if (dirList == null || dirList.isEmpty()) {
            AppBrandLogger.i(TAG, "no dir need transfer.")
            // With nothing to move, taskMap stays empty, so isUseNewUserDirPath answers true for
            // every game.
            UserTransferStore.setTransferCompleted(context, true)
        } else {
            //将需要转移文件的映射添加到列表
            for (dir in dirList) {
                val name = dir.name
                // The destination is the game's new sandbox path, named after the same directory.
                val userFile = SandboxDirs.getUserSandboxFile(context, name)
                // Keyed by the directory name, which is the gameId later passed to
                // isUseNewUserDirPath.
                taskMap[name] = DirTransferTask(dir, userFile)
            }
            // Copying runs on a worker thread, so isUseNewUserDirPath may abort a task that is
            // still running.
            ThreadUtils.runOnWorkThread(TransferRunnable(context))
        }

    }

    //收集还未完成转移的游戏目录列表
    private fun collectPendingDirs(context: Context): List<File>? {
        // The source root is <external cache>/user/<appPrefix>, with an empty prefix when
        // appPrefix is null.
        val prefix = MiniAppDelegate.getInstance().appPrefix
        val dir = File(SandboxDirs.getExternalCacheDir(context), "user/${prefix ?: ""}")
        if (dir.exists() && dir.isDirectory) {
            val dirList = dir.listFiles()
            if (dirList != null) {
                val transferStates = UserTransferStore.getTransferStates(context)
                val result: MutableList<File> = ArrayList()
                for (userDir in dirList) {
                    val gameId = userDir.name ?: ""
                    AppBrandLogger.e(TAG, gameId)
                    //仅转移 jy/tt 开头的非空游戏目录
                    if ((gameId.startsWith("jy") || gameId.startsWith("tt")) && userDir.isDirectory) {
                        val array = userDir.listFiles()
                        // A game qualifies when its folder has at least one entry and its stored
                        // state is missing or false; a stored true skips it. Example: states {tt1:
                        // true, jy2: false} with non-empty folders tt1, jy2 and tt3 yields jy2 and
                        // tt3.
                        if (array != null && array.isNotEmpty()
                                && (!transferStates.containsKey(gameId) || transferStates[gameId] != true)) {
                            //先记录未转移，转移完成后再记录为 true
                            UserTransferStore.setDirTransferState(context, gameId, false)
                            result.add(userDir)
                        }
                    }
                }
                return result
            }
        }
        // Null when the root is missing, is not a directory, or cannot be listed.
        return null
    }

    //是否需要转移
    fun isUseNewUserDirPath(gameId: String): Boolean {
        // Returns true when the game should use the new sandbox path. With the switch off it is
        // always false, and after a completed transfer it is always true. A game with no task,
        // because it had nothing to move or was not found in the scan, also gets true.
        if (!transferEnabled) {
            AppBrandLogger.w(TAG, "transfer switch off.")
            return false
        } else
            if (transferCompleted) {
                AppBrandLogger.i(TAG, "transfer has completed.")
                return true
            } else {
                val task = taskMap[gameId]
                return if (task == null) {
                    AppBrandLogger.i(TAG, "new gameId.")
                    //第一次启动该游戏
                    true
                } else {
                    // tryAbort returns false only for a DONE task, so the new path is used only
                    // after a finished copy. An idle or running task is aborted, and a failed or
                    // aborted one is left as it is; in these cases the game stays on the old path,
                    // and the worker marks it not moved so a later run retries it.
                    val ret = task.tryAbort()
                    if (ret) {
                        AppBrandLogger.i(TAG, "abort transfer task: $gameId")
                    }else{
                        AppBrandLogger.i(TAG, "transfer task has done.")
                    }
                    return !ret
                }
            }
    }

    /**
     * 转移任务执行
     *
     */
    private inner class TransferRunnable(private val context: Context) : Runnable {

        /**
         * Runs every task in taskMap on the worker thread; an exception thrown out of the loop
         * ends the run before the counter and report below.
         */
        override fun run() {
            try {
                //文件转移启动上报
                LaunchReporter.reportTransferStart()

                // The retry limit is read again on each run, with a default of 10.
                maxRetryTimes =
                        SettingsDAO.getInt(context, 10, Settings.MGL_FILE_SYSTEM_CONFIG,
                                Settings.MglFileSystemConfig.MAX_TRANSFER_RETRY_TIMES)
                AppBrandLogger.e(TAG, "最大重试次数: $maxRetryTimes")
                // Number of earlier runs that ended with at least one task not DONE.
                val transferFailTimes = MMKVUtil.getPreferences(context, "sp_mgl_user_transfer")
                        .getInt("__transfer_retry_times__", 0)
                // Past the limit nothing is copied any more: the tasks stay idle, so their games
                // keep the old folders, and the transfer never counts as complete.
                if (transferFailTimes >= maxRetryTimes) {
                    return
                }
                var doneCnt = 0
                var failCnt = 0
                var abortCnt = 0
                var bytesCopied: Long = 0
                val start = SystemClock.elapsedRealtime()
                // Tasks run one at a time in the map's iteration order; a game launched meanwhile
                // may abort its task before or during its turn.
                for ((key, obj) in taskMap) {
                    val task = obj
                    AppBrandLogger.i(TAG, "transfer dir orgin " + task.originFile.absoluteFile + " dest: " + task.destinationFile)
                    task.execute()
                    val taskResult = task.status
                    AppBrandLogger.i(TAG, "transfer dir $taskResult" + " orgin " + task.originFile.absoluteFile + " dest: " + task.destinationFile)

                    when (taskResult) {
                        // On success the game is marked moved and its old folder deleted; a delete
                        // error is only printed and does not change the result.
                        TaskStatus.DONE -> {
                            doneCnt++
                            //该游戏任务完成，设置标记
                            UserTransferStore.setDirTransferState(context, key, true)
                            //记录拷贝的字节数
                            bytesCopied += task.bytesCopied
                            //准备移除原文件
                            if (task.originFile.exists()) {
                                try {
                                    HostUtils.delete(task.originFile)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }

                            }
                        }
                        // Failed and aborted games are marked not moved and their partial copy is
                        // removed, so the next run copies them again from the start.
                        TaskStatus.FAIL -> {
                            failCnt++
                            UserTransferStore.setDirTransferState(context, key, false)
                            AppBrandLogger.e(TAG, task.throwable ?: "unknown")
                            task.deleteDestination()
                        }
                        TaskStatus.ABORT -> {
                            abortCnt++
                            UserTransferStore.setDirTransferState(context, key, false)
                            task.deleteDestination()
                        }
                        else -> {
                            // Reached when the status is still EXECUTING, which execute leaves in
                            // place when it catches an exception from the copy.
                            HostLogger.reportError(TAG, "bad task execute result.")
                            AppBrandLogger.w(TAG, "bad task execute result $taskResult")
                        }
                    }
                }
                val end = SystemClock.elapsedRealtime()
                //检查多次转移后完成情况
                // When every task is DONE, the transfer is marked complete and no result is
                // reported.
                if (doneCnt == taskMap.size) {
                    AppBrandLogger.i(TAG, "all userDir transfer completed.")
                    UserTransferStore.setTransferCompleted(context, true)
                } else {
                    //统计转移的次数
                    val newTransferFailTimes = transferFailTimes + 1
                    // The counter counts runs with any unfinished task. Example: limit 10 and a
                    // stored 9 gives 10 ≥ 10, so later runs copy nothing, and the directories
                    // that did not move stay where they are.
                    if (newTransferFailTimes >= maxRetryTimes) {
                        AppBrandLogger.w(TAG, "transfer fail over max retry times.")
                    } else {
                        AppBrandLogger.i(TAG, "record transfer fail times $newTransferFailTimes")
                    }
                    MMKVUtil.getPreferences(context, "sp_mgl_user_transfer")
                            .edit()
                            .putInt("__transfer_retry_times__", newTransferFailTimes)
                            .commit()
                    //文件迁移最终结果上报
                    LaunchReporter.reportTransferResult(taskMap.size,
                            doneCnt,
                            failCnt,
                            abortCnt,
                            bytesCopied,
                            newTransferFailTimes,
                            end - start)
                }

            } catch (e: Throwable) {
                AppBrandLogger.e(TAG, "executeTransferTaskAsync exception", e)
            }

        }
    }

    /**
     * Deletes a directory on a worker thread; failures are logged and swallowed.
     */
    private class RemoveDirRunnable(private val dir: File) : Runnable {
        override fun run() {
            try {
                HostUtils.delete(dir)
            } catch (e: Throwable) {
                AppBrandLogger.e(TAG, "removeDeprecatedUserDirAsync fail.")
                e.printStackTrace()
            }

        }
    }

    /**
     * 单例
     */
    object Holder {
        val instance = MiniAppUserDirTransferManager()
    }
}
