package com.dallaren.android.eb.museum

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.rpc.RpcClient
import com.dallaren.android.CommonServices
import com.dallaren.android.eb.R
import com.dallaren.android.eb.museum.view.FilterOptionLayout
import com.dallaren.android.image.PreKImage
import com.selrirex.android.network.ttnet.AppNetConst
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The book museum: filters from the server, then the first page of books at the user's level. */
@RunWith(RobolectricTestRunner::class)
class BookMuseumActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            standin.StandInServer.start()
            RpcClient.init(null, RpcClient.newConfigBuilder().setBaseUrl(AppNetConst.baseUrl).build())
        }
    }

    @Before
    fun services() {
        CommonServices.register()
        PreKImage.init(RuntimeEnvironment.getApplication())
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun filtersAndTheFirstPageOfBooksShow() {
        val activity = Robolectric.buildActivity(BookMuseumActivity::class.java).setup().get()
        val filters = activity.findViewById<FilterOptionLayout>(R.id.filter_option_layout)
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { filters.childCount == 3 && (rows.adapter?.itemCount ?: 0) > 0 }
    }
}
