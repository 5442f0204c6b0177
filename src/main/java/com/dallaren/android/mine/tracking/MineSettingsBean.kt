/*
 * Holds the five string values read from the "ggl_platform_business" settings JSON. Gson fills the
 * fields by their serialized names. Because every constructor parameter has a default, the class
 * has a no-argument constructor that Gson can use, so a key missing from the JSON keeps its
 * default, while an explicit null overwrites it. equals, hashCode and toString are written by
 * hand, and each one first lets a supported PatchProxy redirect supply its result.
 */
package com.dallaren.android.mine.tracking

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.dallaren.android.eb.R
import com.dallaren.android.resource.getString2

data class MineSettingsBean(
    @SerializedName("about_email")
    private var aboutEmail: String? = getString2(R.string.pr),
    @SerializedName("about_phone")
    private var aboutPhone: String? = "",
    @SerializedName("account_logout_url")
    var accountLogoutUrl: String? = "ebh5/account-cancel",
    @SerializedName("user_address_url")
    private var userAddressUrl: String? = "/eggl/main/my/address/list",
    @SerializedName("customer_service_tel")
    var customerServiceTel: String? = "4000000000"
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Two beans are equal only when all five fields match, the private ones included.
     */
    override fun equals(other: Any?): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 6803)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) return true
        if (other !is MineSettingsBean) return false
        return this.aboutEmail == other.aboutEmail &&
            this.aboutPhone == other.aboutPhone &&
            this.accountLogoutUrl == other.accountLogoutUrl &&
            this.userAddressUrl == other.userAddressUrl &&
            this.customerServiceTel == other.customerServiceTel
    }

    /**
     * Folds each field with a multiplier of 31 and uses 0 for a null field, so equal beans hash
     * alike. For example, a bean whose five fields are all null hashes to 0.
     */
    override fun hashCode(): Int {
        val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6802)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        var result = 0
        result = 31 * result + (aboutEmail?.hashCode() ?: 0)
        result = 31 * result + (aboutPhone?.hashCode() ?: 0)
        result = 31 * result + (accountLogoutUrl?.hashCode() ?: 0)
        result = 31 * result + (userAddressUrl?.hashCode() ?: 0)
        result = 31 * result + (customerServiceTel?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, the private email, phone and address URL included.
     */
    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6804)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "MineSettingsBean(aboutEmail=$aboutEmail, aboutPhone=$aboutPhone, accountLogoutUrl=$accountLogoutUrl, userAddressUrl=$userAddressUrl, customerServiceTel=$customerServiceTel)"
    }
}
