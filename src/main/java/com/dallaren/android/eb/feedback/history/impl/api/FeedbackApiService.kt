/*
 * Declares HTTP calls for reading the feedback list and posting a feedback message. Each endpoint
 * comes in two forms that use the same path and parameters. The Boe form also sends the x-use-boe:
 * 1 header and the other form does not, so the caller chooses the form. List reads return
 * FeedbackResponse and posts return FeedbackSendResponse.
 */
package com.dallaren.android.eb.feedback.history.impl.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Headers
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.bytedance.retrofit2.mime.TypedOutput
import com.dallaren.android.eb.feedback.history.impl.bean.fetch.FeedbackResponse
import com.dallaren.android.eb.feedback.history.impl.bean.upload.FeedbackSendResponse

interface FeedbackApiService {
    companion object

    /**
     * Paging uses min_id, max_id and count, which are nullable so the caller can leave them unset.
     */
    @GET("feedback/3/list/")
    @Headers("x-use-boe: 1")
    fun getBoeFeedbackList(
        @Query("aid") aid: Int,
        @Query("device_id") deviceId: String,
        @Query("iid") iid: String,
        @Query("appKey") appKey: String,
        @Query("min_id") min_id: Int?,
        @Query("max_id") max_id: Int?,
        @Query("count") count: Int?,
        @Query("language") language: String,
    ): Call<FeedbackResponse>

    /**
     * Same query as getBoeFeedbackList, without the extra header.
     */
    @GET("feedback/3/list/")
    fun getFeedbackList(
        @Query("aid") aid: Int,
        @Query("device_id") deviceId: String,
        @Query("iid") iid: String,
        @Query("appKey") appKey: String,
        @Query("min_id") min_id: Int?,
        @Query("max_id") max_id: Int?,
        @Query("count") count: Int?,
        @Query("language") language: String,
    ): Call<FeedbackResponse>

    /**
     * Sends the map as a form-encoded body, with each entry becoming one form field whose value is
     * a TypedOutput.
     */
    @FormUrlEncoded
    @Headers("x-use-boe: 1")
    @POST("feedback/2/post_message/")
    fun postBoeFeedbackList(@FieldMap params: Map<String, TypedOutput?>): Call<FeedbackSendResponse>

    @FormUrlEncoded
    @POST("feedback/2/post_message/")
    fun postFeedbackList(@FieldMap params: Map<String, TypedOutput?>): Call<FeedbackSendResponse>
}
