/*
 * The stand-in server's routes for part net: the app's global config, the user's info and its
 * updates (the level among them), the CDN domains and the settings; the reading the API serves
 * (picture books with their modules, each with the user's VIP permit, and pages, a series, a song
 * topic, the daily missions at the user's level, the home layout, and the content files on the
 * object CDN that their res name)
 * with the user's progress: a module entered counts towards its
 * book, a book with every module entered is read. The daily missions open one book a day: the
 * next opens on a day after the one before was read; the list of a phase ends at its first locked
 * mission, and the phase the app sets must hold an open one. The user starts as the data file has it and
 * changes with what the app sends; a request carrying a session token the server did not issue
 * answers 196001 (login expired).
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.StandInServer;
import standin.StandInServer.ApiError;
import standin.StandInServer.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NetRoutes {
    static final int LOGIN_EXPIRED = 196001;
    static final int BAD_PARAM = 1001;
    private static final JsonObject DATA = StandInServer.data("net.json");
    private static final JsonObject USER = DATA.getAsJsonObject("user").deepCopy();
    private static int settingsVersion;
    private static int answers;
    /** Per book, the modules entered, and when the book was last read (seconds). */
    private static final Map<String, Set<String>> ENTERED = new HashMap<>();
    private static final Map<String, Long> LAST_READ = new HashMap<>();
    /** Per book read, the server's day it was read on; the days the test clock moved on; the daily missions' phase (0: the user's progress). */
    private static final Map<String, Long> READ_DAY = new HashMap<>();
    private static long daysPassed;
    private static int phase;

    private NetRoutes() {
    }

    public static void register() {
        StandInServer.route("GET", "/api/v1/app/global", request -> DATA.get("app_global"));
        StandInServer.route("GET", "/api/v1/user_info/get", request -> {
            checkSession(request);
            synchronized (USER) {
                JsonObject user = USER.deepCopy();
                user.addProperty("total_read_books", user.get("total_read_books").getAsInt() + readBooks());
                return user;
            }
        });
        StandInServer.route("POST", "/api/v1/user_info/update", NetRoutes::updateUser);
        StandInServer.route("POST", "/api/v1/daily_mission/set", NetRoutes::setMission);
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
        StandInServer.route("GET", "/api/v1/picbook/list", NetRoutes::bookList);
        StandInServer.route("GET", "/api/v1/picbook/detail", request -> bookDetail(book(request.param("id"))));
        StandInServer.route("POST", "/api/v1/module/enter", NetRoutes::enterModule);
        StandInServer.route("GET", "/api/v1/user/history/list", NetRoutes::history);
        StandInServer.route("GET", "/api/v1/topic/get", NetRoutes::topic);
        StandInServer.route("GET", "/api/v1/expand/song_topic/list", request -> paged(request, DATA.getAsJsonArray("song_topics")));
        StandInServer.route("GET", "/api/v1/expand/song_topic/detail", request -> {
            JsonObject topic = find(DATA.getAsJsonArray("song_topics"), request.param("id")).deepCopy();
            JsonObject page = paged(request, topic.getAsJsonArray("songs"));
            topic.add("songs", page.get("data"));
            page.add("data", topic);
            return page;
        });
        StandInServer.route("GET", "/api/v1/daily_mission/list", NetRoutes::dailyMissions);
        StandInServer.route("GET", "/api/v1/daily_mission/curr", request -> currentMission());
        StandInServer.route("GET", "/api/v3/home/get", request -> home());
        StandInServer.route("GET", "/service/settings/v3/", NetRoutes::settings);
        StandInServer.route("POST", "/service/settings/v3/", NetRoutes::settings);
        // the object CDN (its hosts pointed here): a content file a book's res names
        StandInServer.routePrefix("GET", "/obj/", NetRoutes::content);
    }

    /**
     * The file a res names by its content_url_v2: its book's id, title and words, and the res id.
     * Any other object is missing: HTTP 404.
     */
    private static StandInServer.Raw content(Request request) throws ApiError {
        String key = request.path.substring("/obj/".length());
        for (JsonElement element : DATA.getAsJsonArray("picbooks")) {
            JsonObject book = element.getAsJsonObject();
            for (JsonElement res : book.getAsJsonArray("res")) {
                JsonElement url = res.getAsJsonObject().get("content_url_v2");
                if (url != null && url.getAsString().equals(key)) {
                    JsonObject content = new JsonObject();
                    content.add("book_id", book.get("id"));
                    content.add("title", book.get("title"));
                    content.add("res_id", res.getAsJsonObject().get("res_id"));
                    content.add("words", book.get("keywords_v2"));
                    return StandInServer.Raw.json(content);
                }
            }
        }
        return new StandInServer.Raw(("no object " + key).getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/plain", 404);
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
     * has; tag_ids sets user_tag_ids, level must be one of the levels, and an avatar_image_id
     * makes the avatar URL that image's address here. Any other field, the
     * server's own (the user id, the VIP status), or a value of the wrong type, refuses the whole
     * update. As in proto3, a field at its zero value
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
            if (now == null || "user_id".equals(key) || key.contains("vip") || !sameKind(now, value)) {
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
            if (changes.has("avatar_image_id")) {
                USER.addProperty("avatar_url_v2", AppUserRoutes.imageUrl(changes.get("avatar_image_id").getAsString()));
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
            if (USER.get("level").getAsInt() != level.getAsInt()) {
                phase = 0;
            }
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

    // ---- reading ----

    static JsonObject find(JsonArray items, String id) throws ApiError {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new ApiError(BAD_PARAM, "no such id " + id);
    }

    private static JsonObject book(String id) throws ApiError {
        return find(DATA.getAsJsonArray("picbooks"), id);
    }

    /** 0 not started, 1 started, 2 read (every module entered). */
    private static synchronized int studyStatus(JsonObject book) {
        Set<String> entered = ENTERED.get(book.get("id").getAsString());
        if (entered == null || entered.isEmpty()) {
            return 0;
        }
        return entered.size() == book.getAsJsonArray("modules").size() ? 2 : 1;
    }

    private static int readBooks() {
        int read = 0;
        for (JsonElement book : DATA.getAsJsonArray("picbooks")) {
            read += studyStatus(book.getAsJsonObject()) == 2 ? 1 : 0;
        }
        return read;
    }

    /**
     * The book's short form (the list, series, history and mission entries) with its study status
     * and the id of the answer it is part of.
     */
    private static JsonObject simple(JsonObject book, String requestId) {
        JsonObject simple = new JsonObject();
        for (String key : new String[]{"id", "title", "level", "phase", "type", "is_vip", "is_temp_free", "poster_url",
                "poster_url_v2", "tags"}) {
            simple.add(key, book.get(key));
        }
        simple.addProperty("book_type", book.get("type").getAsInt());
        simple.addProperty("study_status", studyStatus(book));
        simple.addProperty("request_id", requestId);
        return simple;
    }

    /** A new id for an answer; the app tracks what it shows from a list by the answer's id. */
    private static synchronized String requestId() {
        return "req-" + (++answers);
    }

    static JsonObject bookDetail(JsonObject book) {
        JsonObject detail = book.deepCopy();
        detail.remove("modules");
        // The detail page's tag row takes its text colour from a string the app hides (an empty
        // colour there fails the page before its modules show), so the detail's tag list is empty.
        detail.add("tags", new JsonArray());
        String id = book.get("id").getAsString();
        JsonArray modules = new JsonArray();
        int index = 0;
        for (JsonElement element : book.getAsJsonArray("modules")) {
            JsonObject module = element.getAsJsonObject().deepCopy();
            String moduleId = module.get("id").getAsString();
            module.addProperty("index", index++);
            module.addProperty("is_lock", false);
            module.addProperty("study_id", id + "/" + moduleId);
            module.addProperty("vip_permit", vipPermit(book));
            synchronized (NetRoutes.class) {
                module.addProperty("status", ENTERED.getOrDefault(id, Set.of()).contains(moduleId) ? 1 : 0);
            }
            modules.add(module);
        }
        JsonObject course = new JsonObject();
        course.addProperty("id", "course-" + id);
        course.addProperty("class_id", id);
        course.add("modules", modules);
        detail.add("course", course);
        detail.addProperty("study_status", studyStatus(book));
        return detail;
    }

    /**
     * The user's permit for an item (a book, a song) by its is_vip: 2 for a VIP item and a user
     * without VIP (vip_level 0), who may have a part of it only; else 1, the whole.
     */
    static int vipPermit(JsonObject item) {
        synchronized (USER) {
            return item.get("is_vip").getAsBoolean() && USER.get("vip_level").getAsInt() == 0 ? 2 : 1;
        }
    }

    /** A page of the items, page and size as asked (1 and 10 when not, or when 0: unset). */
    static JsonObject paged(Request request, JsonArray items) {
        int page = number(request.param("page"), 0) > 0 ? number(request.param("page"), 0) : 1;
        int size = number(request.param("size"), 0) > 0 ? number(request.param("size"), 0) : 10;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            data.add(items.get(i));
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("has_more", page * size < items.size());
        paging.addProperty("page", page);
        paging.addProperty("size", size);
        paging.addProperty("total_count", items.size());
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("page", paging);
        return answer;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The books of the level, tag and book type asked (each when given). */
    private static Object bookList(Request request) {
        int level = number(request.param("level"), 0);
        int tag = number(request.param("tag"), 0);
        int type = number(request.param("book_type"), 0);
        String requestId = requestId();
        JsonArray books = new JsonArray();
        for (JsonElement element : DATA.getAsJsonArray("picbooks")) {
            JsonObject book = element.getAsJsonObject();
            boolean tagged = tag == 0;
            for (JsonElement bookTag : book.getAsJsonArray("tags")) {
                tagged |= bookTag.getAsJsonObject().get("id").getAsInt() == tag;
            }
            if ((level == 0 || book.get("level").getAsInt() == level) && tagged
                    && (type == 0 || book.get("type").getAsInt() == type)) {
                books.add(simple(book, requestId));
            }
        }
        return paged(request, books);
    }

    private static Object enterModule(Request request) throws ApiError {
        checkSession(request);
        JsonObject book = book(request.param("class_id"));
        String moduleId = request.param("module_id");
        find(book.getAsJsonArray("modules"), moduleId);
        String id = book.get("id").getAsString();
        int entered;
        boolean read;
        synchronized (NetRoutes.class) {
            Set<String> modules = ENTERED.computeIfAbsent(id, key -> new LinkedHashSet<>());
            modules.add(moduleId);
            entered = modules.size();
            LAST_READ.put(id, System.currentTimeMillis() / 1000);
            read = entered == book.getAsJsonArray("modules").size() && READ_DAY.putIfAbsent(id, today()) == null;
        }
        // the last mission of the user's level read: the level is passed, its report issued
        List<JsonObject> level = booksAtUserLevel();
        if (read && level.contains(book) && level.stream().allMatch(mission -> studyStatus(mission) == 2)) {
            long first;
            synchronized (NetRoutes.class) {
                first = level.stream().mapToLong(mission -> READ_DAY.get(mission.get("id").getAsString())).min().getAsLong();
            }
            AppHomeRoutes.levelPassed(book.get("level").getAsInt(), book.get("phase").getAsInt(), level.size(), today() - first + 1);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("progress", entered * 100 / book.getAsJsonArray("modules").size());
        answer.addProperty("study_id", id + "/" + moduleId);
        return answer;
    }

    /** The books read, the last read first. */
    private static Object history(Request request) throws ApiError {
        checkSession(request);
        List<Map.Entry<String, Long>> read;
        synchronized (NetRoutes.class) {
            read = new ArrayList<>(LAST_READ.entrySet());
        }
        read.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray history = new JsonArray();
        String requestId = requestId();
        for (Map.Entry<String, Long> entry : read) {
            JsonObject item = simple(book(entry.getKey()), requestId);
            item.addProperty("book_id", entry.getKey());
            item.addProperty("last_read_at", entry.getValue());
            history.add(item);
        }
        return paged(request, history);
    }

    /** The series with a page of its books; the paging stands beside the topic. */
    private static Object topic(Request request) throws ApiError {
        JsonObject topic = find(DATA.getAsJsonArray("topics"), request.param("topic_id")).deepCopy();
        JsonArray books = new JsonArray();
        String requestId = requestId();
        for (JsonElement id : topic.getAsJsonArray("pic_book_ids")) {
            books.add(simple(book(id.getAsString()), requestId));
        }
        topic.remove("pic_book_ids");
        JsonObject page = paged(request, books);
        topic.add("pic_book_list", page.get("data"));
        page.add("data", topic);
        return page;
    }

    private static List<JsonObject> booksAtUserLevel() {
        synchronized (USER) {
            return booksAt(USER.get("level").getAsInt());
        }
    }

    private static List<JsonObject> booksAt(int level) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonElement book : DATA.getAsJsonArray("picbooks")) {
            if (book.getAsJsonObject().get("level").getAsInt() == level) {
                books.add(book.getAsJsonObject());
            }
        }
        return books;
    }

    /**
     * One mission a book at the user's level, in order, each with its index in its phase; a
     * mission is locked until the one before was read on an earlier day (one book a day).
     */
    private static List<JsonObject> missions(List<JsonObject> books) {
        List<JsonObject> missions = new ArrayList<>();
        boolean lockedFromHere = false;
        long today = today();
        Map<Integer, Integer> inPhase = new HashMap<>();
        for (JsonObject book : books) {
            int phase = book.get("phase").getAsInt();
            JsonObject mission = new JsonObject();
            mission.addProperty("id", "mission-" + book.get("id").getAsString());
            mission.add("book_id", book.get("id"));
            mission.addProperty("index", inPhase.merge(phase, 1, Integer::sum) - 1);
            mission.add("level", book.get("level"));
            mission.addProperty("phase", phase);
            mission.addProperty("is_lock", lockedFromHere);
            mission.addProperty("is_new", !lockedFromHere && studyStatus(book) != 2);
            Long readDay;
            synchronized (NetRoutes.class) {
                readDay = READ_DAY.get(book.get("id").getAsString());
            }
            lockedFromHere = lockedFromHere || readDay == null || readDay >= today;
            missions.add(mission);
        }
        return missions;
    }

    /** The server's day: days since the epoch, moved on by {@link #nextDay()}. */
    private static synchronized long today() {
        return System.currentTimeMillis() / 86_400_000L + daysPassed;
    }

    /** Moves the server's clock to the next day: books read today unlock their next mission. */
    public static synchronized void nextDay() {
        daysPassed++;
    }

    /** The phase the missions are read in: the one the user set, else that of the first unread open mission. */
    private static int phase(List<JsonObject> missions) {
        synchronized (USER) {
            if (phase > 0) {
                return phase;
            }
        }
        int at = missions.isEmpty() ? 1 : missions.get(0).get("phase").getAsInt();
        for (JsonObject mission : missions) {
            if (mission.get("is_lock").getAsBoolean()) {
                break;
            }
            at = mission.get("phase").getAsInt();
            if (mission.get("is_new").getAsBoolean()) {
                break;
            }
        }
        return at;
    }

    /**
     * The missions of the level and phase the app asks for (the user's when it sends none), up
     * to the first locked one, with their books; a read book's study status is 3.
     */
    private static Object dailyMissions(Request request) {
        int level = number(request.param("level"), 0);
        List<JsonObject> books = level > 0 ? booksAt(level) : booksAtUserLevel();
        List<JsonObject> all = missions(books);
        int phase = number(request.param("phase"), 0) > 0 ? number(request.param("phase"), 0) : phase(all);
        JsonArray missions = new JsonArray();
        JsonArray simple = new JsonArray();
        String requestId = requestId();
        for (int i = 0; i < all.size(); i++) {
            JsonObject mission = all.get(i);
            if (mission.get("phase").getAsInt() != phase) {
                continue;
            }
            JsonObject book = simple(books.get(i), requestId);
            if (studyStatus(books.get(i)) == 2) {
                book.addProperty("study_status", 3);
            }
            simple.add(book);
            missions.add(mission);
            if (mission.get("is_lock").getAsBoolean()) {
                break;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("books", simple);
        answer.add("missions", missions);
        return answer;
    }

    /**
     * In the user's phase, the first open mission not yet read (else the last open one); the
     * last open mission of the level; and where the level starts.
     */
    private static Object currentMission() {
        List<JsonObject> books = booksAtUserLevel();
        List<JsonObject> missions = missions(books);
        int phase = phase(missions);
        JsonObject answer = new JsonObject();
        JsonElement latest = null;
        JsonElement last = null;
        for (JsonObject mission : missions) {
            if (mission.get("is_lock").getAsBoolean()) {
                break;
            }
            latest = mission;
            if (mission.get("phase").getAsInt() == phase && !answer.has("curr")) {
                last = mission;
                if (mission.get("is_new").getAsBoolean()) {
                    answer.add("curr", mission);
                }
            }
        }
        if (!answer.has("curr") && last != null) {
            answer.add("curr", last);
        }
        answer.add("latest", latest);
        if (!books.isEmpty()) {
            JsonObject first = new JsonObject();
            first.add("level", books.get(0).get("level"));
            first.add("phase", books.get(0).get("phase"));
            answer.add("first_level_phase", first);
        }
        return answer;
    }

    /**
     * The daily missions' level and phase: a phase sent must hold an open mission of the level;
     * without one, the missions follow the user's progress at the level.
     */
    private static Object setMission(Request request) throws ApiError {
        checkSession(request);
        JsonObject sent = request.json();
        int asked = sent.has("phase") ? sent.get("phase").getAsInt() : 0;
        boolean open = asked == 0;
        if (!open && sent.has("level") && sent.get("level").isJsonPrimitive() && sent.get("level").getAsJsonPrimitive().isNumber()) {
            for (JsonObject mission : missions(booksAt(sent.get("level").getAsInt()))) {
                open |= !mission.get("is_lock").getAsBoolean() && mission.get("phase").getAsInt() == asked;
            }
        }
        if (!open) {
            throw new ApiError(BAD_PARAM, "phase " + asked + " is not open");
        }
        setLevel(sent.get("level"));
        synchronized (USER) {
            phase = asked;
        }
        return new JsonObject();
    }

    /**
     * The series as a home card: its name, poster, and how many of its books the user has read
     * of how many.
     */
    static JsonObject topicCard(String id, String requestId) throws ApiError {
        JsonObject topic = find(DATA.getAsJsonArray("topics"), id);
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.add("name", topic.get("topic_name"));
        card.add("simple_intro", topic.get("description"));
        card.add("poster_url", topic.get("phone_image_url"));
        card.add("poster_url_v2", topic.get("phone_image_url_v2"));
        int read = 0;
        for (JsonElement book : topic.getAsJsonArray("pic_book_ids")) {
            read += studyStatus(book(book.getAsString())) == 2 ? 1 : 0;
        }
        card.addProperty("pic_book_count", topic.getAsJsonArray("pic_book_ids").size());
        card.addProperty("read_count", read);
        card.addProperty("request_id", requestId);
        return card;
    }

    /** The home layout, its modules filled with the books, series and songs they name. */
    static Object home() throws ApiError {
        JsonObject home = DATA.getAsJsonObject("home").deepCopy();
        String requestId = requestId();
        for (JsonElement tab : home.getAsJsonArray("tabs")) {
            for (JsonElement element : tab.getAsJsonObject().getAsJsonArray("modules")) {
                JsonObject module = element.getAsJsonObject();
                module.add("tab_id", tab.getAsJsonObject().get("tab_id"));
                module.addProperty("request_id", requestId);
                JsonArray items = new JsonArray();
                if (module.has("topic")) {
                    String id = module.remove("topic").getAsString();
                    module.add("topic", topicCard(id, requestId));
                    if (!module.has("books")) {
                        items.add(item(6, id, "topic", topicCard(id, requestId)));
                    }
                }
                if (module.has("books")) {
                    for (JsonElement id : module.remove("books").getAsJsonArray()) {
                        JsonObject book = simple(book(id.getAsString()), requestId);
                        synchronized (NetRoutes.class) {
                            book.addProperty("learned_count", ENTERED.getOrDefault(id.getAsString(), Set.of()).size());
                        }
                        items.add(item(1, id.getAsString(), "pic_book", book));
                    }
                }
                if (module.has("song_topic")) {
                    JsonObject topic = find(DATA.getAsJsonArray("song_topics"), module.remove("song_topic").getAsString());
                    for (JsonElement song : topic.getAsJsonArray("songs")) {
                        JsonObject item = song.getAsJsonObject().deepCopy();
                        item.add("topic_id", topic.get("id"));
                        item.add("song_topic_title", topic.get("name"));
                        item.add("brand_title", topic.get("name"));
                        item.add("tag_id", topic.get("tag_id"));
                        item.add("tag_name", topic.get("tag_name"));
                        items.add(item(8, item.get("id").getAsString(), "song", item));
                    }
                }
                module.add("items", items);
            }
        }
        return home;
    }

    static JsonObject item(int type, String id, String key, JsonObject value) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("object_id", id);
        item.add(key, value);
        return item;
    }
}
