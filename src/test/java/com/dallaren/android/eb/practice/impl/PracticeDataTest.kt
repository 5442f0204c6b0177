package com.dallaren.android.eb.practice.impl

import android.os.Looper
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.cdn.DynamicCDNImpl
import com.dallaren.android.cdn.IDynamicCDNApi
import com.dallaren.android.eb.NetworkServices
import com.dallaren.android.eb.config.CDNConfigProviderImpl
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.practice.api.IEbLegoResFetcher
import com.dallaren.android.eb.practice.impl.lego.LegoResourceFetcher
import com.dallaren.android.eb.task.CourseResourceManagerInitTask
import com.selrirex.android.network.CDNUrlConvertUtils
import com.selrirex.android.network.ICDNConfigProvider
import com.selrirex.android.network.api.ICDNUrlConvertUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A book's detail fetches its practice data from the object CDN, for the practice page to read. */
@RunWith(RobolectricTestRunner::class)
class PracticeDataTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandInServer.start()
            NetworkServices.register()
        }
    }

    @Test
    fun bookDetailFetchesThePracticeDataOfItsPracticeModule() {
        NetworkServices.start()
        // as the app's service table hands them out
        ServiceManager.registerService(ICDNUrlConvertUtils::class.java, CDNUrlConvertUtils.getInst())
        ServiceManager.registerService(ICDNConfigProvider::class.java, CDNConfigProviderImpl())
        ServiceManager.registerService(IDynamicCDNApi::class.java, DynamicCDNImpl())
        ServiceManager.registerService(IEbLegoResFetcher::class.java, LegoResourceFetcher)
        // the home screen's start task sets up the table's resource manager
        CourseResourceManagerInitTask().run()
        val detail = Pb_Service.getPicbookDetailRxJava(Pb_Service.GetPicbookDetailRequest().apply { id = "pb-101" })
            .blockingFirst()

        EbPracticeImpl().preloadPracticeData(detail)

        var data: String? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            data = LegoResourceFetcher.fetchLogoDataLocal("edux-data/pb-101/practice.json")
            if (data != null) break
            Thread.sleep(20)
        }
        val practice = JSONObject(data!!)
        assertEquals("pb-101", practice.getString("book_id"))
        assertEquals("pb-101-practice-res", practice.getString("res_id"))
        assertEquals("hen", practice.getJSONArray("words").getJSONObject(0).getString("en"))
    }
}
