package com.ss.android.ey.eduminigame.init

import android.app.Application
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.init.dependency.KeyValueTransformer
import com.tt.xs.miniapphost.IAppbrandInitializer

object AppInit {
    /**
     * 初始化的环境：boe/线上
     */
    @JvmField
    var initOption: DebugConfig? = null

    /**
     * Turns the game's short keys and relative paths into full URLs; set by the app at start.
     */
    var urlGenerator: KeyValueTransformer? = null


    /**
     * 是否为测试环境
     */
    val isBoe by lazy {
        initOption?.serverEnv == ServerEnv.IS_BOE
    }

    /**
     * 是否为ppe环境
     */
    private val isPPE by lazy {
        initOption?.serverEnv == ServerEnv.IS_PPE
    }

    /**
     * 是否为线上环境
     */
    private val isOnline by lazy {
        initOption?.serverEnv == ServerEnv.IS_ONLINE
    }

    val isEGamePlatform by lazy {
        initOption?.debugEnv ?: false
    }

    /**
     * 是否为管理员
     */
    val isAdmin by lazy {
        initOption?.isAdmin ?: false
    }

    /**
     * Debug behaviour (toasts and exceptions on bad input) is on for admin users only.
     */
    fun isDebug(): Boolean = initOption?.isAdmin ?: false

    class AppbrandInitializer : IAppbrandInitializer {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun isDebug(): Boolean {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9462)
            return if (result.isSupported) {
                result.result as Boolean
            } else {
                AppInit.initOption?.isAdmin ?: false
            }
        }

        override fun init(application: Application?, processName: String?, isMainProcess: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any?>(application, processName, (if (isMainProcess) 1 else 0).toByte()), this, changeQuickRedirect, false, 9461).isSupported) {
                return
            }
            LogDelegator.d("MiniGameBase", "init min game, isMainProcess $isMainProcess，processName=$processName")
        }
    }
}
