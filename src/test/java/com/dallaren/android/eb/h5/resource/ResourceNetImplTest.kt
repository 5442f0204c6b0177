package com.dallaren.android.eb.h5.resource

import com.dallaren.android.eb.StandInTest
import com.dallaren.android.appcontext.TestServices
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import com.dallaren.android.eb.launcher.Agreement

/** An H5 page's API answer, prefetched before the page asks for it, is served from the cache. */
class ResourceNetImplTest : StandInTest() {
    @Test
    fun aPrefetchedAnswerIsServedByItsFetchInfoInAnyKeyOrder() {
        Agreement.accept()
        val prefetch = ResourceNetImpl()
        val fetchInfo = """{"path":"/api/v1/user_info/update","params_info":{"name":"Mia"}}"""
        // the page asks with the same fields in another order
        val asked = """{"params_info":{"name":"Mia"},"path":"/api/v1/user_info/update"}"""
        assertFalse(prefetch.hasApiData(asked))

        prefetch.requestApi(fetchInfo)

        TestServices.waitFor { prefetch.hasApiData(asked) }
        assertEquals(0, JSONObject(prefetch.getApiResponse(asked)!!).getInt("err_no"))
        prefetch.clearApiData(fetchInfo)
        assertFalse(prefetch.hasApiData(asked))
    }
}
