/*
 * Tests game API calls made by name through a TmgJsRuntime built over a MiniAppContext registered
 * as tt_api_game. Asynchronous APIs are invoked with a fresh callback id, and their answer is
 * found in the JS engine's recorded calls to ttJSBridge.invokeHandler for that id. Synchronous
 * ones are invoked with id 0, and their answer is the returned string. Socket state changes are
 * read the same way from ttJSBridge.subscribeHandler calls. Each poll idles the main looper so
 * answers posted there reach the engine.
 */
package com.tt.xs.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.view.WindowManager;
import android.os.Looper;

import com.dallaren.android.eb.launcher.Agreement;
import com.dallaren.android.eb.task.MiniGameInitTask;
import com.lanrotec.Helium;
import com.lanrotec.HeliumApp;
import com.tt.xs.miniapp.gameRecord.GameRecordManager;
import com.tt.xs.miniapp.jsbridge.TmgJsRuntime;
import com.tt.xs.miniapp.manager.bundle.BaseBundleManager;
import com.tt.xs.miniapp.msg.file.FileSyncHandler;
import com.tt.xs.miniapp.msg.payload.FileWriteMessages;
import com.tt.xs.miniapphost.MiniAppManager;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A game's API calls by name reach their handlers and answer its callbacks. */
@RunWith(RobolectricTestRunner.class)
public class JsRuntimeApiTest {
    private MiniAppContext context;
    private TmgJsRuntime runtime;
    /**
     * JUnit makes a new instance per test, so ids restart at 1 in each test; id 0 is used for
     * synchronous calls.
     */
    private int nextCallback = 1;

    @Before
    public void startRuntime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Agreement.INSTANCE.accept();
        // the start's task that sets up the mini-game runtime once the home screen shows
        new MiniGameInitTask().run();
        BaseBundleManager.prepare(app);
        context = new MiniAppContext();
        context.getAppInfo().appId = "tt_api_game";
        // Registered under the same id as appInfo.appId, so lookups of the game by that id find
        // this context.
        MiniAppManager.getInst().registerMiniAppContext("tt_api_game", context);
        runtime = new TmgJsRuntime(context, new HeliumApp(app), Helium.AudioInterfaceType.Default);
        long until = System.currentTimeMillis() + 5000;
        // The engine comes up after the constructor returns, so this waits up to 5 s for
        // mJsContext; the assert reports if it never did.
        while (runtime.mJsContext == null && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        assertNotNull("the JS engine came up", runtime.mJsContext);
    }

    /** Calls an API and waits for the answer JS gets for it. */
    private JSONObject call(String api, String args) throws Exception {
        // Takes the next id, so no answer left from an earlier call in this test can match.
        int id = nextCallback++;
        runtime.invoke(api, args, id);
        // An empty holding text accepts the first answer found for the id.
        return new JSONObject(answer(id, ""));
    }

    /** Waits for an answer JS gets for the callback id that holds the given text. */
    private String answer(int id, String holding) throws Exception {
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            // Scans every recorded call on each pass: the first element is the JS function name,
            // the second the callback id, the last the answer text.
            for (List<Object> jsCall : runtime.mJsEngine.calls()) {
                if ("ttJSBridge.invokeHandler".equals(jsCall.get(0)) && Integer.valueOf(id).equals(jsCall.get(1))) {
                    String answer = String.valueOf(jsCall.get(jsCall.size() - 1));
                    // Lets a caller wait for a particular answer among those sent for the same id,
                    // e.g. the one holding "success" for a download task.
                    if (answer.contains(holding)) {
                        return answer;
                    }
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to callback " + id + " holding " + holding);
    }

    @Test
    public void fileSystemStorageAndSystemInfoAnswerThroughTheBridge() throws Exception {
        assertEquals("mkdir:ok", call("mkdir", "{\"dirPath\":\"ttfile://user/notes\"}").getString("errMsg"));
        assertEquals("writeFile:ok", call("writeFile",
                "{\"filePath\":\"ttfile://user/notes/a.txt\",\"data\":\"hello\",\"encoding\":\"utf8\"}").getString("errMsg"));
        JSONObject read = call("readFile", "{\"filePath\":\"ttfile://user/notes/a.txt\",\"encoding\":\"utf8\"}");
        assertEquals("readFile:ok", read.getString("errMsg"));
        assertEquals("hello", read.getString("data"));
        JSONObject stat = call("stat", "{\"path\":\"ttfile://user/notes/a.txt\"}");
        // Five bytes: hello written as utf8.
        assertEquals(5, stat.getJSONObject("stat").getInt("size"));
        assertEquals("getStorageInfo:ok", call("getStorageInfo", "{}").getString("errMsg"));

        // Synchronous: id 0, and the answer is the return value, not a bridge callback.
        String sync = runtime.invoke("getSystemInfoSync", "{}", 0);
        JSONObject info = new JSONObject(sync);
        assertEquals("getSystemInfoSync:ok", info.getString("errMsg"));
        assertEquals("android", info.getString("platform"));
    }

    @Test
    public void deviceApisAndDownloadTasksDoTheirWork() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("level 2"));
            int id = nextCallback++;
            // Answers at once with the task id, and later through the callback id once the
            // download ends.
            String task = runtime.invoke("createDownloadTask",
                    "{\"url\":\"" + server.url("/level.txt") + "\",\"filePath\":\"ttfile://user/level.txt\"}", id);
            int taskId = new JSONObject(task).getInt("downloadTaskId");
            // The success answer carries the same task id the create call returned.
            JSONObject done = new JSONObject(answer(id, "\"success\""));
            assertEquals(taskId, done.getInt("downloadTaskId"));
            // Reading the target path back shows the server's body was written there.
            assertEquals("level 2", call("readFile",
                    "{\"filePath\":\"ttfile://user/level.txt\",\"encoding\":\"utf8\"}").getString("data"));
        }

