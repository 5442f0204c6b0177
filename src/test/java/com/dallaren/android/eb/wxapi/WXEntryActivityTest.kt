package com.dallaren.android.eb.wxapi

import android.content.Intent
import android.os.Bundle
import com.dallaren.android.eb.launcher.Agreement
import com.ss.android.agilelogger.ALog
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * WeChat's answer comes back to the app at WXEntryActivity, in the form WeChat sends it (its
 * token, the sending package, a checksum over both): the OpenSDK parses it and the activity hands
 * it on (a share's answer goes to the share sent under its transaction; none was sent here, as no
 * share reaches WeChat without WeChat installed) and closes. An answer without a valid checksum is
 * not taken.
 */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    private fun answer(resp: BaseResp, checksumOf: String): Intent {
        val content = "weixin://sendresp?result=${resp.errCode}"
        return Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java)
            .putExtras(Bundle().also(resp::toBundle))
            .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
            .putExtra(ConstantsAPI.CONTENT, content)
            .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
            .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
            .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(checksumOf, Build.SDK_INT, "com.tencent.mm"))
    }

    /** The app's log lines that tell of WeChat's answers. */
    private fun answersLogged(): List<String> {
        ALog.flush()
        return ALog.aj(0, Long.MAX_VALUE).flatMap { File(it).readLines() }.filter { "WXEntryActivity: onResp" in it }
    }

    @Test
    fun weChatsAnswerIsTakenAndAForgedOneIsNot() {
        Agreement.accept()
        val cancelled = SendMessageToWX.Resp().apply {
            errCode = BaseResp.ErrCode.ERR_USER_CANCEL
            transaction = "share-1"
        }
        val intent = answer(cancelled, "weixin://sendresp?result=${cancelled.errCode}")
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        val logged = answersLogged()
        assertEquals(1, logged.size)
        assertTrue(logged[0], logged[0].endsWith("onResp: ${ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX}, -2_null"))

        val forged = answer(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK }, "another content")
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, forged).setup().get().isFinishing)
        assertEquals(logged, answersLogged())
    }
}
