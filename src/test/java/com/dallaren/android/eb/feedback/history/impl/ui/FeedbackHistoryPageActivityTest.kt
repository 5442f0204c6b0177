package com.dallaren.android.eb.feedback.history.impl.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.launcher.Agreement
import com.google.gson.JsonObject
import com.selrirex.android.common.ui.image.RoundedImageView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.selrirex.android.monitor.api.http.TtNetHttpClient
import com.ss.android.common.applog.AppLog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import standin.routes.AppUserRoutes

/**
 * Feedback history: the latest page of the exchange (own messages and the team's replies), older
 * ones paged in at the top, and replies sent (text, then a photo uploaded first) that show at the
 * bottom.
 */
class FeedbackHistoryPageActivityTest : StandInTest() {
    private fun texts(list: EpoxyRecyclerView): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && (view.id == R.id.a_g || view.id == R.id.a9g || view.id == R.id.a8r)) {
                found += view.text.toString()
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(list)
        return found
    }

    /** The reply box holds 300 characters: spaces typed at the end count, and a selection is replaced even in a full box. */
    @Test
    fun theReplyBoxKeepsTo300CharactersAndTakesAReplacementOfItsSelection() {
        Agreement.accept()
        val activity = Robolectric.buildActivity(FeedbackHistoryPageActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.k3)
        input.setText("a".repeat(297))
        input.text.append("bc  ")
        assertEquals("a".repeat(297) + "bc", input.text.toString())
        input.setText("a".repeat(300))
        input.text.replace(0, 5, "hello")
        assertEquals("hello" + "a".repeat(295), input.text.toString())
    }

    @Test
    fun pagesTheExchangeAndSendsAReply() {
        // 30 messages in all, so the first page (20) leaves older ones to page in
        while (AppUserRoutes.FEEDBACK.size < 30) {
            val id = AppUserRoutes.FEEDBACK.maxOf { it.get("id").asInt } + 1
            AppUserRoutes.FEEDBACK.add(JsonObject().apply {
                addProperty("id", id)
                addProperty("type", id % 2)
                addProperty("content", "消息$id")
                addProperty("pub_date", (1700000000 + id * 60).toString())
            })
        }
        val newest = AppUserRoutes.FEEDBACK.maxOf { it.get("id").asInt }
        Agreement.accept()
        // the device register, whose ids the feedback service is asked with
        com.bytedance.common.utility.i.a(TtNetHttpClient())
        AppLog.getInstance(RuntimeEnvironment.getApplication())
        AccountServices.waitFor("the device id") { !AppLog.isDeviceIdEmpty(AppLog.getServerDeviceId()) }
        val activity = Robolectric.buildActivity(FeedbackHistoryPageActivity::class.java).setup().get()
        val list = activity.findViewById<EpoxyRecyclerView>(R.id.jz)
        AccountServices.waitFor("the first page") { list.adapter!!.itemCount == 20 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        assertEquals("消息$newest", texts(list).last())

        // older messages come in above, on a drag down at the top
        val viewModel = activity.contentController.let { FeedbackHistoryPageActivity::class.java.getDeclaredMethod("getFeedbackViewModel").apply { isAccessible = true }.invoke(activity) }
            as com.dallaren.android.eb.feedback.history.impl.viewmodel.FeedbackHistoryViewModel
        viewModel.mTopLoadMoreController.tryLoadMore({ _, _ -> }, {})
        AccountServices.waitFor("the older page") { list.adapter!!.itemCount >= AppUserRoutes.FEEDBACK.size }

        // a reply: send stays off for blank text
        val send = activity.findViewById<TextView>(R.id.a_1)
        val input = activity.findViewById<EditText>(R.id.k3)
        input.setText("   ")
        assertFalse(send.isEnabled)
        input.setText("谢谢，现在好了")
        assertTrue(send.isEnabled)
        val before = AppUserRoutes.FEEDBACK.size
        send.performClick()
        AccountServices.waitFor("the reply sent") { AppUserRoutes.FEEDBACK.size > before }
        assertEquals("谢谢，现在好了", AppUserRoutes.FEEDBACK.last().get("content").asString)
        AccountServices.waitFor("the reply shown") { list.adapter!!.itemCount == before + 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        assertEquals("谢谢，现在好了", texts(list).last())
        assertEquals("", input.text.toString())

        // a photo from the album is uploaded and sent as its own reply
        val photo = File(activity.cacheDir, "reply.jpg")
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        val media = LocalMedia().apply {
            path = photo.path
            compressPath = photo.path
            androidQToPath = photo.path
            isCompressed = true
        }
        val onResult = Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
        onResult.isAccessible = true
        val sentBefore = AppUserRoutes.FEEDBACK.size
        onResult.invoke(activity, 188, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        AccountServices.waitFor("the photo reply sent") { AppUserRoutes.FEEDBACK.size > sentBefore }
        val reply = AppUserRoutes.FEEDBACK.last()
        assertEquals("[ 用户回复单张图片 - image ]", reply.get("content").asString)
        assertTrue(reply.get("image_url").asString.isNotEmpty())
        AccountServices.waitFor("the photo reply shown") { list.adapter!!.itemCount == sentBefore + 1 }
        // its picture is asked for at the view's width, with the placeholder meant while it loads
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val picture = list.getChildAt(list.childCount - 1).findViewById<RoundedImageView>(R.id.pz)
        assertTrue(picture.hierarchy.hasPlaceholderImage())
    }
}
