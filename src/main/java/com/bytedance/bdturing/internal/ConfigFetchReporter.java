/*
 * Turns each configuration-fetch outcome into a telemetry event. The shared listener converts the
 * status code and elapsed time into a small JSON object and passes it to the event logger.
 */
package com.bytedance.bdturing.internal;

import com.bytedance.bdturing.BdTuringLogger;
import com.bytedance.bdturing.TuringEventLogger;
import com.bytedance.bdturing.setting.BooksOneLineWithPictureModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFetchReporter {

    /**
     * Holds no state, so this single static instance can be shared by every caller.
     */
    public static BooksOneLineWithPictureModel.FetchListener fetchConfigListener = new BooksOneLineWithPictureModel.FetchListener() {
        @Override
        public void onFetchFinished(int result, String message, long cost) {
            //成功标准
            boolean success = result == 200;
            // The result is 1 only for status 200, so 404 or 500 both give 0; if building the JSON
            // fails, no event is logged at all.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("duration", cost);
                jsonObject.put("result", success ? 1 : 0);
            } catch (JSONException e) {
                BdTuringLogger.printException(e);
                return;
            }

            TuringEventLogger.onEvent("turing_verify_fetch_config", jsonObject);
        }
    };
}
