/* The stand-in server's routes for part sdk: settings, images, app log, crash reports, gecko, deep links. */
package standin.routes;

import standin.StandInServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;

public final class SdkRoutes {
    /** The reports the crash collectors were sent, by path. */
    private static final Map<String, List<JsonObject>> REPORTS = new ConcurrentHashMap<>();

    private SdkRoutes() {
    }

    /** The reports sent to a collector's path so far. */
    public static List<JsonObject> reports(String path) {
        return REPORTS.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>());
    }

    public static void register() {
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
        // an image of the size asked (w, h), drawn in the colour asked (rgb hex)
        StandInServer.route("GET", "/image/sample.png", request -> {
            int width = Integer.parseInt(request.query.getOrDefault("w", "32"));
            int height = Integer.parseInt(request.query.getOrDefault("h", "32"));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(Integer.parseInt(request.query.getOrDefault("rgb", "3366cc"), 16)));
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
    }
}
