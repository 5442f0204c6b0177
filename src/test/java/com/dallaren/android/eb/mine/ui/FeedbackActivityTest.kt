/*
 * Checks what the feedback screen sends. Submit stays disabled until text is present. A JPEG is
 * fed in as the album picker's result. The text and contact are typed and submitted. The recorded
 * feedback list is compared before and after to find the new entry, whose content, user_extra and
 * single image entry are checked, followed by the success toast.
 */
package com.dallaren.android.eb.mine.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.launcher.Agreement
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import standin.routes.AppUserRoutes

/**
 * Feedback: submit stays off until there is text; the text, the contact and a photo from the album
 * are sent, the photo uploaded first and the message naming it.
 */
class FeedbackActivityTest : StandInTest() {
    @Test
    fun sendsTextContactAndPhoto() {
        Agreement.accept()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        AccountServices.idle(300)
        val submit = activity.findViewById<Button>(R.id.en)
        assertFalse(submit.isEnabled)
        // the history entry (反馈记录) is a word alone, with no icon beside it
        assertEquals(null, activity.findViewById<TextView>(R.id.yo).compoundDrawables[0])

        // the album answers with one photo, as the picker does
        val photo = File(activity.cacheDir, "photo.jpg")
        // The 40x30 solid bitmap written as JPEG at quality 90 is the source of the image_width of
        // 40 checked below.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        // Both paths name the same file and the media is marked compressed, so either path the
        // screen reads leads to this JPEG.
        val media = LocalMedia().apply {
            path = photo.path
            compressPath = photo.path
            isCompressed = true
        }
        // onActivityResult is protected on Activity, so it is looked up reflectively and made
        // accessible before being called with request code 188 and the picker-built result intent.
        val onResult = Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, android.content.Intent::class.java)
        onResult.isAccessible = true
        onResult.invoke(activity, 188, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        AccountServices.idle(300)

        activity.findViewById<EditText>(R.id.k0).setText("点读的时候声音太小了")
        activity.findViewById<EditText>(R.id.k4).setText("13800000011")
        assertTrue(submit.isEnabled)
        // The size is taken before submit, so the wait below ends only on a new entry, and last()
        // reads that entry.
        val before = AppUserRoutes.FEEDBACK.size
        submit.performClick()
        AccountServices.waitFor("the feedback sent") { AppUserRoutes.FEEDBACK.size > before }
        val sent = AppUserRoutes.FEEDBACK.last()
        assertEquals("点读的时候声音太小了", sent.get("content").asString)
        assertEquals("13800000011", sent.get("user_extra").asString)
        // single() fails on zero or several images, so exactly one photo must have been sent.
        val image = sent.getAsJsonArray("image_list").single().asJsonObject
        assertEquals(40, image.get("image_width").asInt)
        // A URL under the image file path shows the message names the uploaded copy, not the local
        // file.
        assertTrue(image.get("image_url").asString.contains("/api/v1/image/file/"))
        AccountServices.waitFor("the success toast") { AccountServices.toastText() == "提交成功" }
    }
}
