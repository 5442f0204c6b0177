package com.ss.android.common.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.i;
import com.google.gson.JsonObject;
import com.ss.android.deviceregister.DeviceRegister;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.routes.SdkRoutes;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {
    /** The app's network client, as the app sets it before AppLog starts: POSTs to the stand-in server. */
    static final class ServerClient extends i {
        @Override
        public String a(String url, byte[] body, Map<String, String> headers, a options) throws Exception {
            URL named = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("eb.server") + named.getFile())
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            headers.forEach(connection::setRequestProperty);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(text);
            }
            return text.toString(StandardCharsets.UTF_8);
        }

        @Override
        public String a(String url, Map<String, String> headers, a options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String a(String url, List<Pair<String, String>> parameters, Map<String, String> headers, a options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public byte[] b(String url, byte[] data, Map<String, String> headers, a options) throws CommonHttpException {
            throw new CommonHttpException(-1, "not used");
        }
    }

    @BeforeClass
    public static void server() {
        // each Robolectric sandbox runs its own server: point the app at this one's
        System.setProperty("eb.server", StandInServer.start());
        i.a(new ServerClient());
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int n = 0; n < 1000 && !condition.getAsBoolean(); n++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aDeviceGetsItsIdAndItsEventsReachTheServerWithTheHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLog log = AppLog.getInstance(app);
        waitUntil(() -> !DeviceRegister.getDeviceId().isEmpty());
        String deviceId = AppLog.getServerDeviceId();
        assertFalse(AppLog.isDeviceIdEmpty(deviceId));

        AppLog.onEvent(app, "event_v3", "book_open", null, 0L, 0L, new JSONObject().put("book_id", 7).put("_event_v3", 1));
        log.enqueueAction(new AppLog.ActionTask(AppLog.ActionQueueType.FLUSH_EVENT));

        waitUntil(() -> SdkRoutes.APP_LOG_PACKS.stream().anyMatch(pack -> pack.has("event_v3")));
        JsonObject pack = SdkRoutes.APP_LOG_PACKS.stream().filter(p -> p.has("event_v3")).findFirst().get();
        JsonObject event = pack.getAsJsonArray("event_v3").get(0).getAsJsonObject();
        assertEquals("book_open", event.get("event").getAsString());
        assertEquals(7, event.getAsJsonObject("params").get("book_id").getAsInt());
        assertFalse(event.getAsJsonObject("params").has("_event_v3"));
        JsonObject header = pack.getAsJsonObject("header");
        assertEquals(deviceId, header.get("device_id").getAsString());
        assertEquals(app.getPackageName(), header.get("package").getAsString());
    }
}
