/*
 * Stand-in server routes of part media: upload authorizations (image/upload/auth,
 * video_upload/authV4 and authV5), the uploads that the uploader stand-in sends with them, and the
 * update check.
 */
package standin.routes;

import standin.StandInServer;
import standin.StandInServer.ApiError;
import standin.StandInServer.Request;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class MediaRoutes {
    /** Authorizations handed out, each good for uploads. */
    private static final Set<String> AUTHS = ConcurrentHashMap.newKeySet();
    /** What was uploaded, by its uri or video id. */
    public static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private MediaRoutes() {
    }

    public static void register() {
        StandInServer.route("GET", "/api/v1/image/upload/auth", MediaRoutes::authorize);
        StandInServer.route("GET", "/api/v1/video/video_upload/authV4", MediaRoutes::authorize);
        StandInServer.route("GET", "/api/v1/video/video_upload/authV5", MediaRoutes::authorize);
        StandInServer.route("POST", "/upload/image", MediaRoutes::uploadImage);
        StandInServer.route("POST", "/upload/video", MediaRoutes::uploadVideo);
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
}
