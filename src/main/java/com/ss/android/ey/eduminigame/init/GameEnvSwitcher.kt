package com.ss.android.ey.eduminigame.init

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.executor.TaskRunner
import com.tt.xs.miniapp.util.EnvConfigUtil
import com.tt.xs.miniapphost.MiniAppManager
import com.tt.xs.miniapphost.delegate.MiniAppDelegate

/**
 * Decription 作用是小程序内部全局功能在教育小游戏和小程序之间的切换
 */

object ServerEnvHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var currentEnv: GameEnv = GameEnv.UNSET

    /**
     * 如果不是当前的环境则重新设置
     * @param isUseEduGame  是否使用教育小游戏，为true则使用教育小游戏，否则使用小程序
     * @param isOnline 为true时表示线上环境，否则为boe环境
     */
    @Synchronized
    fun resetEnv(isUseEduGame: Boolean, isOnline: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isUseEduGame) 1 else 0).toByte(), (if (isOnline) 1 else 0).toByte()), this, changeQuickRedirect, false, 9477).isSupported) {
            return
        }
        val env = if (isUseEduGame) {
            if (isOnline) GameEnv.USE_EDU_GAME_ONLINE else GameEnv.USE_EDU_GAME_BOE
        } else GameEnv.USE_MINI_PROGRAM
        if (env == currentEnv) {
            return
        }
        TaskRunner.runGuardedAction {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9475).isSupported) {
                return@runGuardedAction
            }
            when (env) {
                GameEnv.USE_EDU_GAME_ONLINE -> EnvConfigUtil.updateConfig("" +
                        "" +
                        "" +
                        "")
                GameEnv.USE_EDU_GAME_BOE -> EnvConfigUtil.updateConfig("" +
                        "" +
                        "" +
                        "")
                GameEnv.USE_MINI_PROGRAM -> EnvConfigUtil.updateConfig("" +
                        "" +
                        "" +
                        "")
                else -> {
                }
            }
            MiniAppManager.getInst().setInitParams(MiniAppDelegate.getInstance().createInitParams())
            currentEnv = env

        }
    }
}
