/*
 * Stores agreement as a boolean under "show_agreement" in a fixed LocalStoreDelegator namespace. A
 * missing value reads as false.
 */
package com.dallaren.android.eb.launcher.store

import com.dallaren.android.eb.launcher.api.AgreementSharedPsApi
import com.dallaren.android.eb.store.api.LocalStoreDelegator

object AgreementSharedPs : AgreementSharedPsApi {

    @JvmStatic
    fun getInstance(): AgreementSharedPs = this

    //APP协议弹窗
    private const val Agreement = "show_agreement"

    /**
     * Stays true until recordAgreeFlag saves true, because the stored value is negated.
     */
    override fun shouldShowAgreement(): Boolean =
        !LocalStoreDelegator
            .getBoolean(
                "com.dallaren.android.eb.com.prek.android.eb.launcher",
                Agreement, false
            )

    fun recordAgreeFlag() {
        LocalStoreDelegator
            .save("com.dallaren.android.eb.com.prek.android.eb.launcher", Agreement, true)
    }
}
