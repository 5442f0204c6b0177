/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the account API. It sends SMS codes,
 * signs in with a code or a carrier token and signs out, against the passport of the app's host
 * (the stand-in server when the setting eb.server is set), and answers on the main thread. A
 * captcha the passport asks for goes to the app's captcha helper first. */
package com.bytedance.sdk.account.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.HttpClient;
import com.bytedance.sdk.account.session.UserSession;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class d {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static d instance;
    private final Context context;

    private d(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized d co(Context context) {
        if (instance == null) {
            instance = new d(context);
        }
        return instance;
    }

    /** Sends an SMS code to the number. */
    public void a(String mobile, int scenario, int unused, String captcha, int unusedType, int unusedRetry,
                  String unusedTicket, String unusedExtra, Map<String, String> extraParams,
                  final com.bytedance.sdk.account.e.b.a.b callback) {
        Map<String, String> form = new LinkedHashMap<>();
        if (extraParams != null) {
            form.putAll(extraParams);
        }
        form.put("mobile", mobile);
        form.put("type", String.valueOf(scenario));
        call("/passport/mobile/send_code/v1/", form, data -> {
            com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.e> response = new com.bytedance.sdk.account.a.a.d<>();
            com.bytedance.sdk.account.e.a.e sent = new com.bytedance.sdk.account.e.a.e();
            sent.retryTime = data == null ? 0 : data.optInt("retry_time");
            response.aSX = data == null ? null : sent;
            return response;
        }, callback::b);
    }

    /** Signs in with the SMS code sent to the number. */
    public void a(String mobile, String code, String captcha, final com.bytedance.sdk.account.e.b.a.a callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("mobile", mobile == null ? "" : mobile);
        form.put("code", code == null ? "" : code);
        call("/passport/mobile/sms_login/", form, data -> {
            com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.e.a.d> response = new com.bytedance.sdk.account.a.a.d<>();
            com.bytedance.sdk.account.e.a.d user = new com.bytedance.sdk.account.e.a.d();
            if (data != null) {
                user.session = signIn(data);
                response.aSX = user;
            }
            return response;
        }, callback::b);
    }

    /** Signs in with a carrier's token (one-key sign-in). */
    public void oneKeyLogin(String carrierToken, final Answer<com.bytedance.sdk.account.a.d.b> callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("token", carrierToken == null ? "" : carrierToken);
        call("/passport/mobile/one_login/", form, data -> {
            com.bytedance.sdk.account.a.d.b response = new com.bytedance.sdk.account.a.d.b();
            if (data != null) {
                response.session = signIn(data);
            }
            return response;
        }, callback);
    }

    /** Signs out. */
    public void a(String scene, Map<String, String> extra, final com.bytedance.sdk.account.b_2<com.bytedance.sdk.account.a.a.c> callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("logout_from", scene == null ? "" : scene);
        call("/passport/user/logout/", form, data -> {
            if (data != null) {
                e.cp(context).signedOut();
            }
            return new com.bytedance.sdk.account.a.a.c();
        }, callback::b);
    }

    private UserSession signIn(JSONObject user) throws Exception {
        UserSession session = e.parse(user);
        e.cp(context).signedIn(user, session);
        return session;
    }

    /** Makes the answer's object from its data (null when the passport said no). */
    public interface Reader<T> {
        T read(JSONObject data) throws Exception;
    }

    public interface Answer<T> {
        void answer(T response);
    }

    /** The base URL of the passport: the account config's host. */
    public static String url(String path) {
        com.ss.android.a_2 config = com.ss.android.account.f.drx;
        String host = config == null ? "" : config.host();
        return HttpClient.route((host.startsWith("http") ? host : "https://" + host) + path);
    }

    private <T extends com.bytedance.sdk.account.a.a.b> void call(final String path, final Map<String, String> form,
                                                                   final Reader<T> reader, final Answer<T> answer) {
        final String token = e.cp(context).getSessionKey();
        new Thread(() -> {
            int error;
            String message;
            JSONObject data = null;
            try {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    body.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
                }
                Request.Builder request = new Request.Builder().url(url(path)).post(body.build());
                if (!token.isEmpty()) {
                    request.header("X-Tt-Token", token);
                }
                try (Response http = HTTP.newCall(request.build()).execute()) {
                    JSONObject json = new JSONObject(http.body() == null ? "{}" : http.body().string());
                    error = json.optInt("err_no", -1);
                    message = json.optString("err_msg", "");
                    data = json.optJSONObject("data");
                }
            } catch (Exception e) {
                error = -1;
                message = String.valueOf(e.getMessage());
            }
            T response;
            try {
                // the reader is handed the data only when the passport said yes
                response = reader.read(error == 0 ? data : null);
            } catch (Exception e) {
                error = -1;
                message = String.valueOf(e.getMessage());
                try {
                    response = reader.read(null);
                } catch (Exception again) {
                    throw new IllegalStateException(again);
                }
            }
            final T done = response;
            done.success = error == 0;
            done.error = error;
            done.errorMsg = error == 0 ? "" : message;
            final JSONObject captcha = error != 0 && data != null && data.has("verify_center_decision_conf") ? data : null;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (captcha == null || !verify(captcha, path, form, reader, answer, done)) {
                    answer.answer(done);
                }
            });
        }, "account-sdk").start();
    }

    /**
     * Hands the passport's captcha to the app's captcha helper: passed, the call goes again with the
     * captcha's ticket; failed or closed, the refusal is answered. False when the app has no helper.
     */
    private <T extends com.bytedance.sdk.account.a.a.b> boolean verify(final JSONObject captcha, final String path,
            final Map<String, String> form, final Reader<T> reader, final Answer<T> answer, final T refused) {
        com.ss.android.account.a.a truing = com.ss.android.account.d.ayc().truing();
        if (truing == null) {
            return false;
        }
        truing.a(refused.error, captcha.optString("verify_center_decision_conf"), new com.ss.android.account.a.a.a_2() {
            @Override
            public void onSuccess() {
                Map<String, String> again = new LinkedHashMap<>(form);
                again.put("verify_ticket", captcha.optString("verify_ticket"));
                call(path, again, reader, answer);
            }

            @Override
            public void IX() {
                answer.answer(refused);
            }
        });
        return true;
    }
}
