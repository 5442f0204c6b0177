/*
 * Carries a post-login target URL and two animation values across Android components as a
 * Parcelable. The fields are written as string, int, int and read back in that same order, so the
 * two sides must change together. A value of -1 is the default for both animation fields.
 */
package com.dallaren.android.eb.login.api

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

data class AfterLoginBean(
    val url: String? = "",
    val enterAnim: Int = -1,
    val exitAnim: Int = -1
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When the hotfix proxy reports the call as supported, the method returns without writing
        // anything to the parcel.
        if (PatchProxy.proxy(arrayOf(parcel, flags), this, changeQuickRedirect, false, 6500).isSupported) {
            return
        }
        parcel.writeString(url)
        parcel.writeInt(enterAnim)
        parcel.writeInt(exitAnim)
    }

    companion object CREATOR : Parcelable.Creator<AfterLoginBean> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): AfterLoginBean? {
            val patchProxyResult = PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 6494)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as AfterLoginBean?
            }
            // readString may return null, which url accepts; the two reads match the writes of
            // enterAnim then exitAnim.
            return AfterLoginBean(parcel.readString(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<AfterLoginBean?> = arrayOfNulls(size)
    }
}
