/* Stand-in for the APM SDK's common params: the app's process and package. */
package com.bytedance.apm.util.params;

import com.bytedance.apm.ApmContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonParams {
    public static final CommonParams INSTANCE = new CommonParams();

    private CommonParams() {
    }

    public void appendTo(JSONObject json) throws JSONException {
        if (ApmContext.sContext != null) {
            json.put("package", ApmContext.sContext.getPackageName());
            json.put("is_main_process", ApmContext.isMainProcess());
        }
    }
}
