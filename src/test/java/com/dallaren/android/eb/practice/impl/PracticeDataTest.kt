package com.dallaren.android.eb.practice.impl

import com.dallaren.android.eb.StandInTest
import android.os.Looper
import com.dallaren.android.eb.launcher.Agreement
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.practice.impl.lego.LegoResourceFetcher
import com.dallaren.android.eb.task.CourseResourceManagerInitTask
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.idleUntil
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import org.robolectric.Shadows.shadowOf

/** A book's detail fetches its practice data and package from the object CDN, for the practice page to read. */
class PracticeDataTest : StandInTest() {
    @Test
    fun bookDetailFetchesThePracticeDataOfItsPracticeModule() {
        // the child is past the privacy agreement: the start's tasks set up the services and the network
        Agreement.accept()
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

        // and its practice package, unpacked: the files the practice page reads offline, by their path
        val resources = impl<IResourceFacadeApi>()!!
        val page = RuntimeEnvironment.getApplication()
        resources.bindReadSession(page, detail.data.course.classId, "eb-data/pb-101/practice.zip")
        idleUntil("the practice package") { resources.fetchResource(page, "edux-data/pb-101/questions.json") != null }
    }
}
