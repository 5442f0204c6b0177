/*
 * Turns a risk-info JSON string into the matching concrete request and forwards type, action and
 * appendParams to it. The raw string is always added as verify_data after the inner request's
 * parameters.
 */
package com.bytedance.bdturing.verify.request

import com.bytedance.bdturing.BdTuringConfig
import com.bytedance.bdturing.BdTuringLogger
import com.bytedance.bdturing.BdTuringManager
import com.bytedance.bdturing.utils.UrlParamWriter
import org.json.JSONObject

class RiskInfoRequest(uid: String?, val riskInfo: String) : VerifyRequest() {
    /**
     * Same as the main constructor without a uid; uid only reaches SmsRequest and QaRequest.
     */
    constructor(riskInfo: String) : this(null, riskInfo)

    private var request: VerifyRequest? = null

    init {
        // Invalid JSON or a missing region or subtype key (getString throws) is logged and leaves
        // request null, so type becomes 0 and action "". Region is read first, so a missing region
        // also skips the subtype choice.
        try {
            val jsonObject = JSONObject(riskInfo)
            val region = jsonObject.getString("region")
            when (jsonObject.getString("subtype")) {
                "sms" -> {
                    request = SmsRequest(uid = uid)
                }
                "qa" -> {
                    request = QaRequest(uid)
                }
                "3d", "text", "slide" -> {
                    request = ChallengeRequest()
                }
                "identify" -> {
                    request = IdentifyRequest()
                }
                else -> if (!BdTuringLogger.isDebug) {
                    request = ChallengeRequest()
                }
            }
            // Changes the shared config, so later requests are affected too. For example,
            // {"region":"sg","subtype":"slide"} yields a ChallengeRequest (type 2, "verify") and
            // sets REGION_SINGAPOER. The value "in" and any unlisted value leave the region as it
            // was, and a null config makes the call do nothing.
            when (region) {
                "cn" -> BdTuringManager.Holder.INSTANCE.config?.setRegion(BdTuringConfig.RegionType.REGION_CN)
                "va" -> BdTuringManager.Holder.INSTANCE.config?.setRegion(BdTuringConfig.RegionType.REGION_USA_EAST)
                "sg" -> BdTuringManager.Holder.INSTANCE.config?.setRegion(BdTuringConfig.RegionType.REGION_SINGAPOER)
                "boe" -> BdTuringManager.Holder.INSTANCE.config?.setRegion(BdTuringConfig.RegionType.REGION_BOE)
            }

        } catch (e: Exception) {
            BdTuringLogger.error(e)
        }
    }

    override val type: Int
        get() {
            return request?.type ?: 0
        }
    override val action: String
        get() {
            return request?.action ?: ""
        }

    override fun appendParams(urlBuilder: StringBuilder) {
        // The inner request's own flags apply here, not this wrapper's: an inner QaRequest keeps
        // ready false and writes isPop=1.
        request?.appendParams(urlBuilder)
        UrlParamWriter.append(urlBuilder, "verify_data", riskInfo)
    }
}
