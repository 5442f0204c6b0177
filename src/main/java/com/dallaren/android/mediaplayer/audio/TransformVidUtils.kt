/*
 * Gets a response string for a URL through a callback supplied by the caller. It parses the string
 * as JSON, picks one base64-encoded main_url from video_info.data.video_list, and returns that
 * value decoded as UTF-8 text. Every failure gives an empty string instead of throwing: a null
 * response, a JSON error, a missing key or bad base64.
 */
package com.dallaren.android.mediaplayer.audio

import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.mediaplayer.callback.OnUrlRequestCallback
import org.json.JSONObject

private const val TAG = "TranformVidUtils"

@WorkerThread
@Keep
class TransformVidUtils {
    companion object {
        private const val KEY_VIDEO_LIST = "video_list"
        private const val KEY_VIDEO_INFO = "video_info"
        private const val KEY_VIDEO_DATA = "data"
        private const val KEY_VIDEO_MAIN_URL = "main_url"

        private const val KEY_VIDEO_3 = "video_3"
        private const val KEY_VIDEO_2 = "video_2"
        private const val KEY_VIDEO_1 = "video_1"

        /**
         * defaultVideo3 decides whether video_3 is tried before video_2 and video_1; any
         * exception, from the callback or from parsing, is logged and turned into "".
         */
        @WorkerThread
        fun fetchVideoInfo(url: String, defaultVideo3: Boolean = true, requestCallback: OnUrlRequestCallback): String {
            return try {
                val result = requestCallback.onRequestResponse(url)
                if (result != null) {
                    val jsonObject = JSONObject(result)
                    val encodeResult = extractFields(jsonObject, defaultVideo3)
                    base64Decode(encodeResult)
                } else {
                    LogDelegator.e(TAG, "response = null")
                    ""
                }
            } catch (e: Throwable) {
                LogDelegator.e(TAG, "${e.message} ")
                ""
            }
        }

        /**
         * Null, empty or undecodable input gives "".
         */
        @WorkerThread
        private fun base64Decode(string: String?): String {
            return if (!TextUtils.isEmpty(string)) {
                try {
                    String(Base64.decode(string, Base64.DEFAULT), Charsets.UTF_8)
                } catch (e: Throwable) {
                    ""
                }
            } else ""
        }

        /**
         * The lookup order is video_3, video_2, video_1 when defaultVideo3 is true, and otherwise
         * video_2, video_1, then video_3. For example, a list with only video_1 and video_3 and
         * defaultVideo3 false returns video_1's main_url. A missing list gives "".
         */
        @WorkerThread
        private fun extractFields(jsonObject: JSONObject?, defaultVideo3: Boolean = true): String {
            val video_info = jsonObject?.optJSONObject(KEY_VIDEO_INFO)
            val data = video_info?.optJSONObject(KEY_VIDEO_DATA)
            val videoList = data?.optJSONObject(KEY_VIDEO_LIST)
            return if (defaultVideo3 && videoList != null && videoList.has(KEY_VIDEO_3)) {
                videoList.getJSONObject(KEY_VIDEO_3).optString(KEY_VIDEO_MAIN_URL) ?: ""
            } else if (videoList != null && videoList.has(KEY_VIDEO_2)) {
                videoList.getJSONObject(KEY_VIDEO_2).optString(KEY_VIDEO_MAIN_URL) ?: ""
            } else if (videoList != null && videoList.has(KEY_VIDEO_1)) {
                videoList.getJSONObject(KEY_VIDEO_1).optString(KEY_VIDEO_MAIN_URL) ?: ""
            } else if (videoList != null && videoList.has(KEY_VIDEO_3)) {
                videoList.getJSONObject(KEY_VIDEO_3).optString(KEY_VIDEO_MAIN_URL) ?: ""
            } else ""
        }
    }
}
