/*
 * Stand-in server routes of part miniapp: mini-game packages (ttapkg) built from the games in
 * miniapp.json, served whole or from a Range offset.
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
        StandInServer.route("GET", "/miniapp/package", request -> {
            byte[] pkg = pack(files(request.param("app_id")));
            int from = rangeStart(request.headers.get("range"));
            if (from > pkg.length) {
                throw new StandInServer.ApiError(416, "range starts after the package's end");
            }
            return new StandInServer.Raw(Arrays.copyOfRange(pkg, from, pkg.length), "application/octet-stream");
        });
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
