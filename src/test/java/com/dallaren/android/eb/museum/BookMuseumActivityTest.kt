package com.dallaren.android.eb.museum

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.rpc.RpcClient
import com.dallaren.android.CommonServices
import com.dallaren.android.eb.R
import com.dallaren.android.eb.museum.view.FilterOptionLayout
import com.dallaren.android.image.PreKImage
import com.selrirex.android.network.ttnet.AppNetConst
import com.dallaren.android.eb.home.HomeTests
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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

    @Test
    fun filtersAndTheFirstPageOfBooksShow() {
        val activity = Robolectric.buildActivity(BookMuseumActivity::class.java).setup().get()
        val filters = activity.findViewById<FilterOptionLayout>(R.id.filter_option_layout)
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        HomeTests.waitFor { filters.childCount == 3 && (rows.adapter?.itemCount ?: 0) > 0 }
    }
}
