/*
 * Declares image URL rewriting by pixel width, pixel height, or a fraction of screen width or
 * height.
 */
package com.dallaren.android.network

import com.bytedance.news.common.service.manager.IService

/**
 * 图片打包接口
 */
interface IImageUrlPacker : IService {

    fun width(widthPx: Int, url: String): String

    fun height(heightPx: Int, url: String): String

    fun screenWidthPercent(ratio: Float, url: String): String

    fun screenHeightPercent(ratio: Float, url: String): String
}
