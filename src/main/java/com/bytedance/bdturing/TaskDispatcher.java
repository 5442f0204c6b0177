/*
 * Runs the captcha SDK's background work on one "bdturing" HandlerThread, started when the Holder
 * instance is first used. post runs a Runnable on that thread. sendMessage routes a what code and
 * an object to dispatch. dispatch answers the page's bridge requests for app data and touches, and
 * forwards the page's end log to TuringEventLogger. Messages are handled one at a time, in the
 * order they are sent.
 */
package com.bytedance.bdturing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.bdturing.jsb.BridgeMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The captcha SDK's worker thread: network requests for the page, and the page's requests for
 * data (MSG_GET_DATA), touches (MSG_GET_TOUCH) and its log at the end (MSG_PAGE_END_LOG).
 */
public final class TaskDispatcher {
    /**
     * These are the what codes for sendMessage; dispatch ignores any other code.
     */
    public static final int MSG_GET_DATA = 4;
    public static final int MSG_PAGE_END_LOG = 6;
    public static final int MSG_GET_TOUCH = 9;

    public static final class Holder {
        public static final TaskDispatcher INSTANCE = new TaskDispatcher();
    }

    private final HandlerThread thread = new HandlerThread("bdturing");
    private final Handler handler;

    private TaskDispatcher() {
        thread.start();
        // The Handler is bound to the worker looper, so handleMessage and posted tasks run on that
        // thread.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg.what, msg.obj);
            }
        };
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void sendMessage(int what, Object obj) {
        // obj must match the what code: a BridgeMessage for MSG_GET_DATA and MSG_GET_TOUCH, and a
        // JSONArray for MSG_PAGE_END_LOG.
        handler.obtainMessage(what, obj).sendToTarget();
    }

    private void dispatch(int what, Object obj) {
        try {
            if (what == MSG_GET_DATA) {
                BdTuringConfig config = BdTuringManager.Holder.INSTANCE.getConfig();
                JSONObject data = new JSONObject();
                if (config != null) {
                    // With no config the page gets an empty object. JSONObject.put with a null
                    // value removes the key, so a null id is left out rather than sent as null.
                    data.put("device_id", config.getDeviceId()).put("install_id", config.getInstallId())
                            .put("app_id", config.getAppId()).put("app_version", config.getAppVersion())
                            .put("challenge_code", config.getChallengeCode());
                }
                ((BridgeMessage) obj).respond(1, data);
            } else if (what == MSG_GET_TOUCH) {
                VerifyController controller = BdTuringManager.Holder.INSTANCE.getVerifyController();
                // Sends an empty array when there is no verification or no web view.
                JSONArray touches = controller == null || controller.getWebView() == null
                        ? new JSONArray() : controller.getWebView().getTouches();
                ((BridgeMessage) obj).respond(1, new JSONObject().put("touches", touches));
            } else if (what == MSG_PAGE_END_LOG && obj instanceof JSONArray) {
                JSONArray log = (JSONArray) obj;
                for (int i = 0; i < log.length(); i++) {
                    JSONObject entry = log.optJSONObject(i);
                    if (entry != null) {
                        // Entries without an "event" field are logged as "turing_verify_h5_log".
                        // Entries that are not objects are skipped.
                        TuringEventLogger.onEvent(entry.optString("event", "turing_verify_h5_log"), entry);
                    }
                }
            }
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        }
    }
}
