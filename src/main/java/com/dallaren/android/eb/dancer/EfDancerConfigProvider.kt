package com.dallaren.android.eb.dancer

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

/** The dance settings while the server has sent none. */
class EfDancerConfigProvider : IDefaultValueProvider<EfDancerConfig> {
    override fun create(): EfDancerConfig = EfDancerConfig()
}
