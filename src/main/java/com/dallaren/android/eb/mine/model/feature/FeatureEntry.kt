package com.dallaren.android.eb.mine.model.feature

/**
 * App 功能入口类
 */

class FeatureEntry (
    @JvmField val featureType: Int,
    @JvmField val iconResId: Int,
    @JvmField val defaultName: String,
    @JvmField val defaultSchema: String
)
