package com.selrirex.android.network.ttnet

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.launcher.Agreement
import com.google.gson.Gson
import com.selrirex.android.network.ExTTNetworkUtil
import com.ss.android.common.applog.AppLog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.StandInServer

/** The common params the start's TTNet init adds (CommonParamsHook): the app's identity and its ids. */
class CommonParamsHookTest : StandInTest() {
    @Test
    fun requestsCarryTheAppsIdentityAndItsRegisteredIds() {
        Agreement.accept()
        AccountServices.waitFor("the register's install id") { AppLog.jG().isNotEmpty() }
        // a route of this test's own that answers with the query it got
        StandInServer.route("GET", "/api/v1/test/query") { request -> Gson().toJsonTree(request.query) }

        val sent = JSONObject(ExTTNetworkUtil.executeGet(-1, StandInServer.url() + "/api/v1/test/query",
            emptyList(), true, null).body()).getJSONObject("data")
        assertEquals("4823", sent.getString("aid"))
        assertEquals(AppLog.sAppInfo.channel, sent.getString("channel"))
        assertEquals(AppLog.sAppInfo.updateVersionCode.toString(), sent.getString("update_version_code"))
        assertEquals(AppLog.sAppInfo.manifestVersionCode.toString(), sent.getString("manifest_version_code"))
        assertEquals(AppLog.jG(), sent.getString("iid"))
    }
}
