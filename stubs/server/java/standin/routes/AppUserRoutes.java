/*
 * The stand-in server's routes for part app-user. The passport (sign-in service): an SMS code
 * sent to a number (the "SMS" is kept in the server's inbox for that number and printed; asked
 * again too soon, only once a captcha the passport issues is passed), a
 * sign-in with that code, which it accepts only once and only as issued, a sign-in with a carrier's
 * token, which it accepts only as its carrier route issued it, and the sign-out. A sign-in answers
 * the user of part net's data with the session token its API accepts. The team's chat bot, which
 * keeps the device info messages the version info page sends. The image upload (avatars and
 * feedback photos: kept and served back under the URL it answers) and the feedback service, which
 * keeps the messages it is sent after the earlier exchange of its data file.
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer;
import standin.StandInServer.ApiError;
import standin.StandInServer.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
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
    static final int BAD_PARAM = 1002;
    private static final JsonObject DATA = StandInServer.data("app-user.json");
    private static final JsonObject NET = StandInServer.data("net.json");
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Per number, the last code sent and when (ms). */
    private static final Map<String, long[]> SENT = new ConcurrentHashMap<>();
    /** Captcha tickets issued, and those passed, to the number each is for. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final Map<String, String> PASSED = new ConcurrentHashMap<>();
    /** Carrier tokens issued, to the number each stands for. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    /** Uploaded images by id. */
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();
    /** The feedback exchange: the data file's, then each message sent, by id. */
    public static final List<JsonObject> FEEDBACK = new CopyOnWriteArrayList<>();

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
        StandInServer.route("POST", "/api/v1/image/upload", AppUserRoutes::uploadImage);
        StandInServer.routePrefix("GET", "/api/v1/image/file/", request -> {
            byte[] image = IMAGES.get(request.path.substring("/api/v1/image/file/".length()));
            if (image == null) {
                throw new ApiError(404, "no such image");
            }
            return new StandInServer.Raw(image, "image/jpeg");
        });
        for (JsonElement item : DATA.getAsJsonObject("feedback").getAsJsonArray("history")) {
            FEEDBACK.add(item.getAsJsonObject());
        }
        StandInServer.route("POST", "/feedback/2/post_message/", AppUserRoutes::postFeedback);
        StandInServer.route("GET", "/feedback/3/list/", AppUserRoutes::feedbackList);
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

    /** Keeps the image part of a multipart body; answers its id and the URLs it is served at. */
    private static Object uploadImage(Request request) throws ApiError {
        byte[] image = null;
        for (Map.Entry<String, byte[]> part : multipart(request).entrySet()) {
            if (part.getValue().length > 0 && (image == null || part.getKey().equals("file"))) {
                image = part.getValue();
            }
        }
        if (image == null) {
            throw new ApiError(BAD_PARAM, "no image sent");
        }
        String id = UUID.randomUUID().toString();
        IMAGES.put(id, image);
        String url = imageUrl(id);
        JsonObject file = new JsonObject();
        file.addProperty("id", id);
        file.addProperty("name", id + ".jpg");
        file.addProperty("size", image.length);
        file.addProperty("url", url);
        file.addProperty("url_V2", url);
        return file;
    }

    /** The address an uploaded image is served at here. */
    static String imageUrl(String id) {
        return StandInServer.url() + "/api/v1/image/file/" + id;
    }

    /** A feedback message (form or multipart fields): kept in the exchange; empty text refused. */
    private static Object postFeedback(Request request) {
        Map<String, String> fields = new LinkedHashMap<>(form(request));
        for (Map.Entry<String, byte[]> part : multipart(request).entrySet()) {
            fields.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
        }
        JsonObject answer = new JsonObject();
        String content = fields.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            answer.addProperty("message", "error");
            answer.addProperty("feedback_id", 0);
            answer.addProperty("err_code", BAD_PARAM);
            return StandInServer.Raw.json(answer);
        }
        JsonObject item = new JsonObject();
        int id = FEEDBACK.stream().mapToInt(i -> i.get("id").getAsInt()).max().orElse(0) + 1;
        item.addProperty("id", id);
        item.addProperty("uuid", UUID.randomUUID().toString());
        item.addProperty("type", 0);
        item.addProperty("content", content);
        item.addProperty("pub_date", String.valueOf(System.currentTimeMillis() / 1000));
        item.addProperty("app_key", fields.get("appkey"));
        item.addProperty("user_extra", fields.get("contact"));
        JsonArray images = fields.containsKey("image_list")
                ? JsonParser.parseString(fields.get("image_list")).getAsJsonArray() : new JsonArray();
        JsonArray imageList = new JsonArray();
        for (JsonElement sent : images) {
            JsonObject image = sent.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.add("image_url", image.get("image_uri"));
            shown.add("image_width", image.get("image_width"));
            shown.add("image_height", image.get("image_height"));
            imageList.add(shown);
        }
        item.add("image_list", imageList);
        item.addProperty("multi_image", imageList.size() > 0 ? 1 : 0);
        if (fields.containsKey("image_uri")) {
            item.addProperty("image_url", fields.get("image_uri"));
        }
        FEEDBACK.add(item);
        answer.addProperty("message", "success");
        answer.addProperty("feedback_id", id);
        answer.addProperty("err_code", 0);
        return StandInServer.Raw.json(answer);
    }

    /**
     * A page of the exchange, newest first: with min_id the messages after it (the nearest ones),
     * with max_id those before it, else the latest; count of them at most (20 if not given).
     */
    private static Object feedbackList(Request request) {
        int minId = intParam(request, "min_id");
        int maxId = intParam(request, "max_id");
        int count = request.query.containsKey("count") ? intParam(request, "count") : 20;
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject item : FEEDBACK) {
            int id = item.get("id").getAsInt();
            if ((minId <= 0 || id > minId) && (maxId <= 0 || id < maxId)) {
                page.add(item);
            }
        }
        page.sort(Comparator.comparingInt(item -> item.get("id").getAsInt()));
        if (minId > 0) {
            page = page.subList(0, Math.min(count, page.size()));
        } else {
            page = page.subList(Math.max(0, page.size() - count), page.size());
        }
        JsonArray data = new JsonArray();
        for (int i = page.size() - 1; i >= 0; i--) {
            JsonObject item = page.get(i).deepCopy();
            // a message without images carries no image list
            if (item.has("image_list") && item.getAsJsonArray("image_list").size() == 0) {
                item.remove("image_list");
            }
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "success");
        answer.add("data", data);
        answer.addProperty("err_code", 0);
        return StandInServer.Raw.json(answer);
    }

    private static int intParam(Request request, String name) {
        try {
            return Integer.parseInt(request.query.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A multipart/form-data body's parts by name (none for another body). */
    private static Map<String, byte[]> multipart(Request request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        String mark = new String(delimiter, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(mark))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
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
        if (last != null && now - last[1] < sms("retry_seconds") * 1000L && !captchaPassed(mobile, form(request))) {
            return tooOften(mobile);
        }
        long code = RANDOM.nextInt((int) Math.pow(10, sms("code_length")));
        SENT.put(mobile, new long[]{code, now});
        System.out.println("[stand-in SMS] to " + mobile + ": your code is " + inbox(mobile));
        JsonObject answer = new JsonObject();
        answer.addProperty("retry_time", sms("retry_seconds"));
        return answer;
    }

    /**
     * Codes asked too often for a number: refused, with a captcha (a ticket for the number) whose
     * pass lets the next ask through.
     */
    private static StandInServer.Raw tooOften(String mobile) {
        String ticket = UUID.randomUUID().toString();
        CAPTCHAS.put(ticket, mobile);
        JsonObject conf = new JsonObject();
        conf.addProperty("region", "cn");
        conf.addProperty("subtype", "text");
        conf.addProperty("verify_ticket", ticket);
        JsonObject data = new JsonObject();
        data.addProperty("verify_ticket", ticket);
        data.addProperty("verify_center_decision_conf", conf.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("err_no", TOO_OFTEN);
        answer.addProperty("err_msg", "code sent too often");
        answer.add("data", data);
        return StandInServer.Raw.json(answer);
    }

    /** The captcha service's verdict: the ticket's captcha was answered right. */
    public static void passCaptcha(String ticket) {
        String mobile = ticket == null ? null : CAPTCHAS.remove(ticket);
        if (mobile != null) {
            PASSED.put(ticket, mobile);
        }
    }

    /** Whether the form brings a passed captcha of this number (used up here). */
    private static boolean captchaPassed(String mobile, Map<String, String> form) {
        String ticket = form.get("verify_ticket");
        return ticket != null && mobile.equals(PASSED.remove(ticket));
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
