/*
 * Adapts an upload-auth response to UploadCredentials for video uploads. The user key comes from
 * the response, the environment flag comes from EnvManagerDelegator, and the upload domain is
 * picked from that flag. isBoe and uploaderDomain can each be answered by PatchProxy instead.
 */
package com.dallaren.android.eb.uploader

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.melbelor.android.edu.env.api.EnvManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.uploader.account.UploadCredentials

class UploadSignConfig(private val response: Pb_Service.GetVideoVideoUploadAuthV4Response) :
    UploadCredentials {
    override fun getUserKey(): String {
        // Returns an empty string when the response carries no data or no access key.
        return response.data?.accessKey ?: ""
    }

    override fun isBoe(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            9083
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return EnvManagerDelegator.adminUseBoe
    }

    override fun uploaderDomain(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            9084
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Goes through isBoe(), so a proxied environment answer also decides the domain.
        return if (isBoe()) {
            "video-upload.boe-gateway.example"
        } else {
            "video-upload.example"
        }
    }

    override fun getObjectType(): String {
        return "video"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
