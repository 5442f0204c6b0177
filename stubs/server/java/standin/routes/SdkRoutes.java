/* The stand-in server's routes for part sdk: settings, images, app log, crash reports, plugins, gecko, deep links. */
package standin.routes;

import standin.StandInServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

public final class SdkRoutes {
    /** The reports the crash collectors were sent, by path. */
    private static final Map<String, List<JsonObject>> REPORTS = new ConcurrentHashMap<>();

    private SdkRoutes() {
    }

    /** AppLog's packs, as they came. */
    public static final List<JsonObject> APP_LOG_PACKS = new CopyOnWriteArrayList<>();
    /** Device ids by openudid, and install ids by openudid and package. */
    private static final Map<String, Long> DEVICE_IDS = new ConcurrentHashMap<>();
    private static final Map<String, Long> INSTALL_IDS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(7_000_000_000L);

    private static Map<String, Object> appLogAnswer() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("magic_tag", "ss_app_log");
        answer.put("message", "success");
        answer.put("server_time", System.currentTimeMillis() / 1000);
        return answer;
    }

    /** The reports sent to a collector's path so far. */
    public static List<JsonObject> reports(String path) {
        return REPORTS.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>());
    }

    public static void register() {
        // a download: size bytes, byte i being i % 251
        StandInServer.route("GET", "/download/blob.bin", request -> {
            byte[] body = new byte[Integer.parseInt(request.query.getOrDefault("size", "1024"))];
            for (int i = 0; i < body.length; i++) {
                body[i] = (byte) (i % 251);
            }
            return new StandInServer.Raw(body, "application/octet-stream");
        });
        // AppLog: device register, settings and event packs (answered outside the envelope)
        StandInServer.route("POST", "/service/2/device_register/", request -> {
            JsonObject header = request.json().getAsJsonObject("header");
            if (header == null || !header.has("openudid") || !header.has("package")) {
                throw new StandInServer.ApiError(400, "a register names the device (openudid) and the app (package)");
            }
            String device = header.get("openudid").getAsString();
            boolean newUser = !DEVICE_IDS.containsKey(device);
            long deviceId = DEVICE_IDS.computeIfAbsent(device, key -> NEXT_ID.incrementAndGet());
            long installId = INSTALL_IDS.computeIfAbsent(device + "/" + header.get("package").getAsString(),
                    key -> NEXT_ID.incrementAndGet());
            Map<String, Object> answer = appLogAnswer();
            answer.put("device_id", deviceId);
            answer.put("install_id", installId);
            answer.put("new_user", newUser ? 1 : 0);
            return StandInServer.Raw.json(answer);
        });
        StandInServer.route("POST", "/service/2/log_settings/", request -> {
            Map<String, Object> answer = appLogAnswer();
            answer.put("config", StandInServer.data("sdk.json").getAsJsonObject("applog_config"));
            return StandInServer.Raw.json(answer);
        });
        StandInServer.route("POST", "/service/2/app_log/", request -> {
            JsonObject pack = request.json();
            JsonObject header = pack.getAsJsonObject("header");
            if (header == null || !header.has("device_id")) {
                throw new StandInServer.ApiError(400, "a pack's header carries its device id");
            }
            APP_LOG_PACKS.add(pack);
            return StandInServer.Raw.json(appLogAnswer());
        });
        // crash collectors: each report is kept; the answer numbers it among those of its path
        for (String path : new String[]{"/monitor/collect/c/crash", "/monitor/collect/c/exception",
                "/monitor/collect/c/native_bin_crash"}) {
            StandInServer.route("POST", path, request -> {
                JsonObject report = request.json();
                if (!report.has("data") || !report.has("header")) {
                    throw new StandInServer.ApiError(400, "a report has data and header");
                }
                List<JsonObject> list = reports(path);
                list.add(report);
                return Map.of("crash_id", list.size());
            });
        }
        // the crash SDK's settings, from sdk.json
        StandInServer.route("GET", "/monitor/appmonitor/v3/settings",
                request -> StandInServer.data("sdk.json").getAsJsonObject("crash_settings"));
        // an image of the size asked (w, h), drawn in the colour asked (rgb hex); the image CDN's
        // template suffix the app adds to a URL (`~58x0.image`, here after the last parameter) is dropped
        StandInServer.route("GET", "/image/sample.png", request -> {
            Map<String, String> query = new HashMap<>();
            request.query.forEach((name, value) -> query.put(name, value.split("~")[0]));
            int width = Integer.parseInt(query.getOrDefault("w", "32"));
            int height = Integer.parseInt(query.getOrDefault("h", "32"));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(Integer.parseInt(query.getOrDefault("rgb", "3366cc"), 16)));
            graphics.fillRect(0, 0, width, height);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new StandInServer.Raw(out.toByteArray(), "image/png");
        });
        // Morpheus: the plugins of sdk.json newer than the versions the app has installed, and their APKs
        StandInServer.route("POST", "/api/plugin/config/v2/", request -> {
            Map<String, Integer> installed = new HashMap<>();
            for (JsonElement item : request.json().getAsJsonArray("plugin")) {
                JsonObject plugin = item.getAsJsonObject();
                installed.put(plugin.get("packagename").getAsString(), plugin.get("versioncode").getAsInt());
            }
            JsonArray plugins = new JsonArray();
            for (JsonElement item : StandInServer.data("sdk.json").getAsJsonArray("plugins")) {
                JsonObject plugin = item.getAsJsonObject().deepCopy();
                if (plugin.get("versioncode").getAsInt() > installed.getOrDefault(plugin.get("packagename").getAsString(), 0)) {
                    String file = plugin.remove("file").getAsString();
                    plugin.addProperty("url", StandInServer.url() + "/plugin/package?file=" + file);
                    plugin.addProperty("md5", md5(pluginFile(file)));
                    plugins.add(plugin);
                }
            }
            JsonObject data = new JsonObject();
            data.add("plugins", plugins);
            return data;
        });
        StandInServer.route("GET", "/plugin/package",
                request -> new StandInServer.Raw(pluginFile(request.param("file")), "application/vnd.android.package-archive"));
    }

    private static byte[] pluginFile(String name) throws StandInServer.ApiError {
        try (InputStream in = SdkRoutes.class.getResourceAsStream("/standin/plugins/" + name.replace("/", ""))) {
            if (in == null) {
                throw new StandInServer.ApiError(404, "no plugin file " + name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
