/*
 * Holds an Alipay result as three strings, resultStatus, result and memo, built either from a raw
 * string map or restored from a Parcel. writeToParcel and ParcelCreator have to keep the same
 * field order. The companion object holds the integer status codes.
 */
package com.dallaren.android.pay.business.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * description :支付宝里面的结果对象
 */
data class AliPayResult(
    var resultStatus: String? = null,
    var result: String? = null,
    var memo: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resultStatus)
        parcel.writeString(result)
        parcel.writeString(memo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null map leaves all three fields null, and keys other than the three names are ignored.
     */
    constructor(rawResult: Map<String, String>?) : this() {
        if (rawResult == null) {
            return
        }

        for (key in rawResult.keys) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult[key]
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult[key]
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult[key]
            }
        }
    }

    companion object {
        //支付成功
        const val ALI_PAY_SUCCESS = 9000

        //支付失败
        const val ALI_PAY_FAIL = 4000

        //用户取消
        const val ALI_PAY_CANCEL = 6001

        //网络异常
        const val ALI_PAY_NET_ERROR = 6002

        //重复请求
        const val ALI_PAY_REPEAT = 5000

        //支付结果未知
        const val ALI_PAY_UNKNOWN = 6004

        //操作进行中
        const val ALI_PAY_PROCESSING = 8000

        /**
         * Android looks up this static field by the name CREATOR to rebuild instances from a
         * Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AliPayResult?> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AliPayResult?> {

        override fun createFromParcel(parcel: Parcel): AliPayResult? {
            // Reads in the order they were written, resultStatus, result, memo; reordering either
            // side swaps the fields.
            return AliPayResult(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AliPayResult?>? {
            return arrayOfNulls(size)
        }
    }
}
