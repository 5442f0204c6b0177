package com.dallaren.android.eb.mine.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.airbnb.mvrx.withState
import com.dallaren.android.eb.R
import com.dallaren.android.eb.StandInTest
import com.dallaren.android.eb.account.AccountServices
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.mine.util.freedate.StringDatePicker
import com.dallaren.android.eb.mine.view.ProfileItemBarView
import com.dallaren.android.eb.mine.viewmodel.ProfileViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/**
 * The baby's profile from the me tab: the name typed, a birth month picked on the date sheet, the
 * sex chosen and an avatar from the album uploaded are saved on the server, and the page closes.
 */
@Config(qualifiers = "w411dp-h891dp")
class ProfileActivityTest : StandInTest() {
    @Test
    fun savesNameBirthdaySexAndAvatar() {
        Agreement.accept()
        AccountServices.signIn("13800000012")
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("enter_from", "me")
        val controller = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup()
        val activity = controller.get()
        // Waits until the first EditText under the rows container reads "Lily", the name the
        // server holds for this account, so the edits below land on the bound profile and not
        // before it arrives.
        AccountServices.waitFor("the loaded profile") {
            activity.findViewById<View>(R.id.a0_).findViewById<EditText>(R.id.k1)?.text?.toString() == "Lily"
        }

        val rows = activity.findViewById<android.view.ViewGroup>(R.id.a0_)
        // Only ProfileItemBarView children are kept, so bars[0] and bars[1] are the first two such
        // rows in layout order, whatever other views sit between them.
        val bars = (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<ProfileItemBarView>()
        val name = bars[0].findViewById<EditText>(R.id.k1)
        name.setText("Mia")

        bars[1].findViewById<View>(R.id.ya).performClick()
        // The idle lets the sheet show before ShadowDialog is asked for the latest dialog.
        AccountServices.idle(600)
        val sheet = ShadowDialog.getLatestDialog()
        val picker = sheet.findViewById<StringDatePicker>(R.id.it)
        // setDate takes strings with a 1-based month: "6" here is checked at the end as
        // Calendar.JUNE, which is 5 in Calendar's 0-based months.
        picker.setDate("2019", "6", "1")
        sheet.findViewById<View>(R.id.a8k).performClick()
        AccountServices.idle(600)

        // This click is the only sex input in the test, and the server copy is later expected to
        // hold sex 1.
        activity.findViewById<View>(R.id.t6).performClick()
        AccountServices.idle(600)

        // the album answers with one photo, as the picker does
        val photo = File(activity.cacheDir, "avatar.jpg")
        // Writes a real 40×40 red JPEG into the cache dir so the path handed back in the result
        // points at a decodable image file.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.JPEG, 90, photo.outputStream())
        // path and cutPath both point at the same file, so the screen finds the image whichever of
        // the two it reads.
        val media = LocalMedia().apply {
            path = photo.path
            cutPath = photo.path
        }
        // onActivityResult is protected on Activity, so it is reached by reflection and made
        // accessible. It is then invoked with REQUEST_ALBUM, RESULT_OK and the intent that
        // PictureSelector builds from the one-item media list.
        val onResult = Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
        onResult.isAccessible = true
        onResult.invoke(activity, ProfileActivity.REQUEST_ALBUM, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        // Looks the view model up in MvRx's provider with the activity's context and the class
        // name as key, to read the upload's outcome from its state.
        val viewModel = activity.viewModelStore.let {
            com.airbnb.mvrx.MvRxViewModelProvider.get(
                ProfileViewModel::class.java, com.dallaren.android.eb.mine.viewmodel.ProfileState::class.java,
                com.airbnb.mvrx.ActivityViewModelContext(activity, null), ProfileViewModel::class.java.name)
        }
        // The save waits until the state holds an image id, so the saved profile carries the
        // uploaded avatar.
        AccountServices.waitFor("the uploaded avatar") { withState(viewModel) { !it.userInfo.avatarImageId.isNullOrEmpty() } }

        activity.findViewById<View>(R.id.profile_save).performClick()
        AccountServices.waitFor("the saved profile") { activity.isFinishing }
        // the page goes: its rows are unbound once the list has left the window
        controller.pause().stop().destroy()
        // Gives work still pending after the destroy time to run before the profile is re-read.
        AccountServices.idle(2500)
        // Refreshes from the network with a null callback and then polls the cached user info, so
        // the assertions read what the server stored and not the screen's local edits.
        UserManagerDelegator.refreshUserInfoFromNet(null)
        AccountServices.waitFor("the profile from the server") { UserManagerDelegator.getUserInfo()?.name == "Mia" }
        val saved = UserManagerDelegator.getUserInfo()!!
        assertEquals(1, saved.sex)
        // birthday is in epoch millis. Read in the default time zone, it must give year 2019 and
        // month JUNE to match setDate("2019", "6", "1").
        val birth = Calendar.getInstance().apply { timeInMillis = saved.birthday }
        assertEquals(2019, birth.get(Calendar.YEAR))
        assertEquals(Calendar.JUNE, birth.get(Calendar.MONTH))
        assertTrue(saved.avatarImageId.isNotEmpty())
        // the me tab and the profile show the uploaded image
        assertEquals(StandInServer.url() + "/api/v1/image/file/" + saved.avatarImageId, saved.avatarUrlV2)
    }

    @Test
    fun tappingTheYearWheelKeepsThePickedMonth() {
        Agreement.accept()
        AccountServices.signIn("13800000013")
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("enter_from", "me")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val rows = activity.findViewById<android.view.ViewGroup>(R.id.a0_)
        // This account's name is not checked, so any non-empty text counts as the profile being
        // loaded.
        AccountServices.waitFor("the loaded profile") { !rows.findViewById<EditText>(R.id.k1)?.text.isNullOrEmpty() }
        // The second ProfileItemBarView, the same index the first test uses for the date sheet.
        val birthday = (0 until rows.childCount).map { rows.getChildAt(it) }.filterIsInstance<ProfileItemBarView>()[1]

        birthday.findViewById<View>(R.id.ya).performClick()
        AccountServices.idle(600)
        val sheet = ShadowDialog.getLatestDialog()
        val picker = sheet.findViewById<StringDatePicker>(R.id.it)
        picker.setDate("2020", "3", "1")
        // a tap on the year wheel, without a drag
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and an up at the same point (10, 10), with event time 0 and no move between
            // them, reach the wheel as a tap and not a drag.
            picker.yearPicker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        }
        sheet.findViewById<View>(R.id.a8k).performClick()
        AccountServices.idle(600)
        // The row shows the year and month only, so setDate("2020", "3", "1") must still read
        // 2020年3月 after the tap.
        assertEquals("2020年3月", birthday.findViewById<EditText>(R.id.k1).text.toString())
    }

    @Test
    fun leavingWithAChangedNameAsksFirst() {
        Agreement.accept()
        AccountServices.signIn("13800000013")
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("enter_from", "me")
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        // A lambda, so each use looks the field up again instead of holding a view found before
        // the profile was bound.
        val name = { activity.findViewById<View>(R.id.a0_).findViewById<EditText>(R.id.k1) }
        AccountServices.waitFor("the loaded profile") { !name()?.text.isNullOrEmpty() }
        // Appending "a" makes the name differ from the loaded one, whatever that was.
        name().setText(name().text.toString() + "a")

        // stay, then leave
        for (answer in listOf(R.id.wa, R.id.y4)) {
            // Each round presses back again, so the first answer has to leave the activity running
            // for the second question to appear.
            activity.onBackPressed()
            AccountServices.waitFor("the question") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(answer).performClick()
            AccountServices.idle(600)
            // Only the R.id.y4 answer finishes the activity. After R.id.wa the page stays, which
            // lets the second round ask again.
            assertEquals(answer == R.id.y4, activity.isFinishing)
        }
    }
}
