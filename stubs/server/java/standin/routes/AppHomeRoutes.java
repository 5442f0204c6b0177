/*
 * The stand-in server's routes for part app-home: the English levels the user can pick (one page
 * for each of the server's levels), the newcomer steps' configuration and the books recommended to
 * a newcomer (the server's books that app-home.json names, with their course and resources, paged); the new user's gift (its
 * devices and ad), taken once
 * (a second claim is refused as already received), and whether it was taken (the welfare state); the book museum's filter options; the user's
 * interaction flags (first visits of the daily reading tab); the interest tags a newcomer picks
 * from (those the server checks by default come checked); the daily mission report, until it is
 * read (a new one once the user reads the last mission of a level); the home popups of a tab,
 * each shown until it is recorded; the home feed (the net part's
 * tabs with their book rows, series and songs, and the other sections app-home.json holds for each
 * tab), a module of it refreshed, and a switchable row changed to the server's next books; the Gecko
 * offline-resource server (which channels have a newer package than the versions the app holds,
 * and each package as a zip of the files app-home.json lists for it).
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer;
import standin.StandInServer.ApiError;
import standin.StandInServer.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppHomeRoutes {
    private static final JsonObject DATA = StandInServer.data("app-home.json");
    private static final int BAD_PARAM = NetRoutes.BAD_PARAM;

    private static final JsonObject INTERACTION = DATA.getAsJsonObject("user_interaction").deepCopy();
    private static final JsonObject REPORT = DATA.getAsJsonObject("daily_mission_report").deepCopy();
    private static final Set<String> POPUPS_SHOWN = new HashSet<>();
    /** How often each switchable row was changed. */
    private static final Map<String, Integer> SWITCHES = new HashMap<>();
    /** The error the gift's second claim gets. */
    private static final int GIFT_RECEIVED = 140112005;
    private static JsonObject giftClaim;
    /** How often the gift's state was asked. */
    private static int giftStates;

    private AppHomeRoutes() {
    }

    public static void register() {
        StandInServer.route("GET", "/api/v1/user/level_page", request -> levelPages());
        StandInServer.route("GET", "/api/v1/newcomer/conf", request -> DATA.get("newcomer_conf"));
        StandInServer.route("GET", "/api/v1/newcomer/recommend/picbooks", AppHomeRoutes::newcomerBooks);
        StandInServer.route("GET", "/api/v1/user/ggk/state", request -> giftState());
        StandInServer.route("POST", "/api/v1/user/ggk/submit", AppHomeRoutes::claimGift);
        StandInServer.route("GET", "/api/v1/introduction_record/state", request -> welfareState());
        StandInServer.route("GET", "/api/v1/picbook/filter/options", request -> DATA.get("picbook_filter_options"));
        StandInServer.route("GET", "/api/v1/user_interaction/get", request -> interaction());
        StandInServer.route("POST", "/api/v1/user_interaction/update", AppHomeRoutes::updateInteraction);
        StandInServer.route("GET", "/api/v1/interest_tag/list", request -> interestTags());
        StandInServer.route("GET", "/api/v1/daily_mission/report", request -> report());
        StandInServer.route("POST", "/api/v1/daily_mission/report/read", AppHomeRoutes::readReport);
        StandInServer.route("GET", "/api/v1/home/popup/get", AppHomeRoutes::popups);
        StandInServer.route("POST", "/api/v1/home/popup/record", AppHomeRoutes::recordPopup);
        // the home feed: NetRoutes' answer (registered before this part's) with this part's sections
        StandInServer.route("GET", "/api/v3/home/get", request -> home());
        StandInServer.route("POST", "/api/v1/home/module/refresh", AppHomeRoutes::refreshModules);
        StandInServer.route("POST", "/api/v2/home/module/switch", AppHomeRoutes::switchModule);
        StandInServer.route("POST", "/gecko/server/v2/package", AppHomeRoutes::geckoCheck);
        StandInServer.route("GET", "/gecko/package", AppHomeRoutes::geckoPackage);
    }

    /** A page for each level the server knows, with what a reader at that level can do. */
    private static Object levelPages() {
        JsonArray pages = new JsonArray();
        for (JsonElement level : StandInServer.data("net.json").getAsJsonArray("levels")) {
            JsonObject page = DATA.getAsJsonObject("level_pages").getAsJsonObject(level.getAsString()).deepCopy();
            page.add("level", level);
            pages.add(page);
        }
        return pages;
    }

    /** The interest tags, each checked as the server checks it by default. */
    private static Object interestTags() {
        JsonArray tags = new JsonArray();
        for (JsonElement element : DATA.getAsJsonArray("interest_tags")) {
            JsonObject tag = element.getAsJsonObject().deepCopy();
            tag.add("is_checked", tag.get("is_default_checked"));
            tags.add(tag);
        }
        return tags;
    }

    /** The recommended books as the server holds them, each with why it is recommended; paged. */
    private static Object newcomerBooks(Request request) {
        JsonArray books = new JsonArray();
        for (JsonElement element : DATA.getAsJsonArray("newcomer_recommend")) {
            JsonObject recommended = element.getAsJsonObject();
            for (JsonElement picbook : StandInServer.data("net.json").getAsJsonArray("picbooks")) {
                JsonObject source = picbook.getAsJsonObject();
                if (source.get("id").equals(recommended.get("book_id"))) {
                    JsonObject book = new JsonObject();
                    for (String field : new String[]{"id", "title", "level", "level_raw", "type", "poster_url"}) {
                        book.add(field, source.get(field));
                    }
                    book.add("poster_url_v2", source.get("poster_url"));
                    book.add("recommendation", recommended.get("recommendation"));
                    // what the book's page has, so the book is read from here
                    JsonObject detail = NetRoutes.bookDetail(source);
                    book.add("course", detail.get("course"));
                    book.add("res", detail.get("res"));
                    books.add(book);
                }
            }
        }
        return NetRoutes.paged(request, books);
    }

    /** Whether the new user's gift was claimed; the stand-in's gifts do not expire. */
    private static synchronized Object welfareState() {
        return Map.of("has_receive_ggl_welfare", giftClaim != null, "is_all_expired", false);
    }

    /** The gift on offer: its ad, the devices to pick from, a request id of its own, whether it was claimed. */
    private static synchronized Object giftState() {
        JsonObject gift = DATA.getAsJsonObject("new_user_gift").deepCopy();
        gift.addProperty("request_id", "ggk-" + ++giftStates);
        gift.addProperty("state", giftClaim != null ? 1 : 0);
        return gift;
    }

    /** Keeps the first claim of the gift (the device the user reads on, among others); refuses the next. */
    private static synchronized Object claimGift(Request request) throws ApiError {
        if (giftClaim != null) {
            throw new ApiError(GIFT_RECEIVED, "gift already received");
        }
        giftClaim = request.json();
        return new JsonObject();
    }

    private static synchronized Object interaction() {
        return INTERACTION.deepCopy();
    }

    /** Sets the flags the body names; the others keep their values. */
    private static Object updateInteraction(Request request) {
        JsonObject body = request.json();
        synchronized (AppHomeRoutes.class) {
            for (String flag : INTERACTION.keySet()) {
                if (body.has(flag)) {
                    INTERACTION.add(flag, body.get(flag));
                }
            }
        }
        return new JsonObject();
    }

    /** An event the app sends: once the read-award popup has shown ("read_task_popup"), it is no longer the first. */
    static synchronized void eventSent(String key) {
        if ("read_task_popup".equals(key)) {
            INTERACTION.addProperty("is_first_show_read_mission_popup", false);
        }
    }

    /** A new read award for the user (for tests): its popup is due again. */
    public static synchronized void issueReadAward() {
        INTERACTION.addProperty("is_first_show_read_mission_popup", true);
    }

    /** The user's latest level report while it is unread; once read, none. */
    private static synchronized Object report() {
        return REPORT.get("is_read").getAsBoolean() ? new JsonObject() : REPORT.deepCopy();
    }

    private static Object readReport(Request request) throws ApiError {
        synchronized (AppHomeRoutes.class) {
            if (!REPORT.get("id").getAsString().equals(request.param("id"))) {
                throw new ApiError(BAD_PARAM, "no such report " + request.param("id"));
            }
            REPORT.addProperty("is_read", true);
        }
        return new JsonObject();
    }

    /**
     * The home as the net part builds it (book rows, series, songs), each tab followed by the
     * sections app-home.json holds for it, their items filled from the server's books and topics;
     * a tab's banner block (type 14, which lays out the page's top spacing) leads it.
     */
    private static JsonObject home() throws ApiError {
        JsonObject home = (JsonObject) NetRoutes.home();
        for (JsonElement element : home.getAsJsonArray("tabs")) {
            JsonObject tab = element.getAsJsonObject();
            JsonArray modules = tab.getAsJsonArray("modules");
            JsonElement requestId = modules.size() > 0 ? modules.get(0).getAsJsonObject().get("request_id") : null;
            JsonArray sections = DATA.getAsJsonObject("home_sections").getAsJsonArray(tab.get("tab_id").getAsString());
            JsonArray banners = new JsonArray();
            for (JsonElement section : sections == null ? new JsonArray() : sections) {
                JsonObject module = section.getAsJsonObject().deepCopy();
                module.add("tab_id", tab.get("tab_id"));
                module.add("request_id", requestId);
                module.add("items", items(module, requestId));
                (module.get("type").getAsInt() == 14 ? banners : modules).add(module);
            }
            banners.addAll(modules);
            tab.add("modules", banners);
        }
        return home;
    }

    /** A section's items: the books, topics, records, tags, banners or read task it names. */
    private static JsonArray items(JsonObject module, JsonElement requestId) throws ApiError {
        JsonArray items = new JsonArray();
        int type = module.get("type").getAsInt();
        JsonObject net = StandInServer.data("net.json");
        for (JsonElement id : array(module.remove("books"))) {
            JsonObject book = picBook(net, id.getAsString(), requestId);
            book.addProperty("is_temp_free", module.has("temp_free"));
            items.add(NetRoutes.item(type, id.getAsString(), "pic_book", book));
        }
        for (JsonElement id : array(module.remove("topics"))) {
            JsonObject card = NetRoutes.topicCard(id.getAsString(), requestId == null ? null : requestId.getAsString());
            card.add("label_image_url", card.get("poster_url"));
            items.add(NetRoutes.item(type, id.getAsString(), "topic", card));
        }
        String[][] literal = {{"records", "record"}, {"top_tags", "top_tag"}, {"banners", "banner"}};
        for (String[] kind : literal) {
            for (JsonElement value : array(module.remove(kind[0]))) {
                JsonObject copy = value.getAsJsonObject().deepCopy();
                copy.add("request_id", requestId);
                items.add(NetRoutes.item(type, copy.get("id").getAsString(), kind[1], copy));
            }
        }
        if (module.has("read_task")) {
            JsonObject task = module.remove("read_task").getAsJsonObject();
            String book = task.getAsJsonObject("curr").get("pic_book_id").getAsString();
            JsonObject item = NetRoutes.item(type, book, "read_task", task);
            item.add("pic_book", picBook(net, book, requestId));
            items.add(item);
        }
        return items;
    }

    private static JsonArray array(JsonElement element) {
        return element == null ? new JsonArray() : element.getAsJsonArray();
    }

    private static JsonObject picBook(JsonObject net, String id, JsonElement requestId) throws ApiError {
        JsonObject source = NetRoutes.find(net.getAsJsonArray("picbooks"), id);
        JsonObject book = new JsonObject();
        for (String field : new String[]{"id", "title", "poster_url", "is_vip"}) {
            book.add(field, source.get(field));
        }
        book.add("request_id", requestId);
        return book;
    }

    /** The modules of the home, on any tab, whose keys the request names, as the home now has them. */
    private static Object refreshModules(Request request) throws ApiError {
        JsonArray keys = array(request.json().get("keys"));
        JsonArray modules = new JsonArray();
        for (JsonElement tab : home().getAsJsonArray("tabs")) {
            for (JsonElement module : tab.getAsJsonObject().getAsJsonArray("modules")) {
                if (keys.contains(module.getAsJsonObject().get("key"))) {
                    modules.add(module);
                }
            }
        }
        return modules;
    }

    /**
     * A switchable row with as many books as it shows, the next ones in the server's book list
     * after those it showed last (from the start again past the end).
     */
    private static Object switchModule(Request request) throws ApiError {
        String key = request.param("key");
        for (JsonElement tab : home().getAsJsonArray("tabs")) {
            for (JsonElement element : tab.getAsJsonObject().getAsJsonArray("modules")) {
                JsonObject module = element.getAsJsonObject();
                if (module.get("key").getAsString().equals(key) && module.get("can_switch") != null
                        && module.get("can_switch").getAsBoolean()) {
                    JsonArray shown = module.getAsJsonArray("items");
                    JsonObject net = StandInServer.data("net.json");
                    JsonArray books = net.getAsJsonArray("picbooks");
                    int switches;
                    synchronized (AppHomeRoutes.class) {
                        switches = SWITCHES.merge(key, 1, Integer::sum);
                    }
                    int first = 0;
                    for (int i = 0; i < books.size(); i++) {
                        if (books.get(i).getAsJsonObject().get("id").equals(shown.get(0).getAsJsonObject().get("object_id"))) {
                            first = i;
                        }
                    }
                    JsonArray items = new JsonArray();
                    for (int i = 0; i < shown.size(); i++) {
                        String id = books.get((first + switches * shown.size() + i) % books.size()).getAsJsonObject().get("id").getAsString();
                        items.add(NetRoutes.item(module.get("type").getAsInt(), id, "pic_book", picBook(net, id, module.get("request_id"))));
                    }
                    module.add("items", items);
                    return module;
                }
            }
        }
        throw new ApiError(BAD_PARAM, "no switchable module " + key);
    }

    /** The popups of the tab (or of every tab, when the popup names none) not yet recorded. */
    private static Object popups(Request request) {
        String tab = request.param("tab_id");
        JsonArray answer = new JsonArray();
        for (JsonElement element : DATA.getAsJsonArray("home_popups")) {
            JsonObject popup = element.getAsJsonObject();
            String popupTab = popup.get("tab_id").getAsString();
            boolean shown;
            synchronized (AppHomeRoutes.class) {
                shown = POPUPS_SHOWN.contains(popup.get("id").getAsString());
            }
            if (!shown && (popupTab.isEmpty() || popupTab.equals(tab))) {
                JsonObject copy = popup.deepCopy();
                copy.remove("tab_id");
                answer.add(copy);
            }
        }
        return answer;
    }

    private static Object recordPopup(Request request) throws ApiError {
        String id = request.param("popup_id");
        if (id == null || id.isEmpty()) {
            throw new ApiError(BAD_PARAM, "a popup record needs its popup_id");
        }
        synchronized (AppHomeRoutes.class) {
            POPUPS_SHOWN.add(id);
        }
        return new JsonObject();
    }

    /**
     * For each access key, the channels asked for whose package is newer than the local version;
     * status 2000 when none is.
     */
    private static Object geckoCheck(Request request) {
        JsonObject channels = DATA.getAsJsonObject("gecko_channels");
        JsonObject packages = new JsonObject();
        JsonElement deployments = request.json().get("deployments");
        if (deployments != null && deployments.isJsonObject()) {
            for (Map.Entry<String, JsonElement> key : deployments.getAsJsonObject().entrySet()) {
                JsonArray offered = new JsonArray();
                for (JsonElement asked : key.getValue().getAsJsonArray()) {
                    String channel = asked.getAsJsonObject().get("channel").getAsString();
                    long local = asked.getAsJsonObject().get("local_version").getAsLong();
                    JsonObject known = channels.getAsJsonObject(channel);
                    if (known != null && known.get("version").getAsLong() > local) {
                        JsonObject pkg = new JsonObject();
                        pkg.addProperty("channel", channel);
                        pkg.addProperty("version", known.get("version").getAsLong());
                        pkg.addProperty("package_url", "https://" + request.headers.getOrDefault("x-eb-host", "gecko.snssdk.com")
                                + "/gecko/package?channel=" + channel + "&version=" + known.get("version").getAsLong());
                        offered.add(pkg);
                    }
                }
                if (offered.size() > 0) {
                    packages.add(key.getKey(), offered);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", packages.size() == 0 ? 2000 : 0);
        JsonObject data = new JsonObject();
        data.add("packages", packages);
        answer.add("data", data);
        return StandInServer.Raw.json(answer);
    }

    /** The channel's package at its current version, a zip of its files. */
    private static Object geckoPackage(Request request) throws ApiError {
        JsonObject known = DATA.getAsJsonObject("gecko_channels").getAsJsonObject(String.valueOf(request.param("channel")));
        if (known == null || !known.get("version").getAsString().equals(request.param("version"))) {
            throw new ApiError(404, "no such package");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> file : known.getAsJsonObject("files").entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Raw(out.toByteArray(), "application/zip");
    }

    /**
     * The user read the last mission of a level: its report, unread, names it, its books, the days
     * it took and the next level's first phase.
     */
    static synchronized void levelPassed(int level, int phase, int books, long days) {
        REPORT.addProperty("id", "report-L" + level);
        REPORT.addProperty("level", level);
        REPORT.addProperty("phase", phase);
        REPORT.addProperty("book_count", books);
        REPORT.addProperty("spend_days", days);
        REPORT.addProperty("upgrade_level", level + 1);
        REPORT.addProperty("upgrade_phase", 1);
        REPORT.addProperty("is_read", false);
    }
}
