/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the account manager. It keeps the
 * signed-in session (the user JSON the passport answered) in shared preferences and tells its
 * listeners when a user signs in or out. */
package com.bytedance.sdk.account.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.bytedance.sdk.account.a.b_2;
import com.bytedance.sdk.account.a.c_2;
import com.bytedance.sdk.account.session.UserSession;
import com.ss.android.token.NameValuePair;
import com.ss.android.token.TokenCenter;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class e implements com.bytedance.sdk.account.a.e {
    private static e instance;
    private final SharedPreferences prefs;
    private final List<c_2> listeners = new CopyOnWriteArrayList<>();
    private UserSession session = new UserSession();

    private e(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account_sdk_session", Context.MODE_PRIVATE);
        String saved = prefs.getString("user", null);
        if (saved != null) {
            try {
                session = parse(new JSONObject(saved));
            } catch (Exception ignored) {
                prefs.edit().remove("user").apply();
            }
        }
    }

    public static synchronized e cp(Context context) {
        if (instance == null) {
            instance = new e(context);
        }
        return instance;
    }

    static UserSession parse(JSONObject user) throws Exception {
        UserSession parsed = new UserSession(new JSONObject().put("data", user), user);
        parsed.parseFromJson();
        return parsed;
    }

    @Override
    public UserSession II() {
        return session;
    }

    @Override
    public String getSessionKey() {
        return session.sessionKey == null ? "" : session.sessionKey;
    }

    @Override
    public long getUserId() {
        return session.userId;
    }

    @Override
    public boolean isLogin() {
        return session.sessionKey != null && !session.sessionKey.isEmpty();
    }

    @Override
    public void a(c_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A user signed in: keeps the session, sets its cookie on the passport's host and the hosts
     * that share it, as the passport's answer does, and tells the listeners (a refresh event).
     */
    void signedIn(JSONObject user, UserSession newSession) {
        session = newSession;
        prefs.edit().putString("user", user.toString()).apply();
        if (com.ss.android.account.f.drx != null) {
            String host = com.ss.android.account.f.drx.host();
            String url = host.startsWith("http") ? host : "https://" + host;
            CookieManager.getInstance().setCookie(url, "sessionid=" + newSession.sessionKey);
            TokenCenter.setCookies(url, Collections.singletonList(new NameValuePair("sessionid", newSession.sessionKey)));
        }
        post(new b_2(0, true, 0));
    }

    /** The user signed out (the caller of the sign-out hears of it): drops the session. */
    void signedOut() {
        session = new UserSession();
        prefs.edit().remove("user").apply();
    }

    private void post(final b_2 event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (c_2 listener : listeners) {
                listener.a(event);
            }
        });
    }
}
