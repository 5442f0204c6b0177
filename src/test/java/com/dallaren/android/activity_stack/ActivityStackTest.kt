/*
 * Checks how ActivityStack tracks activities once it is initialised with the application. PageA
 * and then PageB are created, and Floating, which implements StackExemptActivity, is created last,
 * yet PageB stays on top. A paused activity is not reported as active, and a finishing activity is
 * no longer returned as the previous one. After PageB is destroyed, the stack's list holds only
 * PageA.
 */
package com.dallaren.android.activity_stack

import android.app.Activity
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityStackTest {
    class PageA : BaseActivity()
    class PageB : BaseActivity()
    class Floating : Activity(), StackExemptActivity

    @Test
    fun stackFollowsCreationAndSkipsExemptAndFinishingScreens() {
        ActivityStack.init(RuntimeEnvironment.getApplication())
        val a = Robolectric.buildActivity(PageA::class.java).setup()
        val b = Robolectric.buildActivity(PageB::class.java).setup()
        Robolectric.buildActivity(Floating::class.java).setup()

        assertSame(b.get(), ActivityStack.getTopActivity())
        assertSame(a.get(), ActivityStack.getPreviousActivity(b.get()))
        assertFalse(ComponentActivityChecker.isActiveComponent(a.pause().get()))

        a.get().finish()
        assertNull(ActivityStack.getPreviousActivity(b.get()))
        b.pause().stop().destroy()
        assertEquals(listOf(a.get()), ActivityStack.getActivities().toList())
    }
}
