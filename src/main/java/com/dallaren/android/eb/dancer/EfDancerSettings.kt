/*
 * Declares a settings interface, stored under the "ggl_cn_course" key, that exposes one optional
 * EfDancerConfig.
 */
package com.dallaren.android.eb.dancer

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(
    storageKey = "ggl_cn_course"
)
interface EfDancerSettings : ISettings {
    val efDancerSettings: EfDancerConfig?
}
