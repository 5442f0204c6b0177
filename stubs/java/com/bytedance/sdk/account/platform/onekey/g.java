/* Stand-in for the account SDK (a sign-in service, not rebuilt here): sets up the one-key sign-in service. The
 * carriers' SDKs are outside services too: here the SIM (TelephonyManager) tells the carrier and
 * the number, and the carrier's token comes from the stand-in server's carrier route. */
package com.bytedance.sdk.account.platform.onekey;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.account.platform.a.a;
import com.bytedance.sdk.account.platform.api.d;
import com.bytedance.sdk.account.platform.callback.AccountPlatformRegistry;
import com.bytedance.sdk.account.platform.callback.PlatformInitializer;
import com.bytedance.sdk.account.platform.i;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class g implements PlatformInitializer {
    private final e config;

    public g(e config) {
        this.config = config;
    }

    @Override
    public void init(Context context) {
        AccountPlatformRegistry.registerPlatform(d.class, new Service(context.getApplicationContext(), config));
    }

    static final class Service implements d {
        private static final OkHttpClient HTTP = new OkHttpClient();
        private final Context context;
        private final e config;
        private final Handler main = new Handler(Looper.getMainLooper());

        Service(Context context, e config) {
            this.context = context;
            this.config = config;
        }

        private TelephonyManager telephony() {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        @Override
        public String getCarrier() {
            String operator = telephony() == null ? null : telephony().getSimOperator();
            if (operator == null) {
                return "";
            }
            switch (operator) {
                case "46000": case "46002": case "46004": case "46007": case "46008":
                    return "mobile";
                case "46001": case "46006": case "46009":
                    return "unicom";
                case "46003": case "46005": case "46011":
                    return "telecom";
                default:
                    return "";
            }
        }

        private String number() {
            try {
                String number = telephony() == null ? null : telephony().getLine1Number();
                return number == null ? "" : number.replaceAll("[^0-9]", "");
            } catch (SecurityException e) {
                return "";
            }
        }

        @Override
        public void a(a callback) {
            String number = number();
            report("one_click_number_request", getCarrier());
            if (getCarrier().isEmpty() || number.length() < 7) {
                main.post(() -> callback.c(new com.bytedance.sdk.account.platform.a.b("-1", "no one-key sign-in for this SIM")));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("security_phone", number.substring(0, 3) + "****" + number.substring(number.length() - 4));
            bundle.putString("net_type", "mobile");
            main.post(() -> callback.d(bundle));
        }

        @Override
        public void b(i callback) {
            final String number = number();
            final String carrier = getCarrier();
            new Thread(() -> {
                String token = null;
                String error = "no one-key sign-in for this SIM";
                if (!carrier.isEmpty() && !number.isEmpty()) {
                    try {
                        Request request = new Request.Builder()
                                .url(com.bytedance.sdk.account.c.d.url("/carrier/token"))
                                .post(new FormBody.Builder().add("carrier", carrier).add("mobile", number).build()).build();
                        try (Response http = HTTP.newCall(request).execute()) {
                            JSONObject json = new JSONObject(http.body() == null ? "{}" : http.body().string());
                            JSONObject data = json.optJSONObject("data");
                            token = data == null ? null : data.optString("token", null);
                            error = json.optString("err_msg", error);
                        }
                    } catch (Exception e) {
                        error = String.valueOf(e.getMessage());
                    }
                }
                report("one_click_login_token", carrier);
                if (token == null) {
                    String message = error;
                    main.post(() -> callback.a(new com.bytedance.sdk.account.platform.callback.f(1, "-1", message)));
                    return;
                }
                com.bytedance.sdk.account.c.d.co(context).oneKeyLogin(token, response -> {
                    if (response.success) {
                        callback.b(response);
                    } else {
                        callback.a(new com.bytedance.sdk.account.platform.callback.f(2,
                                String.valueOf(response.error), response.errorMsg));
                    }
                });
            }, "one-key-login").start();
        }

        private void report(String event, String carrier) {
            if (config.reporter != null) {
                try {
                    config.reporter.onEvent(event, new JSONObject().put("carrier", carrier));
                } catch (Exception ignored) {
                    // the event is only reported
                }
            }
        }
    }
}
