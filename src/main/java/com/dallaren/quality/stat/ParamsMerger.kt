/*
 * Copies a nullable source map into a mutable target; a null source adds nothing.
 */
package com.dallaren.quality.stat

/**
 * 上报参数辅助工具（内部使用）。
 */
internal object ParamsMerger {
    fun mergeParams(mergedParams: MutableMap<String, Any?>, sourceParams: Map<String, Any?>?) {
        if (sourceParams != null) {
            mergedParams.putAll(sourceParams)
        }
    }
}
