/*
 * The stand-in server's routes for part app-home: the book museum's filter options; the Gecko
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
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppHomeRoutes {
    private static final JsonObject DATA = StandInServer.data("app-home.json");

    private AppHomeRoutes() {
    }

    public static void register() {
        StandInServer.route("GET", "/api/v1/picbook/filter/options", request -> DATA.get("picbook_filter_options"));
        StandInServer.route("POST", "/gecko/server/v2/package", AppHomeRoutes::geckoCheck);
        StandInServer.route("GET", "/gecko/package", AppHomeRoutes::geckoPackage);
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
}
