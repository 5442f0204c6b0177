/*
 * Handles the makePhoneCall request. It reads phoneNumber from the JSON parameters, then on the
 * main thread opens the dialer through PhoneCallHelper and reports ok or fail to the callback.
 */
package com.tt.xs.miniapp.phone;

import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.MiniAppManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class MakePhoneCallApi extends ApiHandler {

    public MakePhoneCallApi(MiniAppContext context) {
        super(context);
    }

    @Override
    public String act(final String paramsJson, final ApiCallback callback) throws Exception {

        try {
			final JSONObject jsonObject = new JSONObject(paramsJson);
            // optString returns a string rather than null when the key is absent, so the emptiness
            // check below covers a missing number.
            final String phoneNumber = jsonObject.optString("phoneNumber");
			// The dial is posted to the main handler, so act returns before the callback fires.
			MiniAppManager.mainHandler.post(new Runnable() {
					@Override
					public void run() {

					ContextWrapper contextWrapper = getCurrentActivity();
					if (contextWrapper == null) {
						// With no current activity, the application context is used;
						// PhoneCallHelper sets NEW_TASK so starting from it still works.
						contextWrapper = MiniAppManager.getInst().getApplicationContext();
					}

					// The result depends on a non-empty phoneNumber and on the dial succeeding, so a
					// missing or empty number, or a failed dial, reports fail.
					boolean isValid = false;
                    if ( !TextUtils.isEmpty( phoneNumber ) ) {
						isValid = PhoneCallHelper.dialPhone(contextWrapper, phoneNumber );
					}

					if (callback != null) {

						if (isValid) {
							callback.onResult( "ok" );
						} else {
							callback.onResult( "fail" );
						}
					}

				}
			});

        } catch (JSONException e) {
            AppBrandLogger.stacktrace(Log.ERROR, "PhoneCallImpl", e.getStackTrace());
        }

        // Always null, because the outcome reaches the caller only through the callback.
        return null;
    }

    @Override
    public String getName() {
        return "makePhoneCall";
    }
}
