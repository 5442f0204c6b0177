/*
 * Supplies fixed configuration values to the network layer by overriding the base class: an open
 * UDID read from a common-parameter map, empty A/B strings, a bypass JSON listing one path and
 * many hosts, a cookie header name and a default domain JSON. Only getOpenUdid does work at call
 * time; every other override returns a constant or does nothing, so no state is kept between
 * calls.
 */
package com.selrirex.android.network.ttnet

import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend
import com.ss.android.common.applog.s

class TtnetConfig : com.bytedance.ttnet.b.a() {

    /**
     * Builds a fresh map on each call, passes it to s.putCommonParams with false, then reads the
     * "openudid" entry; if that key is absent the result is an empty string, never null.
     */
    override fun getOpenUdid(): String {
        val map = hashMapOf<String, String>()
        s.putCommonParams(map, false)
        return map["openudid"].orEmpty()
    }

    /**
     * All four A/B getters return empty strings.
     */
    override fun getAbFeature(): String = "";

    override fun getAbVersion(): String = "";

    override fun getAbClient(): String = "";

    override fun getAbFlag(): String = "";

    /**
     * Ignores the estimates; nothing is stored or forwarded.
     */
    override fun onRTTOrThroughputEstimatesComputed(
        networkARO: Int,
        networkQuality: Int,
        networkInternetCondition: Int
    ) {
    }

    /**
     * Discards the adapter argument, so no dependency is kept.
     */
    override fun setAdapter(adapter: ICronetDepend?) {
    }

    /**
     * Returns one JSON object whose two arrays are built by string concatenation; the escaped
     * quotes and commas across the pieces must stay balanced or the result is not valid JSON.
     */
    override fun getBypassBOEJSON(): String {
        return "{\"bypass_boe_path_list\":[\"/ws/v2\"], " +
                "\"bypass_boe_host_list\":[\"frontier-boe.corp.example\", " +
                "\"boe-www.app.corp.example\",\"boe-hb.corp.example\"," +
                "\"english.app.example\",\"gecko.snssdk.com\",\"lf1-hscdn-tos.pstatp.com\"," +
                "\"lf3-hscdn-tos.pstatp.com\",\"lf6-hscdn-tos.pstatp.com\"," +
                "\"sf1-hscdn-tos.pstatp.com\",\"sf3-hscdn-tos.pstatp.com\"," +
                "\"sf6-hscdn-tos.pstatp.com\",\"lf1-geckocdn-tos.pstatp.com\"," +
                "\"lf3-geckocdn-tos.pstatp.com\",\"lf6-geckocdn-tos.pstatp.com\"," +
                "\"lf9-geckocdn-tos.pstatp.com\",\"effect.snssdk.com\"," +
                "\"open.feishu.cn\",\"is.snssdk.com\",\"i.snssdk.com\"," +
                "\"i-boe.snssdk.com\",\"ichannel.snssdk.com\",\"p-boe.dev.example\"," +
                "\"boe-classroom.kids.example\",\"data.corp.example\"," +
                "\"www.english-app.example\",\"boe-egame-admin.corp.example\"," +
                "\"egame.company.example\",\"fn1.fn.corp.example\"," +
                "\"fn2.fn.corp.example\",\"fn3.fn-boe.corp.example\"," +
                "\"boe-growth.corp.example\",\"lf6-effectcdn-tos.pstatp.com\"," +
                "\"lf3-effectcdn-tos.pstatp.com\",\"lf9-effectcdn-tos.pstatp.com\"," +
                "\"lf6-effectcdn-tos.byteeffecttos.com\",\"speech-boe.dev.example\"," +
                "\"dm.toutiao.com\",\"preload-server-boe.apps.corp.example\"," +
                "\"speech.company.example\"]}"
    }

    /**
     * Cookie header name, returned unchanged on every call.
     */
    override fun getSsCookieKey(): String = "X-SS-Cookie"

    /**
     * Fixed default response with a data object and a message, where opaque_data_enabled is 1.
     */
    override fun getGetDomainDefaultJSON(): String {
        return "{\"data\":{\"opaque_data_enabled\":1},\"message\":\"success\"}"
    }
}
