/*
 * Stand-in server routes of part web: the captcha service the captcha page talks to (a challenge
 * from web.json, and the verdict on an answer, told to the passport); the H5 entry service, which
 * lists the offline H5 entries of an app and environment (web.json) to a request signed with its
 * time.
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

public final class WebRoutes {
    private static final AtomicInteger NEXT_CHALLENGE = new AtomicInteger();

    private WebRoutes() {
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void register() {
        // one challenge after another, in the data file's order
        StandInServer.route("GET", "/captcha/challenge", request -> {
            JsonArray challenges = StandInServer.data("web.json").getAsJsonArray("captcha");
            JsonObject challenge = challenges.get(NEXT_CHALLENGE.getAndIncrement() % challenges.size()).getAsJsonObject();
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("id", challenge.get("id").getAsString());
            answer.put("question", challenge.get("question").getAsString());
            return answer;
        });
        // result 0: the answer is right (a passport's captcha ticket sent with it is passed); 1: wrong
        StandInServer.route("POST", "/captcha/verify", request -> {
            String id = request.param("id");
            for (com.google.gson.JsonElement element : StandInServer.data("web.json").getAsJsonArray("captcha")) {
                JsonObject challenge = element.getAsJsonObject();
                if (challenge.get("id").getAsString().equals(id)) {
                    Map<String, Integer> verdict = new LinkedHashMap<>();
                    verdict.put("result", challenge.get("answer").getAsString().equals(request.param("answer")) ? 0 : 1);
                    if (verdict.get("result") == 0) {
                        AppUserRoutes.passCaptcha(request.param("verify_ticket"));
                    }
                    return verdict;
                }
            }
            throw new StandInServer.ApiError(404, "no challenge " + id);
        });
        // the entries of the app and environment asked for, as a plain list
        StandInServer.route("GET", "/eps/api/client/v1/entry", request -> {
            String ts = request.param("ts");
            if (ts == null || !sha256(ts + "-YOUR_SIGN_SALT").equals(request.param("sign"))) {
                throw new StandInServer.ApiError(403, "bad sign");
            }
            JsonArray entries = new JsonArray();
            for (com.google.gson.JsonElement element : StandInServer.data("web.json").getAsJsonArray("preload_entries")) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.get("appId").getAsString().equals(request.param("appId"))
                        && entry.get("env").getAsString().equals(request.param("env"))) {
                    entries.add(entry);
                }
            }
            return StandInServer.Raw.json(entries);
        });
    }
}
