/*
 * Checks AppLog end to end against a local server. After the agreement the device registers and
 * gets an id. An event_v3 event logged through AppLog.onEvent is then flushed to the server in a
 * pack whose header carries that id and the package name. waitUntil polls conditions that
 * background threads make true, and bookOpen searches the packs kept by SdkRoutes for the one
 * holding the event.
 */
package com.ss.android.common.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dallaren.android.eb.launcher.Agreement;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ss.android.deviceregister.DeviceRegister;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.stream.StreamSupport;

import standin.StandInServer;
import standin.routes.SdkRoutes;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {
    @BeforeClass
    public static void server() {
        // each Robolectric sandbox runs its own server: point the app at this one's
        System.setProperty("eb.server", StandInServer.start());
    }

    /**
     * Checks the condition every 10 ms up to 1000 times, about ten seconds, then asserts it once
     * more so a timeout fails the test.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int n = 0; n < 1000 && !condition.getAsBoolean(); n++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The pack the server got that holds the test's event, or null. */
    private static JsonObject bookOpen() {
        // Matches the quoted name inside the serialized event_v3 array, so the pack is found
        // whatever other events share it.
        return SdkRoutes.APP_LOG_PACKS.stream().filter(p -> p.has("event_v3")
                && p.getAsJsonArray("event_v3").toString().contains("\"book_open\"")).findFirst().orElse(null);
    }

    @Test
    public void aDeviceGetsItsIdAndItsEventsReachTheServerWithTheHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start past the agreement (SlardarHelper) gives AppLog the app's network client and starts it
        Agreement.INSTANCE.accept();
        AppLog log = AppLog.getInstance(app);
        // Registration runs in the background; the id becomes non-empty once the device has one.
        waitUntil(() -> !DeviceRegister.getDeviceId().isEmpty());
        String deviceId = AppLog.getServerDeviceId();
        assertFalse(AppLog.isDeviceIdEmpty(deviceId));

        // book_id 7 must arrive in the event's params, and the _event_v3 flag must not.
        AppLog.onEvent(app, "event_v3", "book_open", null, 0L, 0L, new JSONObject().put("book_id", 7).put("_event_v3", 1));
        // A FLUSH_EVENT task asks AppLog to send its queued events.
        log.enqueueAction(new AppLog.ActionTask(AppLog.ActionQueueType.FLUSH_EVENT));

        waitUntil(() -> bookOpen() != null);
        JsonObject pack = bookOpen();
        // Within the pack, the event named book_open is picked out of event_v3 so its params can
        // be read.
        JsonObject event = StreamSupport.stream(pack.getAsJsonArray("event_v3").spliterator(), false)
                .map(JsonElement::getAsJsonObject).filter(e -> e.get("event").getAsString().equals("book_open")).findFirst().get();
        assertEquals(7, event.getAsJsonObject("params").get("book_id").getAsInt());
        assertFalse(event.getAsJsonObject("params").has("_event_v3"));
        JsonObject header = pack.getAsJsonObject("header");
        // The header's device_id must equal the id read from getServerDeviceId after registration.
        assertEquals(deviceId, header.get("device_id").getAsString());
        assertEquals(app.getPackageName(), header.get("package").getAsString());
    }
}
