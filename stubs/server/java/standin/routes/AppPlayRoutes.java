/*
 * Stand-in server routes of part app-play: the study of a module (its follow-read recordings and
 * their summary, the share of the child's work), the books recommended after a module, the read
 * mission, the user's interaction events and the extension tab (its home, the fun records and the
 * song topics with each song's VIP permit for the user), and the effect platform's props and
 * filters for the dance recorder (their lists and each effect's file).
 * Answers are computed from what the app has sent and from the data files app-play.json and, for
 * the books, net.json.
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.StandInServer;
import standin.StandInServer.ApiError;
import standin.StandInServer.Request;

public final class AppPlayRoutes {
    private static final int BAD_PARAM = 1;
    private static final JsonObject DATA = StandInServer.data("app-play.json");
    private static final JsonObject BOOKS = StandInServer.data("net.json");

    /** Study id, then sentence index, then the stars of its latest recording. */
    private static final Map<String, Map<Integer, Integer>> RECORDINGS = new HashMap<>();
    private static final Set<String> SUMMARIZED = new LinkedHashSet<>();
    private static final Set<String> MISSIONS_DONE = new LinkedHashSet<>();
    private static final List<String> EVENTS = new ArrayList<>();
    private static final Set<String> WORKS_DELETED = new LinkedHashSet<>();
    static final List<JsonObject> WORKS_CREATED = new ArrayList<>();
    /** Whether the extension tab's home answers its first brand only (a test's own call). */
    private static volatile boolean oneBrand;

    private AppPlayRoutes() {
    }

    public static void register() {
        StandInServer.route("POST", "/api/v1/module/audio/upload", AppPlayRoutes::uploadAudio);
        StandInServer.route("GET", "/api/v1/module/summary", AppPlayRoutes::summary);
        StandInServer.route("GET", "/api/v1/follow_work/share", AppPlayRoutes::share);
        StandInServer.route("GET", "/api/v1/picbook/recommend/list", AppPlayRoutes::recommend);
        StandInServer.route("POST", "/api/v1/read_mission/finish", AppPlayRoutes::finishMission);
        StandInServer.route("GET", "/api/v1/read_mission/curr", request -> currentMission());
        StandInServer.route("POST", "/api/v1/user_interaction/send_event", AppPlayRoutes::sendEvent);
        StandInServer.route("GET", "/api/v1/expand/home", request -> expandHome());
        StandInServer.route("GET", "/api/v1/expand/pgc_funny_record/list", AppPlayRoutes::funnyRecords);
        StandInServer.route("GET", "/api/v1/user_work/share/info", AppPlayRoutes::workShareInfo);
        StandInServer.route("POST", "/api/v1/user_work/delete", AppPlayRoutes::deleteWork);
        StandInServer.routePrefix("GET", "/bookres/", AppPlayRoutes::gameResources);
        StandInServer.route("GET", "/api/v1/user_work/template/list", request -> workTemplates());
        StandInServer.route("POST", "/api/v1/user_work/create", AppPlayRoutes::createWork);
        StandInServer.route("GET", "/api/v1/expand/song_topic/list", request -> NetRoutes.paged(request, songTopics()));
        StandInServer.route("GET", "/api/v1/expand/song_topic/detail", AppPlayRoutes::songTopic);
        StandInServer.route("GET", "/effect/api/v3/effects", AppPlayRoutes::effects);
        StandInServer.routePrefix("GET", "/effect/file/", AppPlayRoutes::effectFile);
        // a book module's game package, on the object CDN under the key its res names
        for (String key : DATA.getAsJsonObject("game_res").keySet()) {
            if (key.endsWith(".zip")) {
                StandInServer.route("GET", "/obj/" + key, request -> gamePackage(key));
            }
        }
    }

    /** Makes the extension tab's home answer its first brand only (true), or all its brands. */
    public static void oneBrand(boolean on) {
        oneBrand = on;
    }

    /**
     * The song topics of net.json and app-play.json, each song's vip_permit computed for the user: 1
     * plays whole, 2 a VIP song that a user without VIP may preview.
     */
    private static JsonArray songTopics() {
        JsonArray topics = BOOKS.getAsJsonArray("song_topics").deepCopy();
        topics.addAll(DATA.getAsJsonArray("song_topics").deepCopy());
        for (JsonElement topic : topics) {
            for (JsonElement song : topic.getAsJsonObject().getAsJsonArray("songs")) {
                song.getAsJsonObject().addProperty("vip_permit", NetRoutes.vipPermit(song.getAsJsonObject()));
            }
        }
        return topics;
    }

    /** A topic with a page of its songs; the paging stands beside the topic. */
    private static Object songTopic(Request request) throws ApiError {
        for (JsonElement element : songTopics()) {
            JsonObject topic = element.getAsJsonObject();
            if (topic.get("id").getAsString().equals(request.param("id"))) {
                JsonObject page = NetRoutes.paged(request, topic.getAsJsonArray("songs"));
                topic.add("songs", page.get("data"));
                page.add("data", topic);
                return page;
            }
        }
        throw new ApiError(BAD_PARAM, "no such topic " + request.param("id"));
    }

    /** A game's resource package ("/bookres/<game id>.zip"): a zip of the files game_res lists for it. */
    private static StandInServer.Raw gameResources(Request request) throws ApiError {
        return gamePackage(request.path.substring("/bookres/".length()).replace(".zip", ""));
    }

    /** The zip of the files game_res lists under a game id (or a book's package key). */
    private static StandInServer.Raw gamePackage(String gameId) throws ApiError {
        JsonObject files = DATA.getAsJsonObject("game_res").getAsJsonObject(gameId);
        if (files == null) {
            throw new ApiError(BAD_PARAM, "no such game " + gameId);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (java.io.IOException e) {
            throw new ApiError(BAD_PARAM, e.getMessage());
        }
        return new StandInServer.Raw(out.toByteArray(), "application/zip");
    }

    /** A study id is "<book id>/<module id>", as module/enter hands it out. */
    private static String[] study(String studyId) throws ApiError {
        String[] parts = studyId == null ? new String[0] : studyId.split("/", 2);
        if (parts.length != 2) {
            throw new ApiError(BAD_PARAM, "no such study " + studyId);
        }
        return parts;
    }

    private static JsonObject book(String id) throws ApiError {
        for (JsonElement book : BOOKS.getAsJsonArray("picbooks")) {
            if (book.getAsJsonObject().get("id").getAsString().equals(id)) {
                return book.getAsJsonObject();
            }
        }
        throw new ApiError(BAD_PARAM, "no such book " + id);
    }

    private static int number(String value) throws ApiError {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(BAD_PARAM, "not a number: " + value);
        }
    }

    private static Object uploadAudio(Request request) throws ApiError {
        String studyId = request.param("study_id");
        study(studyId);
        int stars = number(request.param("score"));
        if (stars < 1 || stars > 3 || request.param("audio_url") == null) {
            throw new ApiError(BAD_PARAM, "a recording needs its url and 1 to 3 stars");
        }
        synchronized (AppPlayRoutes.class) {
            RECORDINGS.computeIfAbsent(studyId, key -> new HashMap<>()).put(number(request.param("index")), stars);
        }
        return new JsonObject();
    }

    /**
     * The module's stars: the mean of its recordings' stars, rounded, 1 without recordings; the
     * first summary of a study is its first finish; the course is studied once every module of the
     * book has been summarized.
     */
    private static synchronized Object summary(Request request) throws ApiError {
        String studyId = request.param("study_id");
        String[] parts = study(studyId);
        JsonObject book = book(parts[0]);
        Map<Integer, Integer> recordings = RECORDINGS.getOrDefault(studyId, Map.of());
        int score = 1;
        if (!recordings.isEmpty()) {
            score = (int) Math.round(recordings.values().stream().mapToInt(Integer::intValue).average().orElse(1));
        }
        boolean first = SUMMARIZED.add(studyId);
        boolean studied = true;
        for (JsonElement module : book.getAsJsonArray("modules")) {
            studied &= SUMMARIZED.contains(parts[0] + "/" + module.getAsJsonObject().get("id").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("score", score);
        answer.addProperty("is_first", first);
        answer.addProperty("course_studied", studied);
        answer.addProperty("share_url", DATA.get("share_url").getAsString() + studyId);
        return answer;
    }

    private static Object share(Request request) throws ApiError {
        String moduleId = request.param("module_id");
        for (JsonElement element : BOOKS.getAsJsonArray("picbooks")) {
            JsonObject book = element.getAsJsonObject();
            for (JsonElement module : book.getAsJsonArray("modules")) {
                if (module.getAsJsonObject().get("id").getAsString().equals(moduleId)) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("share_title", "I read " + book.get("title").getAsString());
                    answer.addProperty("share_desc", book.get("desc").getAsString());
                    answer.add("share_poster_url_v2", book.get("poster_url"));
                    answer.addProperty("share_url", DATA.get("share_url").getAsString() + moduleId);
                    return answer;
                }
            }
        }
        throw new ApiError(BAD_PARAM, "no such module " + moduleId);
    }

    /** The other books of the level of the one given (scene_obj_id), nearest level first when none. */
    private static Object recommend(Request request) throws ApiError {
        JsonObject current = book(request.param("scene_obj_id"));
        int level = current.get("level").getAsInt();
        JsonArray items = new JsonArray();
        for (JsonElement element : BOOKS.getAsJsonArray("picbooks")) {
            JsonObject book = element.getAsJsonObject();
            int bookLevel = book.get("level").getAsInt();
            if (book == current || Math.abs(bookLevel - level) > 1) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", book.get("id"));
            item.add("title", book.get("title"));
            item.add("poster_url_v2", book.get("poster_url"));
            item.add("is_vip", book.get("is_vip"));
            item.add("is_temp_free", book.get("is_temp_free"));
            item.add("book_type", book.get("type"));
            item.addProperty("same_topic", bookLevel == level);
            // Recommended from the book list of its level (method 1), for the scene that asked.
            JsonObject recParam = new JsonObject();
            recParam.addProperty("rec_method", 1);
            recParam.addProperty("title", "Level " + bookLevel);
            recParam.addProperty("rec_scene_enter", Integer.parseInt(request.param("scene")));
            recParam.addProperty("rec_enter_object_id", request.param("scene_obj_id"));
            item.add("rec_param", recParam);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        synchronized (AppPlayRoutes.class) {
            answer.addProperty("user_has_read", !SUMMARIZED.isEmpty());
        }
        return answer;
    }

    private static synchronized Object finishMission(Request request) throws ApiError {
        String bookId = request.param("pic_book_id");
        book(bookId);
        String sign = request.param("read_mission_sign");
        if (sign == null || sign.isEmpty()) {
            throw new ApiError(BAD_PARAM, "a read mission is finished with its sign");
        }
        MISSIONS_DONE.add(sign);
        return new JsonObject();
    }

    /** Today's mission: the day after the missions finished (status 10, open) up to the last day. */
    private static synchronized Object currentMission() {
        int days = DATA.get("read_mission_days").getAsInt();
        int day = Math.min(MISSIONS_DONE.size() + 1, days);
        JsonObject reward = new JsonObject();
        reward.addProperty("type", 2);
        reward.addProperty("right_day", day);
        JsonArray rewards = new JsonArray();
        rewards.add(reward);
        JsonObject curr = new JsonObject();
        curr.addProperty("day", day);
        curr.addProperty("status", MISSIONS_DONE.size() >= days ? 20 : 10);
        curr.add("rewards", rewards);
        JsonObject answer = new JsonObject();
        answer.add("curr", curr);
        return answer;
    }

    private static Object sendEvent(Request request) throws ApiError {
        String key = request.param("key");
        if (key == null || key.isEmpty()) {
            throw new ApiError(BAD_PARAM, "an event needs its key");
        }
        synchronized (AppPlayRoutes.class) {
            EVENTS.add(key);
        }
        AppHomeRoutes.eventSent(key);
        return new JsonObject();
    }

    private static Object expandHome() {
        JsonObject answer = new JsonObject();
        answer.add("rec_funny_record", DATA.get("rec_funny_record"));
        JsonArray brands = DATA.getAsJsonArray("brands");
        if (oneBrand) {
            brands = new JsonArray();
            brands.add(DATA.getAsJsonArray("brands").get(0));
        }
        answer.add("brand_list", brands);
        return answer;
    }

    /** The fun records of a type, page by page. */
    private static Object funnyRecords(Request request) throws ApiError {
        int type = number(request.param("type"));
        JsonArray ofType = new JsonArray();
        for (JsonElement record : DATA.getAsJsonArray("pgc_funny_records")) {
            if (record.getAsJsonObject().get("type").getAsInt() == type) {
                ofType.add(record);
            }
        }
        return NetRoutes.paged(request, ofType);
    }

    /** A work of the child's (of the data file, or created here) that is not deleted, by its id. */
    private static synchronized JsonObject work(String id) throws ApiError {
        List<JsonElement> works = new ArrayList<>(WORKS_CREATED);
        DATA.getAsJsonArray("user_works").forEach(works::add);
        for (JsonElement element : works) {
            JsonObject work = element.getAsJsonObject();
            if (work.get("id").getAsString().equals(id) && !WORKS_DELETED.contains(id)) {
                return work;
            }
        }
        throw new ApiError(BAD_PARAM, "no such work " + id);
    }

    /** The share of a dance work: its name, its dance's poster and its page. */
    private static Object workShareInfo(Request request) throws ApiError {
        JsonObject work = work(request.param("id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("share_title", "My dance: " + work.get("name").getAsString());
        answer.addProperty("share_desc", work.get("name").getAsString());
        answer.add("share_poster_url", work.get("poster_url"));
        answer.addProperty("share_url", DATA.get("share_url").getAsString() + work.get("id").getAsString());
        return answer;
    }

    private static Object deleteWork(Request request) throws ApiError {
        String id = work(request.param("id")).get("id").getAsString();
        synchronized (AppPlayRoutes.class) {
            WORKS_DELETED.add(id);
        }
        return new JsonObject();
    }

    /** The dance editor's backgrounds: each a picture of its colour, narrow (cover) and big. */
    /** A panel's effects (props, filters): each with its icon and the address of its file. */
    private static Object effects(Request request) throws ApiError {
        JsonArray effects = new JsonArray();
        for (JsonElement element : panel(request.param("panel"))) {
            JsonObject data = element.getAsJsonObject();
            JsonObject effect = new JsonObject();
            effect.addProperty("effect_id", data.get("effect_id").getAsString());
            effect.addProperty("name", data.get("name").getAsString());
            effect.add("icon_url", urls(StandInServer.url() + "/image/sample.png?w=64&h=64&rgb=" + data.get("rgb").getAsString()));
            effect.add("file_url", urls(StandInServer.url() + "/effect/file/" + request.param("panel") + "/" + data.get("effect_id").getAsString()));
            effects.add(effect);
        }
        return effects;
    }

    /** An effect's file: /effect/file/<panel>/<effect id>. */
    private static StandInServer.Raw effectFile(Request request) throws ApiError {
        String[] names = request.path.substring("/effect/file/".length()).split("/", 2);
        for (JsonElement element : panel(names[0])) {
            if (names.length == 2 && element.getAsJsonObject().get("effect_id").getAsString().equals(names[1])) {
                byte[] body = element.getAsJsonObject().get("resource").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                return new StandInServer.Raw(body, "application/octet-stream");
            }
        }
        throw new ApiError(BAD_PARAM, "no such effect " + request.path);
    }

    private static JsonArray panel(String name) throws ApiError {
        JsonArray effects = name == null ? null : DATA.getAsJsonObject("effects").getAsJsonArray(name);
        if (effects == null) {
            throw new ApiError(BAD_PARAM, "no such effect panel " + name);
        }
        return effects;
    }

    private static JsonObject urls(String url) {
        JsonArray list = new JsonArray();
        list.add(url);
        JsonObject model = new JsonObject();
        model.add("url_list", list);
        return model;
    }

    private static Object workTemplates() {
        JsonArray templates = new JsonArray();
        for (JsonElement element : DATA.getAsJsonArray("work_templates")) {
            String id = element.getAsJsonObject().get("template_id").getAsString();
            String rgb = element.getAsJsonObject().get("rgb").getAsString();
            JsonObject template = new JsonObject();
            template.addProperty("template_id", id);
            template.addProperty("narrow_tos_url", StandInServer.url() + "/image/sample.png?w=64&h=64&rgb=" + rgb);
            template.addProperty("big_tos_url", StandInServer.url() + "/image/sample.png?w=360&h=640&rgb=" + rgb);
            templates.add(template);
        }
        return templates;
    }

    /** A new dance work on a video the uploader has received; the works made are kept in order. */
    private static Object createWork(Request request) throws ApiError {
        JsonObject body = request.json();
        String videoId = body.has("video_id") ? body.get("video_id").getAsString() : "";
        if (!MediaRoutes.UPLOADS.containsKey(videoId)) {
            throw new ApiError(BAD_PARAM, "no uploaded video " + videoId);
        }
        JsonObject work = new JsonObject();
        synchronized (AppPlayRoutes.class) {
            work.addProperty("id", "w-new-" + (WORKS_CREATED.size() + 1));
            work.addProperty("video_id", videoId);
            work.add("funny_record_id", body.get("funny_record_id"));
            work.add("funny_record_type", body.get("type"));
            work.add("template_id", body.get("template_id"));
            // named and pictured as its dance
            for (JsonElement record : DATA.getAsJsonArray("pgc_funny_records")) {
                if (record.getAsJsonObject().get("funny_record_id").equals(body.get("funny_record_id"))) {
                    work.add("name", record.getAsJsonObject().get("name"));
                    work.add("poster_url", record.getAsJsonObject().get("poster_url_v2"));
                }
            }
            WORKS_CREATED.add(work);
        }
        return work;
    }
}
