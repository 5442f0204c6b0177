/*
 * Checks small widgets inside a bare BaseActivity: ErrorViewStub, BookDetailCoverView and
 * EmptyView. PreKImage is initialised before each test, as the app's start would do. The stub test
 * calls show() and then sets the text and the retry listener through fresh lookups by the stub's
 * id. It then walks up from the shown text to the ErrorView, to see hide() make it gone.
 */
package com.selrirex.android.common.ui.modelview

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dallaren.android.eb.R
import com.dallaren.android.image.PreKImage
import com.selrirex.android.common.ui.widget.book.BookDetailCoverView
import com.selrirex.android.standard.ui.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ErrorViewStubTest {
    class Host : BaseActivity()

    @Before
    fun init() {
        PreKImage.init(RuntimeEnvironment.getApplication())
    }

    /** RecommendActivity's error path: show(), then the text and retry set on the stub found by its id. */
    @Test
    fun theStubStaysFindableAndReachesTheShownErrorView() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        // R.layout.ak holds the stub under R.id.jy. The stub is looked up again after show() to
        // check that its id still finds it once the stub has shown its view.
        activity.setContentView(R.layout.ak)
        var retried = 0

        activity.findViewById<ErrorViewStub>(R.id.jy).show()
        // The text and the listener are set after show(), so they must reach the error view that
        // show() produced.
        activity.findViewById<ErrorViewStub>(R.id.jy).setTvNetError("网络不给力")
        activity.findViewById<ErrorViewStub>(R.id.jy).setBtnClickListener(View.OnClickListener { retried++ })

        val shown = activity.findViewById<TextView>(R.id.a9e)
        assertEquals("网络不给力", shown.text.toString())
        // R.id.ec is the retry button, and one click gives one callback.
        activity.findViewById<TextView>(R.id.ec).performClick()
        assertEquals(1, retried)

        activity.findViewById<ErrorViewStub>(R.id.jy).hide()
        // Walks up from the shown text through its parents to the first ErrorView. first() throws
        // if no ancestor is one.
        val errorView = generateSequence<View>(shown) { it.parent as? View }.first { it is ErrorView }
        assertEquals(View.GONE, errorView.visibility)
    }

    /** BookDetailActivity hands the cover's drawable on as a non-null placeholder. */
    @Test
    fun theBookDetailCoverHasAPlaceholder() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        // The drawable is checked right after construction, before any image could load.
        assertNotNull(BookDetailCoverView(activity).cover.drawable)
    }

    /** The cover's fade-out fades its content and then calls back. */
    @Test
    fun theBookDetailCoverFadesOutThenCallsBack() {
        val cover = BookDetailCoverView(Robolectric.buildActivity(Host::class.java).setup().get())
        var faded = 0
        cover.animatorFadeOut { faded++ }
        // 300 ms of looper time lets the fade finish. Its callback runs once, and the content is
        // left fully transparent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(1, faded)
        assertEquals(0f, cover.contentView.alpha)
    }

    /** An empty list's view hidden before it is placed stays hidden once its margin is set. */
    @Test
    fun anEmptyViewHiddenBeforeItsMarginStaysHidden() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val empty = EmptyView(activity)
        // GONE is set before the view is attached. The idle then runs the layout pass that sets
        // its margin, which must not make the view visible.
        empty.visibility = View.GONE
        activity.setContentView(empty)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, empty.visibility)
    }
}
