/*
 * The stand-in server's routes for part app-user. The passport (sign-in service): an SMS code
 * sent to a number (the "SMS" is kept in the server's inbox for that number and printed), a
 * sign-in with that code, which it accepts only once and only as issued, a sign-in with a carrier's
 * token, which it accepts only as its carrier route issued it, and the sign-out. A sign-in answers
 * the user of part net's data with the session token its API accepts. The team's chat bot, which
 * keeps the device info messages the version info page sends.
 */
package standin.routes;

import com.google.gson.JsonObject;

import standin.StandInServer;
import standin.StandInServer.ApiError;
import standin.StandInServer.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppUserRoutes {
    static final int BAD_MOBILE = 1001;
    static final int WRONG_CODE = 1202;
    static final int CODE_EXPIRED = 1203;
    static final int TOO_OFTEN = 1206;
    static final int BAD_TOKEN = 1301;
    private static final JsonObject DATA = StandInServer.data("app-user.json");
    private static final JsonObject NET = StandInServer.data("net.json");
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Per number, the last code sent and when (ms). */
    private static final Map<String, long[]> SENT = new ConcurrentHashMap<>();
    /** Carrier tokens issued, to the number each stands for. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    /** The messages the chat bot was sent. */
    static final List<JsonObject> BOT_MESSAGES = new CopyOnWriteArrayList<>();

    private AppUserRoutes() {
    }

    public static void register() {
        StandInServer.route("POST", "/passport/mobile/send_code/v1/", AppUserRoutes::sendCode);
        StandInServer.route("POST", "/passport/mobile/sms_login/", AppUserRoutes::smsLogin);
        StandInServer.route("POST", "/carrier/token", request -> {
            String mobile = mobile(form(request).get("mobile"));
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, mobile);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return answer;
        });
        StandInServer.route("POST", "/passport/mobile/one_login/", request -> {
            String mobile = TOKENS.remove(String.valueOf(form(request).get("token")));
            if (mobile == null) {
                throw new ApiError(BAD_TOKEN, "carrier token not valid");
            }
            return session(mobile);
        });
        StandInServer.route("POST", "/passport/user/logout/", request -> new JsonObject());
        // the team's chat bot: keeps the device info messages it is sent
        StandInServer.route("POST", "/open-apis/bot/v2/hook/device_info", request -> {
            JsonObject message = request.json();
            JsonObject answer = new JsonObject();
            answer.addProperty("success", message.has("content") && !message.get("content").getAsString().isEmpty());
            answer.addProperty("msg", answer.get("success").getAsBoolean() ? "ok" : "empty message");
            if (answer.get("success").getAsBoolean()) {
                BOT_MESSAGES.add(message);
            }
            return StandInServer.Raw.json(answer);
        });
    }

    /** The last code the inbox of this number holds, or null: what the user reads on the phone. */
    public static String inbox(String mobile) {
        long[] sent = SENT.get(mobile);
        return sent == null ? null : String.format("%0" + sms("code_length") + "d", sent[0]);
    }

    private static Object sendCode(Request request) throws ApiError {
        String mobile = mobile(form(request).get("mobile"));
        long now = System.currentTimeMillis();
        long[] last = SENT.get(mobile);
        if (last != null && now - last[1] < sms("retry_seconds") * 1000L) {
            throw new ApiError(TOO_OFTEN, "code sent too often");
        }
        long code = RANDOM.nextInt((int) Math.pow(10, sms("code_length")));
        SENT.put(mobile, new long[]{code, now});
        System.out.println("[stand-in SMS] to " + mobile + ": your code is " + inbox(mobile));
        JsonObject answer = new JsonObject();
        answer.addProperty("retry_time", sms("retry_seconds"));
        return answer;
    }

    private static Object smsLogin(Request request) throws ApiError {
        Map<String, String> form = form(request);
        String mobile = mobile(form.get("mobile"));
        long[] sent = SENT.get(mobile);
        if (sent == null || !String.valueOf(form.get("code")).equals(inbox(mobile))) {
            throw new ApiError(WRONG_CODE, "wrong code");
        }
        SENT.remove(mobile);
        if (System.currentTimeMillis() - sent[1] > sms("valid_seconds") * 1000L) {
            throw new ApiError(CODE_EXPIRED, "code expired");
        }
        return session(mobile);
    }

    /** The signed-in user as the passport answers it. */
    private static JsonObject session(String mobile) {
        JsonObject user = NET.getAsJsonObject("user");
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", Long.parseLong(user.get("user_id").getAsString()));
        answer.addProperty("session_key", NET.get("session_token").getAsString());
        answer.addProperty("mobile", mobile);
        answer.addProperty("screen_name", user.get("name").getAsString());
        answer.addProperty("new_user", user.get("is_new").getAsBoolean() ? 1 : 0);
        return answer;
    }

    private static String mobile(String mobile) throws ApiError {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiError(BAD_MOBILE, "invalid mobile number");
        }
        return mobile;
    }

    private static int sms(String key) {
        return DATA.getAsJsonObject("sms").get(key).getAsInt();
    }

    /** A form-encoded body's fields. */
    private static Map<String, String> form(Request request) {
        Map<String, String> fields = new LinkedHashMap<>(request.query);
        String body = new String(request.body, StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
