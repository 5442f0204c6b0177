/*
 * The stand-in server's routes for part net: the app's global config, the user's info and its
 * updates (the level among them), the CDN domains and the settings. The user starts as the data
 * file has it and changes with what the app sends; a request carrying a session token the server
 * did not issue answers 196001 (login expired).
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.StandInServer;
import standin.StandInServer.ApiError;
import standin.StandInServer.Request;

import java.util.Map;

public final class NetRoutes {
    static final int LOGIN_EXPIRED = 196001;
    static final int BAD_PARAM = 1001;
    private static final JsonObject DATA = StandInServer.data("net.json");
    private static final JsonObject USER = DATA.getAsJsonObject("user").deepCopy();
    private static int settingsVersion;

    private NetRoutes() {
    }

    public static void register() {
        StandInServer.route("GET", "/api/v1/app/global", request -> DATA.get("app_global"));
        StandInServer.route("GET", "/api/v1/user_info/get", request -> {
            checkSession(request);
            synchronized (USER) {
                return USER.deepCopy();
            }
        });
        StandInServer.route("POST", "/api/v1/user_info/update", NetRoutes::updateUser);
        StandInServer.route("POST", "/api/v1/daily_mission/set", request -> {
            checkSession(request);
            setLevel(request.json().get("level"));
            return new JsonObject();
        });
        StandInServer.route("GET", "/api/v1/get_level", request -> {
            checkSession(request);
            JsonObject level = new JsonObject();
            synchronized (USER) {
                level.add("level", USER.get("level"));
            }
            return level;
        });
        StandInServer.route("GET", "/cdn/v1/get_cdn_domains", request -> {
            JsonObject domains = new JsonObject();
            domains.add("domains", DATA.get("cdn_domains"));
            return domains;
        });
        StandInServer.route("GET", "/service/settings/v3/", NetRoutes::settings);
        StandInServer.route("POST", "/service/settings/v3/", NetRoutes::settings);
    }

    /** A token the server did not issue is an expired login; a request without one is anonymous. */
    private static void checkSession(Request request) throws ApiError {
        String token = request.headers.get("x-tt-token");
        if (token != null && !token.isEmpty() && !token.equals(DATA.get("session_token").getAsString())) {
            throw new ApiError(LOGIN_EXPIRED, "login expired");
        }
    }

    /**
     * Takes the fields of the user the app may change, each checked against the type the user
     * has; tag_ids sets user_tag_ids and level must be one of the levels. Any other field, or a
     * value of the wrong type, refuses the whole update. As in proto3, a field at its zero value
     * (0, false, "", []) is one the app did not set, and is left as it is.
     */
    private static Object updateUser(Request request) throws ApiError {
        checkSession(request);
        JsonObject sent = request.json();
        JsonObject changes = new JsonObject();
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            String key = "tag_ids".equals(field.getKey()) ? "user_tag_ids" : field.getKey();
            JsonElement now = USER.get(key);
            JsonElement value = field.getValue();
            if (unset(value)) {
                continue;
            }
            if (now == null || "user_id".equals(key) || !sameKind(now, value)) {
                throw new ApiError(BAD_PARAM, "cannot set " + field.getKey());
            }
            changes.add(key, value);
        }
        synchronized (USER) {
            if (changes.has("level")) {
                setLevel(changes.remove("level"));
            }
            for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                USER.add(change.getKey(), change.getValue());
            }
            if (sent.has("name") || sent.has("birthday") || sent.has("sex")) {
                USER.addProperty("has_completed_info", true);
            }
        }
        return new JsonObject();
    }

    private static boolean unset(JsonElement value) {
        if (value.isJsonNull() || value.isJsonArray() && value.getAsJsonArray().size() == 0) {
            return true;
        }
        if (!value.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        return primitive.isNumber() ? primitive.getAsDouble() == 0
                : primitive.isBoolean() ? !primitive.getAsBoolean() : primitive.getAsString().isEmpty();
    }

    private static boolean sameKind(JsonElement now, JsonElement value) {
        if (now.isJsonArray()) {
            return value.isJsonArray();
        }
        if (!now.isJsonPrimitive() || !value.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive a = now.getAsJsonPrimitive();
        JsonPrimitive b = value.getAsJsonPrimitive();
        return a.isNumber() ? b.isNumber() : a.isBoolean() ? b.isBoolean() : b.isString();
    }

    private static void setLevel(JsonElement level) throws ApiError {
        JsonArray levels = DATA.getAsJsonArray("levels");
        if (level == null || !level.isJsonPrimitive() || !level.getAsJsonPrimitive().isNumber()
                || !levels.contains(level)) {
            throw new ApiError(BAD_PARAM, "no such level " + level);
        }
        synchronized (USER) {
            USER.addProperty("level", level.getAsInt());
        }
    }

    /**
     * The settings answer: message and data (settings, vid_info, ctx_infos), outside the
     * err_no envelope; ctx_infos counts the answers, so the app sends back the one it was given.
     */
    private static Object settings(Request request) {
        JsonObject data = new JsonObject();
        data.add("settings", DATA.get("settings"));
        data.add("vid_info", new JsonObject());
        synchronized (NetRoutes.class) {
            data.addProperty("ctx_infos", "v" + (++settingsVersion));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "success");
        answer.add("data", data);
        return StandInServer.Raw.json(answer);
    }
}
