/*
 * Holds this file's own patch redirect field and the default common game id used by
 * GameSettingsBean's constructor, read fresh from AppConfigDelegate.isUseBoe on every call.
 */
@file:JvmName("PatchRedirectHolder")

package com.dallaren.android.eb.game

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.appcontext.AppConfigDelegate

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/** BOE 环境与线上环境使用不同的默认通用游戏 id。 */
fun getDefaultCommonGameId(): String {
    // No receiver exists at top level, so null and true are passed where methods pass this and
    // false.
    val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 2832)
    if (proxy.isSupported) {
        return proxy.result as String
    }
    return if (AppConfigDelegate.isUseBoe) {
        "jy1f9741845b124b60"
    } else {
        "jy24170076e6997f60"
    }
}
