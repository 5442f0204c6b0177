/*
 * Turns one scene's fps value into an "fps" ServiceEvent carrying a {"scene"} object and an
 * {"fps"} object, and dispatches it only while the "fps" data switch is on.
 */
package com.bytedance.apm.trace.fps;

import com.bytedance.apm.data.dispatch.DataDispatcher;
import com.bytedance.apm.data.event.ServiceEvent;
import com.bytedance.apm.switches.SwitchFacade;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends a scene's fps to the APM, when its settings take fps data. */
final class FpsReporter {
    static final class Holder {
        static final FpsReporter INSTANCE = new FpsReporter();
    }

    void report(String scene, float fps) {
        if (!SwitchFacade.isDataEnabled("fps")) {
            return;
        }
        try {
            // A NaN or infinite fps makes JSONObject.put throw, and the event is then dropped.
            DataDispatcher.getInstance().dispatch(new ServiceEvent("fps", scene, null,
                    new JSONObject().put("scene", scene), new JSONObject().put("fps", fps)));
        } catch (JSONException ignored) {
        }
    }
}
