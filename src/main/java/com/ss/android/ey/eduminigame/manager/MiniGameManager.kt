package com.ss.android.ey.eduminigame.manager

import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Carries only the changeQuickRedirect field and has no other members.
 */
object MiniGameManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
