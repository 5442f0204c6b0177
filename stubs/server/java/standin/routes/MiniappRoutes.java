/*
 * Stand-in server routes of part miniapp: the mini-game meta service (each game of miniapp.json,
 * its secret fields encrypted with the key and IV the request's ttcode agreed), the runtime's
 * settings, the games' packages (ttapkg) built from their files, served whole or from a Range
 * offset, and course resources (zips built from their files, or plain files), also on the object
 * CDN's path the app turns a resource key into (/obj/eb-res/<name>).
 */
package standin.routes;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

public final class MiniappRoutes {
    private MiniappRoutes() {
    }

    public static void register() {
        StandInServer.route("GET", "/api/apps/v3/meta", MiniappRoutes::meta);
        StandInServer.route("GET", "/api/apps/settings", request -> {
            JsonObject data = new JsonObject();
            data.add("settings", StandInServer.data("miniapp.json").getAsJsonObject("settings"));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return StandInServer.Raw.json(answer);
        });
        StandInServer.route("GET", "/miniapp/package", request -> {
            byte[] pkg = pack(files(request.param("app_id")));
            int from = rangeStart(request.headers.get("range"));
            if (from > pkg.length) {
                throw new StandInServer.ApiError(416, "range starts after the package's end");
            }
            return new StandInServer.Raw(Arrays.copyOfRange(pkg, from, pkg.length), "application/octet-stream");
        });
        StandInServer.route("GET", "/miniapp/resource", request -> resource(request.param("name")));
        for (String name : StandInServer.data("miniapp.json").getAsJsonObject("resources").keySet()) {
            StandInServer.route("GET", "/obj/eb-res/" + name, request -> resource(name));
        }
    }

    /**
     * A course resource of miniapp.json by name: a resource given as files is served as a zip of
     * them, one given as text as that text.
     */
    static Object resource(String name) throws StandInServer.ApiError {
        JsonObject resources = StandInServer.data("miniapp.json").getAsJsonObject("resources");
        if (name == null || !resources.has(name)) {
            throw new StandInServer.ApiError(404, "no resource " + name);
        }
        if (!resources.get(name).isJsonObject()) {
            return new StandInServer.Raw(resources.get(name).getAsString().getBytes(StandardCharsets.UTF_8),
                    "application/octet-stream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            for (Map.Entry<String, com.google.gson.JsonElement> file : resources.getAsJsonObject(name).entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Raw(out.toByteArray(), "application/zip");
    }

    /** A game's meta: {error, data}; error 1 for an unknown game. */
    static Object meta(StandInServer.Request request) throws StandInServer.ApiError {
        String appId = request.param("appid");
        JsonObject games = StandInServer.data("miniapp.json").getAsJsonObject("games");
        JsonObject answer = new JsonObject();
        if (appId == null || !games.has(appId)) {
            answer.addProperty("error", 1);
            return StandInServer.Raw.json(answer);
        }
        JsonObject game = games.getAsJsonObject(appId);
        String[] keyIv = String.valueOf(request.param("ttcode")).split(",", 2);
        JsonObject data = new JsonObject();
        data.addProperty("appid", appId);
        data.addProperty("name", game.get("name").getAsString());
        data.addProperty("version", game.get("version").getAsString());
        data.addProperty("state", 1);
        data.addProperty("version_state", 0);
        data.addProperty("type", 2);
        data.addProperty("orientation", 1);
        data.addProperty("session", encrypt(keyIv, "session-" + appId));
        data.addProperty("md5", encrypt(keyIv, md5(pack(files(appId)))));
        data.addProperty("domains", encrypt(keyIv, ""));
        com.google.gson.JsonArray path = new com.google.gson.JsonArray();
        path.add(StandInServer.url() + "/miniapp/package?app_id=" + appId);
        data.add("path", path);
        answer.addProperty("error", 0);
        answer.add("data", data);
        return StandInServer.Raw.json(answer);
    }

    /** AES/CBC/PKCS5 under the Base64 key and IV, Base64; the text as it is without a key. */
    static String encrypt(String[] keyIv, String text) {
        if (keyIv.length < 2 || text.isEmpty()) {
            return text;
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(java.util.Base64.getDecoder().decode(keyIv[0]), "AES"),
                    new javax.crypto.spec.IvParameterSpec(java.util.Base64.getDecoder().decode(keyIv[1])));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("bad ttcode", e);
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The files of a game in miniapp.json, by name. */
    public static Map<String, byte[]> files(String appId) throws StandInServer.ApiError {
        JsonObject games = StandInServer.data("miniapp.json").getAsJsonObject("games");
        if (appId == null || !games.has(appId)) {
            throw new StandInServer.ApiError(404, "no game " + appId);
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        games.getAsJsonObject(appId).getAsJsonObject("files").entrySet()
                .forEach(e -> files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
        return files;
    }

    /**
     * A ttapkg of these files: magic "TPKG", version 1, an empty extra header, the file count, the
     * index (name length, name, offset, size) and the files' data, integers little-endian.
     */
    public static byte[] pack(Map<String, byte[]> files) {
        ByteArrayOutputStream index = new ByteArrayOutputStream();
        int headerSize = 16;
        for (String name : files.keySet()) {
            headerSize += 12 + name.getBytes(StandardCharsets.UTF_8).length;
        }
        int offset = headerSize;
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            byte[] name = file.getKey().getBytes(StandardCharsets.UTF_8);
            writeInt(index, name.length);
            index.write(name, 0, name.length);
            writeInt(index, offset);
            writeInt(index, file.getValue().length);
            offset += file.getValue().length;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('T');
        out.write('P');
        out.write('K');
        out.write('G');
        writeInt(out, 1);
        writeInt(out, 0);
        writeInt(out, files.size());
        byte[] indexBytes = index.toByteArray();
        out.write(indexBytes, 0, indexBytes.length);
        for (byte[] data : files.values()) {
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >>> 8);
        out.write(value >>> 16);
        out.write(value >>> 24);
    }

    /** The first byte a "bytes=N-" Range header asks for; 0 without one. */
    private static int rangeStart(String range) {
        if (range == null || !range.startsWith("bytes=")) {
            return 0;
        }
        String from = range.substring("bytes=".length()).split("-", 2)[0].trim();
        return from.isEmpty() ? 0 : Integer.parseInt(from);
    }
}
