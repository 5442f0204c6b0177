/*
 * Declares turning a resource key into a full URL for images, sized images and objects, plus
 * backup URLs for objects.
 */
package com.dallaren.android.network

import com.bytedance.news.common.service.manager.IService

/**
 * 图片路径转换
 *  对图片路径的输入做转换
 */
interface IUrlConverter : IService {

    fun fetchWholeUrlForImage(resourceKey: String): String

    fun fetchWholeUrlForImageWithSize(resourceKey: String, size: Int): String

    fun fetchWholeUrlForObj(resourceKey: String): String

    fun fetchWholeUrlForObjBackup(resourceKey: String): List<String>
}