        int toast = nextCallback++;
        runtime.invoke("showToast", "{\"title\":\"Well done\"}", toast);
        // This answer is the plain text ok, not JSON, so answer is used directly rather than call.
        assertEquals("ok", answer(toast, "ok"));
        assertEquals("Well done", ShadowToast.getTextOfLatestToast());

        call("vibrateShort", "{}");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // vibrateShort vibrates for 30 ms.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());

        // the game's screen, as loadGame sets it
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.setCurrentActivity(activity);
        call("setKeepScreenOn", "{\"keepScreenOn\":true}");
        // The flag is applied through the main looper, so the looper is idled before the window
        // flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        JSONObject rect = new JSONObject(runtime.invoke("getMenuButtonBoundingClientRect", "{}", 0));
        // Answers synchronously, with a rect of width 0.
        assertEquals(0, rect.getInt("width"));
    }

    @Test
    public void aPhoneCallFailsWhereNoDialerOpens() throws Exception {
        // the game's screen, as loadGame sets it, on a device without a dialer app
        context.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // With checkActivities on, Robolectric makes starting an activity that nothing resolves
        // throw, so the call has no dialer to open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int id = nextCallback++;
        runtime.invoke("makePhoneCall", "{\"phoneNumber\":\"10086\"}", id);
        // The answer is the plain text fail.
        assertEquals("fail", answer(id, ""));
    }

    @Test
    public void sessionSettingsAndLogAnswer() throws Exception {
        JSONObject none = call("checkSession", "{}");
        // No session is set on the app info yet, so the check fails.
        assertTrue(none.toString(), none.getString("errMsg").startsWith("checkSession:fail"));
        context.getAppInfo().session = "session-1";
        assertEquals("session-1", call("checkSession", "{}").getString("session"));
        // scope.record is reported as granted.
        assertTrue(call("getSetting", "{}").getJSONObject("authSetting").getBoolean("scope.record"));
        assertEquals("systemLog:ok",
                call("systemLog", "{\"tag\":\"mp_level\",\"data\":{\"level\":1}}").getString("errMsg"));
    }

    @Test
    public void screenRecorderOperationsAnswerAndRecordingNeedsTheUsersGrant() throws Exception {
        // The recorder manager is bound to this context before any operation.
        GameRecordManager.Holder.INSTANCE.init(new HeliumApp(RuntimeEnvironment.getApplication()), context);
        JSONObject start = call("operateScreenRecorder", "{\"operationType\":\"start\",\"recordable\":30000}");
        assertTrue(start.toString(), start.getString("errMsg").startsWith("operateScreenRecorder:fail"));
        JSONObject elapse = call("operateScreenRecorder", "{\"operationType\":\"getElapseTime\"}");
        // Nothing was recorded, so the elapsed time is 0.
        assertEquals(0, elapse.getLong("elapseTime"));
        // Pause answers ok even though no recording runs.
        assertEquals("operateScreenRecorder:ok", call("operateScreenRecorder", "{\"operationType\":\"pause\"}").getString("errMsg"));
        JSONObject trim = call("operateScreenRecorder", "{\"operationType\":\"trim\",\"trimParam\":[]}");
        // An empty trimParam fails, with the message naming the parameter.
        assertTrue(trim.toString(), trim.getString("errMsg").contains("trimParam"));
        JSONObject unknown = call("operateScreenRecorder", "{\"operationType\":\"rewind\"}");
        // An operation type outside the known ones fails, with the message naming operationType.
        assertTrue(unknown.toString(), unknown.getString("errMsg").contains("operationType"));
    }

    @Test
    public void callsOutsideTheSandboxOrOfUnknownApisFail() throws Exception {
        JSONObject outside = call("readFile", "{\"filePath\":\"/proc/version\",\"encoding\":\"utf8\"}");
        assertTrue(outside.getString("errMsg"), outside.getString("errMsg").startsWith("readFile:fail"));
        // A ttfile path whose .. steps leave the user folder is refused.
        JSONObject escape = call("writeFile",
                "{\"filePath\":\"ttfile://user/../../x.txt\",\"data\":\"x\"}");
        assertTrue(escape.getString("errMsg"), escape.getString("errMsg").startsWith("writeFile:fail"));
        JSONObject missing = call("readFile", "{\"filePath\":\"ttfile://user/none.txt\",\"encoding\":\"utf8\"}");
        // A sandbox path that does not exist fails with no such file.
        assertTrue(missing.getString("errMsg"), missing.getString("errMsg").contains("no such file"));
        JSONObject unknown = call("noSuchApi", "{}");
        // An unknown API name still answers, with its own name starting the fail message.
        assertTrue(unknown.getString("errMsg"), unknown.getString("errMsg").startsWith("noSuchApi:fail"));
    }

    @Test
    public void aNativePayloadWriteFailsPastTheStorageLimit() throws Exception {
        // the user folder already holds its 200 MB (a sparse file)
        File userDir = context.getFileManager().getUserDir();
        userDir.mkdirs();
        File fullFile = new File(userDir, "full.bin");
        try (RandomAccessFile full = new RandomAccessFile(fullFile, "rw")) {
            // setLength extends the file without writing data, so it counts 200 MB toward the
            // folder's size without filling the disk on file systems that allow sparse files.
            full.setLength(200L * 1024 * 1024);
        }
        try {
            // Built directly with the write params and the API name, which starts the error
            // message.
            FileSyncHandler handler = new FileSyncHandler(new FileWriteMessages.FileWriteParams(
                    "ttfile://user/level.txt", "utf8", "level 2", null), "writeFileSync");
            handler.setMiniAppContext(context);
            // getCallbackType yields the write's result; the context must be set first, as the
            // line above does.
            String errMsg = ((FileWriteMessages.FileWriteResult) handler.getCallbackType()).errMsg;
            assertTrue(errMsg, errMsg.startsWith("writeFileSync:fail"));
            // The refused write leaves no file behind.
            assertFalse(new File(userDir, "level.txt").exists());
        } finally {
            // the user folder outlives the test: the next tests write to it
            fullFile.delete();
        }
    }

    /** The game's onSocketTaskStateChange events so far in the given state. */
    private List<JSONObject> socketEvents(String state) throws Exception {
        // Idles once, then collects every matching event recorded so far, in recorded order.
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> events = new ArrayList<>();
        for (List<Object> jsCall : runtime.mJsEngine.calls()) {
            if ("ttJSBridge.subscribeHandler".equals(jsCall.get(0)) && "onSocketTaskStateChange".equals(jsCall.get(1))) {
                // The third element is the event JSON; the second is the event name.
                JSONObject event = new JSONObject(String.valueOf(jsCall.get(2)));
                if (state.equals(event.optString("state"))) {
                    events.add(event);
                }
            }
        }
        return events;
    }

    /** Waits for the game's next onSocketTaskStateChange event in the given state. */
    private JSONObject socketEvent(String state, int seen) throws Exception {
        // Returns the event at index seen among those in the state, e.g. seen 0 for the first; it
        // polls every 20 ms for up to 10 s.
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            List<JSONObject> events = socketEvents(state);
            if (events.size() > seen) {
                return events.get(seen);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no socket event " + state);
    }

    @Test
    public void aSocketTaskOpensSendsReceivesAndCloses() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The server side echoes each text with an echo prefix, and answers a close by closing
            // with the same code and reason, so the client's close completes.
            server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    webSocket.send("echo " + text);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    webSocket.close(code, reason);
                }
            }));
            // MockWebServer hands out an http URL; the socket task takes the ws scheme.
            String url = server.url("/game").toString().replace("http:", "ws:");
            JSONObject created = new JSONObject(runtime.invoke("createSocketTask", "{\"url\":\"" + url + "\"}", 0));
            assertEquals("createSocketTask:ok", created.getString("errMsg"));
            int id = created.getInt("socketTaskId");
            // The open event's errCode holds the socket task id the create call returned.
            assertEquals(id, socketEvent("open", 0).getInt("errCode"));

            String sent = runtime.invoke("operateSocketTask",
                    "{\"socketTaskId\":" + id + ",\"operationType\":\"send\",\"data\":\"level 1\"}", 0);
            assertEquals("operateSocketTask:ok", new JSONObject(sent).getString("errMsg"));
            assertEquals("echo level 1", socketEvent("message", 0).getString("data"));

            runtime.invoke("operateSocketTask", "{\"socketTaskId\":" + id + ",\"operationType\":\"close\"}", 0);
            // Close code 1000 arrives as a string.
            assertEquals("1000", socketEvent("close", 0).getString("code"));
            // the game goes to the background: its closed socket is not closed again; an unknown one fails
            context.getForeBackgroundManager().onBackground();
            // Gives any close the background switch would make time to show up before counting.
            Thread.sleep(1000);
            assertEquals(1, socketEvents("close").size());
            // Close and send with id 99, which the test expects to name no task, both fail.
            String unknown = runtime.invoke("operateSocketTask", "{\"socketTaskId\":99,\"operationType\":\"close\"}", 0);
            assertTrue(unknown, new JSONObject(unknown).getString("errMsg").startsWith("operateSocketTask:fail"));
            String late = runtime.invoke("operateSocketTask",
                    "{\"socketTaskId\":99,\"operationType\":\"send\",\"data\":\"x\"}", 0);
            assertTrue(late, new JSONObject(late).getString("errMsg").startsWith("operateSocketTask:fail"));
        }
    }
}
