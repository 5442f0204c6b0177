/*
 * Answers the IAppNetEnv environment checks, isUsingBoe and isUsingPPE, by forwarding each one to
 * AppNetConst.
 */
package com.selrirex.android.network

import com.selrirex.android.network.api.IAppNetEnv
import com.selrirex.android.network.ttnet.AppNetConst

class AppNetEnvImpl : IAppNetEnv {
    override fun isUsingBoe() = AppNetConst.isUsingBoe()

    override fun isUsingPPE() = AppNetConst.isUsingPPE()
}
