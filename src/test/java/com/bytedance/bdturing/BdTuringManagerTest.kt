/*
 * Robolectric tests that open the captcha verify dialog and play the part of its web page. They
 * send bridge calls to the SDK and read the replies the SDK evaluates back into the web view.
 * pageCall sends one call and polls for its reply. The requests go to the server named by the
 * eb.server property, and answerOf solves the arithmetic question the challenge carries.
 */
package com.bytedance.bdturing

import com.dallaren.android.eb.StandInTest
import android.os.Looper
import androidx.activity.ComponentActivity
import com.bytedance.bdturing.verify.request.ChallengeRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Calls the SDK as the captcha page does and waits for the answer the page gets. */
fun pageCall(webView: VerifyWebView, func: String, params: JSONObject): JSONObject {
    // This is the last script seen before the call. Both requests share one callback id, so only a
    // change from this value marks the new reply.
    val before = shadowOf(webView).lastEvaluatedJavascript
    webView.jsBridge.call(JSONObject().put("func", func).put("params", params).put("__callback_id", func).toString())
    // Waits up to 500 rounds of 10 ms, about five seconds, before giving up with an
    // AssertionError.
    for (i in 0 until 500) {
        // Idling the main looper runs tasks posted to the main thread, so a pending reply gets
        // evaluated.
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(webView).lastEvaluatedJavascript
        if (script != null && script != before) {
            // A reply such as _handleMessageFromNative({...}) is cut down to its JSON argument,
            // and the caller gets __params.data.
            return JSONObject(script.substringAfter("_handleMessageFromNative(").removeSuffix(")"))
                .getJSONObject("__params").getJSONObject("data")
        }
        Thread.sleep(10)
    }
    throw AssertionError("no answer to $func")
}

/** The right answer to a challenge's question ("3 + 4"), as the user works it out. */
fun answerOf(question: String): Int = question.split(" ").let { (a, op, b) ->
    if (op == "+") a.toInt() + b.toInt() else if (op == "-") a.toInt() - b.toInt() else a.toInt() * b.toInt()
}

class BdTuringManagerTest : StandInTest() {

    @Test
    fun aPostWithoutDataIsSentAndAnswered() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = BdTuringManager.Holder.INSTANCE.init(
            BdTuringConfig.Builder().appId("1").appName("eb").language("en").deviceId("d1").build(activity))
        manager.showVerifyDialog(activity, ChallengeRequest(), object : VerifyCallback {
            override fun onSuccess(code: Int, data: JSONObject?) {}
            override fun onFail(code: Int, data: JSONObject?) {}
        })
        val page = manager.verifyController.webView

        // the page posts its answer in the query alone, with no data object
        val server = System.getProperty("eb.server")
        // The challenge (its id and question) sits one data level below what pageCall returns.
        val challenge = pageCall(page, "bytedcert.network.request",
            JSONObject().put("url", "$server/captcha/challenge").put("method", "get")).getJSONObject("data")
        // Here the id and answer travel in query, with no data object, and the verdict must still
        // come back as result 0.
        val verdict = pageCall(page, "bytedcert.network.request", JSONObject().put("url", "$server/captcha/verify")
            .put("method", "post").put("query", JSONObject().put("id", challenge.getString("id"))
                .put("answer", "${answerOf(challenge.getString("question"))}")))

        assertEquals(0, verdict.getJSONObject("data").getInt("result"))
    }

    @Test
    fun verifyShowsThePageAndReportsTheServersVerdict() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val manager = BdTuringManager.Holder.INSTANCE.init(
            BdTuringConfig.Builder().appId("1").appName("eb").language("en").deviceId("d1").build(activity))
        val results = mutableListOf<Int>()
        manager.showVerifyDialog(activity, ChallengeRequest(), object : VerifyCallback {
            override fun onSuccess(code: Int, data: JSONObject?) { results.add(code) }
            override fun onFail(code: Int, data: JSONObject?) { results.add(code) }
        })
        // The dialog is already showing when showVerifyDialog returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val page = manager.verifyController.webView
        assertTrue(shadowOf(page).lastLoadedUrl.contains("type=verify"))

        // the page fetches a challenge and sends its answer to the captcha service
        val server = System.getProperty("eb.server")
        val challenge = pageCall(page, "bytedcert.network.request",
            JSONObject().put("url", "$server/captcha/challenge").put("method", "get")).getJSONObject("data")
        val answer = answerOf(challenge.getString("question"))
        val verdict = pageCall(page, "bytedcert.network.request", JSONObject().put("url", "$server/captcha/verify")
            .put("method", "post").put("data", JSONObject().put("id", challenge.getString("id")).put("answer", "$answer")))
        // The page reports the server's verdict to the SDK, which then calls the VerifyCallback.
        page.jsBridge.call(JSONObject().put("func", "bytedcert.verifyResult")
            .put("params", JSONObject().put("result", verdict.getJSONObject("data").getInt("result"))).toString())
        shadowOf(Looper.getMainLooper()).idle()

        // Both callback methods record the code, so this checks that exactly one callback arrived
        // with code 0, not which method ran.
        assertEquals(listOf(0), results)
        // Reporting the verdict also closes the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }
}
