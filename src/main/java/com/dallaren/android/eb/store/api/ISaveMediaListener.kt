/*
 * Two no-argument callbacks, so neither passes any result or error detail.
 */
package com.dallaren.android.eb.store.api

interface ISaveMediaListener {
    //保存图片或视频到相册成功回调
    fun saveSuccess()

    //保存图片或视频到相册失败回调
    fun saveFailed()
}
