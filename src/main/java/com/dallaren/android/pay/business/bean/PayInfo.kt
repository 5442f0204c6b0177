/*
 * Holds payment parameters that Gson reads from the keys in the SerializedName annotations: a pay
 * URL used by the Alipay flow, plus the fields of a WeChat pay request. It implements Parcelable
 * by hand, so writeToParcel and CREATOR.createFromParcel must handle the eleven strings in the
 * same order.
 */
package com.dallaren.android.pay.business.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 支付参数
 */
data class PayInfo(
    @SerializedName("url") var payUrl: String? = null, // 支付链接
    @SerializedName("sign") var sign: String? = null, // 签名后的支付信息
    @SerializedName("orderInfo") var orderInfo: String? = null, // 支付信息

    // 腾讯微信
    @SerializedName("signType") var signType: String? = null, // 签名类型
    @SerializedName("package") var mPackage: String? = null,
    @SerializedName("timeStamp") var timeStamp: String? = null, // 时间戳
    @SerializedName("partnerId") var partnerId: String? = null, // 腾讯合作者id
    @SerializedName("appId") var appId: String? = null, // 应用id
    @SerializedName("prepayId") var prepayId: String? = null, // 预支付id
    @SerializedName("nonceStr") var nonceStr: String? = null, // 随机数
    @SerializedName("codeUrl") var codeUrl: String? = null
) : Parcelable {
    /**
     * Zero means no special objects, such as file descriptors, are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, so adding or reordering a property needs the same
     * change in createFromParcel, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.payUrl)
        parcel.writeString(this.sign)
        parcel.writeString(this.orderInfo)
        parcel.writeString(this.signType)
        parcel.writeString(this.mPackage)
        parcel.writeString(this.timeStamp)
        parcel.writeString(this.partnerId)
        parcel.writeString(this.appId)
        parcel.writeString(this.prepayId)
        parcel.writeString(this.nonceStr)
        parcel.writeString(this.codeUrl)
    }

    companion object CREATOR : Parcelable.Creator<PayInfo> {
        override fun createFromParcel(parcel: Parcel): PayInfo {
            // Reads the strings back by position into the constructor, so the n-th read matches
            // the n-th write; for example, the fifth string becomes mPackage, and a null written
            // string comes back as null.
            return PayInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PayInfo?> {
            return arrayOfNulls(size)
        }
    }

}
