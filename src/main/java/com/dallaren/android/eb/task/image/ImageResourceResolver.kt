/*
 * Maps image URLs for FileResolver. getLocalFile takes the path from the URL with
 * UrlUtils2.extractPath and asks IResourceFacadeApi for a local file. It returns null when impl
 * yields no service. resolveUrl hands the URL to CDNUrlConvertUtilsDel.fetchWholeUrlForImg.
 */
package com.dallaren.android.eb.task.image

import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.dallaren.android.image.resolver.FileResolver
import com.dallaren.android.resource.UrlUtils2

import java.io.File

class ImageResourceResolver : FileResolver {
    override fun getLocalFile(url: String, context: Context): File? {
        return impl(IResourceFacadeApi::class)?.fetchResource(context, UrlUtils2.extractPath(url))
    }

    override fun resolveUrl(url: String): String? {
        return CDNUrlConvertUtilsDel.fetchWholeUrlForImg(url)
    }
}
