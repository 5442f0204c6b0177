/*
 * Stand-in server routes of part media: upload authorizations (image/upload/auth,
 * video_upload/authV4 and authV5), the uploads that the uploader stand-in sends with them, the
 * update check, the video play API with the streams it names, and the monitor's APM settings and
 * cloud messages (the commands waiting for a device, and the results it sends back).
 */
package standin.routes;

import standin.StandInServer;
import standin.StandInServer.ApiError;
import standin.StandInServer.Request;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class MediaRoutes {
    /** Authorizations handed out, each good for uploads. */
    private static final Set<String> AUTHS = ConcurrentHashMap.newKeySet();
    /** What was uploaded, by its uri or video id. */
    public static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static final AtomicInteger COUNTER = new AtomicInteger();
    /** The cloud message results devices sent, in the order they came. */
    public static final List<com.google.gson.JsonObject> CLOUD_RESULTS = new CopyOnWriteArrayList<>();

    private MediaRoutes() {
    }

    public static void register() {
        StandInServer.route("GET", "/api/v1/image/upload/auth", MediaRoutes::authorize);
        StandInServer.route("GET", "/api/v1/video/video_upload/authV4", MediaRoutes::authorize);
        StandInServer.route("GET", "/api/v1/video/video_upload/authV5", MediaRoutes::authorize);
        StandInServer.route("POST", "/upload/image", MediaRoutes::uploadImage);
        StandInServer.route("POST", "/upload/video", MediaRoutes::uploadVideo);
        StandInServer.route("GET", "/check_version/v6/", MediaRoutes::checkVersion);
        StandInServer.routePrefix("GET", "/video/play/", MediaRoutes::playInfo);
        StandInServer.routePrefix("GET", "/video/file/", request -> new StandInServer.Raw(stream(request.path),
                "video/mp4"));
        StandInServer.route("GET", "/monitor/appmonitor/v2/settings", MediaRoutes::apmSettings);
        StandInServer.route("GET", "/monitor/cloudmessage/pull", MediaRoutes::cloudCommands);
        StandInServer.route("POST", "/monitor/cloudmessage/result", request -> {
            com.google.gson.JsonObject result = request.json();
            if (!result.has("id") || !result.has("device_id")) {
                throw new ApiError(400, "a result names its command (id) and device (device_id)");
            }
            CLOUD_RESULTS.add(result);
            return new LinkedHashMap<>();
        });
        StandInServer.route("GET", "/update/package.apk", request -> new StandInServer.Raw(updatePackage(),
                "application/vnd.android.package-archive"));
    }

    /** The APM settings of media.json, for a device and app that name themselves. */
    private static Object apmSettings(Request request) throws ApiError {
        if (request.param("device_id") == null || request.param("aid") == null) {
            throw new ApiError(400, "settings are asked with aid and device_id");
        }
        return StandInServer.Raw.json(StandInServer.data("media.json").getAsJsonObject("apm_settings"));
    }

    /** The cloud commands of media.json that this device has not answered yet. */
    private static Object cloudCommands(Request request) throws ApiError {
        String device = request.param("device_id");
        if (device == null) {
            throw new ApiError(400, "commands are pulled with device_id");
        }
        com.google.gson.JsonArray waiting = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement command : StandInServer.data("media.json").getAsJsonArray("cloud_commands")) {
            String id = command.getAsJsonObject().get("id").getAsString();
            if (CLOUD_RESULTS.stream().noneMatch(result -> id.equals(result.get("id").getAsString())
                    && device.equals(result.get("device_id").getAsString()))) {
                waiting.add(command);
            }
        }
        com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
        answer.add("commands", waiting);
        return StandInServer.Raw.json(answer);
    }

    /**
     * The newest version from media.json (or the environment's STANDIN_UPDATE_VERSION, so that a
     * start can be run as the newest build), with its package's address and size.
     */
    private static Object checkVersion(Request request) throws ApiError {
        String current = request.param("version_code");
        if (current == null) {
            throw new ApiError(400, "version_code missing");
        }
        com.google.gson.JsonObject update = StandInServer.data("media.json").getAsJsonObject("update");
        String newestSet = System.getenv("STANDIN_UPDATE_VERSION");
        int newest = newestSet != null ? Integer.parseInt(newestSet) : update.get("version_code").getAsInt();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version_code", newest);
        data.put("version_name", update.get("version_name").getAsString());
        data.put("title", update.get("title").getAsString());
        data.put("whats_new", update.get("whats_new").toString());
        data.put("force_update", update.get("force_update").getAsBoolean());
        data.put("button_text", update.get("button_text").getAsString());
        data.put("install_button_text", update.get("install_button_text").getAsString());
        data.put("ignore_text", update.get("ignore_text").getAsString());
        data.put("download_url", "/update/package.apk");
        data.put("size", updatePackage().length);
        data.put("has_update", newest > Integer.parseInt(current));
        return data;
    }

    /** The newest version's package: a zip holding its version name. */
    private static byte[] updatePackage() {
        com.google.gson.JsonObject update = StandInServer.data("media.json").getAsJsonObject("update");
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(update.get("version_name").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("padding.bin"));
            zip.write(new byte[update.get("package_size").getAsInt()]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static Object authorize(Request request) {
        String accessKey = "ak-" + UUID.randomUUID();
        String auth = "auth-" + UUID.randomUUID();
        AUTHS.add(auth);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_key", accessKey);
        data.put("auth", auth);
        return data;
    }

    private static void checkAuth(Request request) throws ApiError {
        String auth = request.headers.get("authorization");
        if (auth == null || !AUTHS.contains(auth)) {
            throw new ApiError(401, "upload without a valid authorization");
        }
        if (request.body.length == 0) {
            throw new ApiError(400, "empty upload");
        }
    }

    private static Object uploadImage(Request request) throws ApiError {
        checkAuth(request);
        String uri = "image/" + COUNTER.incrementAndGet() + "-" + Integer.toHexString(java.util.Arrays.hashCode(request.body));
        UPLOADS.put(uri, request.body);
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("size", request.body.length);
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(request.body));
            if (image == null) {
                throw new ApiError(415, "not an image");
            }
            meta.put("width", image.getWidth());
            meta.put("height", image.getHeight());
            meta.put("format", formatOf(request.body));
        } catch (IOException e) {
            throw new ApiError(415, "not an image: " + e.getMessage());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uri", uri);
        data.put("meta", meta);
        return data;
    }

    private static String formatOf(byte[] bytes) {
        if (bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P') {
            return "png";
        }
        if (bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8) {
            return "jpeg";
        }
        return "image";
    }

    private static Object uploadVideo(Request request) throws ApiError {
        checkAuth(request);
        String vid = "v" + COUNTER.incrementAndGet();
        UPLOADS.put(vid, request.body);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vid", vid);
        data.put("cover_uri", "cover/" + vid);
        return data;
    }

    /**
     * The play API: /video/play/1/toutiao/<ts>/<md5 signature>/mp4/<video id>; answers the video's
     * streams from media.json (or one stream for a video uploaded here), each main_url Base64.
     */
    private static Object playInfo(Request request) throws ApiError {
        String[] parts = request.path.split("/");
        if (parts.length != 9 || !"mp4".equals(parts[7]) || !parts[5].matches("\\d+")
                || !parts[6].matches("[0-9a-f]{32}")) {
            throw new ApiError(400, "not a signed play request: " + request.path);
        }
        String vid = parts[8];
        com.google.gson.JsonObject videos = StandInServer.data("media.json").getAsJsonObject("videos");
        com.google.gson.JsonArray streams = videos.has(vid) ? videos.getAsJsonArray(vid) : null;
        if (streams == null && UPLOADS.containsKey(vid)) {
            streams = new com.google.gson.JsonArray();
            com.google.gson.JsonObject one = new com.google.gson.JsonObject();
            one.addProperty("definition", "360p");
            streams.add(one);
        }
        if (streams == null) {
            throw new ApiError(404, "no video " + vid);
        }
        com.google.gson.JsonObject list = new com.google.gson.JsonObject();
        for (int i = 0; i < streams.size(); i++) {
            com.google.gson.JsonObject stream = streams.get(i).getAsJsonObject().deepCopy();
            String url = StandInServer.url() + "/video/file/" + vid + "_" + (i + 1) + ".mp4";
            stream.addProperty("main_url", java.util.Base64.getEncoder().encodeToString(
                    url.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            stream.addProperty("size", stream(url).length);
            list.add("video_" + (i + 1), stream);
        }
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("video_id", vid);
        data.add("video_list", list);
        com.google.gson.JsonObject info = new com.google.gson.JsonObject();
        info.add("data", data);
        com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
        answer.add("video_info", info);
        return StandInServer.Raw.json(answer);
    }

    /** A stream's bytes: the uploaded video, else a stand-in file sized by its definition. */
    private static byte[] stream(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".mp4", "");
        int cut = name.lastIndexOf('_');
        String vid = cut < 0 ? name : name.substring(0, cut);
        byte[] uploaded = UPLOADS.get(vid);
        if (uploaded != null) {
            return uploaded;
        }
        int size = 4096 * (cut < 0 ? 1 : Integer.parseInt(name.substring(cut + 1)));
        byte[] bytes = new byte[size];
        System.arraycopy("ftypmp42".getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, bytes, 4, 8);
        return bytes;
    }
}
