/*
 * Tests two parts of the live-stream game: how "rtc" messages from the game reach the host's RTC
 * engine, and how SharedTexturePool lends textures. The host and its engine are
 * java.lang.reflect.Proxy instances that record each engine call by name. This lets the test
 * assert both the replies sent back through the message channel and the exact engine calls. A
 * joinRoom before createRtcEngine is answered with -99999, and after it with 0. An envelope
 * without data gets no reply. The pool lends three 4×4 textures and reuses one only after its
 * references are released.
 */
package com.lanrotec.livegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.lanrotec.HeliumApp;
import com.lanrotec.game.GameMessageChannel;
import com.lanrotec.game.IGameMessageChannel;
import com.lanrotec.livegame.base.ILiveStreamGameHost;
import com.lanrotec.livegame.base.IRtcManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A live-stream game answers the game's rtc envelopes through the host's engine; its texture pool. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamGameTest {
    /**
     * Each reply is stored as "eventId result" in arrival order. The assert compares the whole
     * list, so both order and count matter.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Engine method names and the manager's create call, in the order they are made.
     */
    private final List<String> engineCalls = new ArrayList<>();

    private final IGameMessageChannel.IGameMessageCallback callback = new IGameMessageChannel.IGameMessageCallback() {
        @Override
        public void onSuccess(int eventId, JSONObject result) {
            // JSONObject.toString gives compact JSON such as {"ret":0}, which the asserted strings
            // match.
            answers.add(eventId + " " + result);
        }

        @Override
        public void onError(int eventId, JSONObject result, Throwable error) {
            answers.add(eventId + " error");
        }
    };

    /** The live host hands in its RTC engine; this one answers 0 and records the calls. */
    private ILiveStreamGameHost host() {
        // Every engine method records its name and returns 0, which is the status that appears as
        // ret in the replies. This fits methods that return int or nothing.
        IRtcManager.IRtcEngine engine = (IRtcManager.IRtcEngine) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IRtcManager.IRtcEngine.class}, (proxy, method, args) -> {
                    engineCalls.add(method.getName());
                    return 0;
                });
        // IRtcManager is written as a lambda, so it has a single abstract method that takes the
        // app id and a callback.
        IRtcManager rtc = (appId, cb) -> {
            engineCalls.add("create " + appId);
            return engine;
        };
        return (ILiveStreamGameHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ILiveStreamGameHost.class},
                (proxy, method, args) -> method.getName().equals("getRtcManager") ? rtc : null);
    }

    @Test
    public void rtcEnvelopesAreAnsweredWithTheEnginesStatus() throws Exception {
        HeliumApp app = new HeliumApp(RuntimeEnvironment.getApplication());
        LiveStreamGame game = new LiveStreamGame("live_game", app, app.getJsContext(), null);
        GameMessageChannel channel = new GameMessageChannel();
        game.setMessageChannel(channel);
        // The host is set directly through gameHostRef, after the channel and before any message
        // is sent.
        game.gameHostRef.set(host());

        // Event 1 joins before any engine exists, so it gets -99999 and makes no engine call.
        channel.sendFromGame(1, new JSONObject("{\"event\":\"rtc\",\"data\":{\"type\":\"joinRoom\",\"roomId\":\"r1\",\"uid\":\"u1\",\"token\":\"t\"}}"), callback);
        channel.sendFromGame(2, new JSONObject("{\"event\":\"rtc\",\"data\":{\"type\":\"createRtcEngine\"}}"), callback);
        channel.sendFromGame(3, new JSONObject("{\"event\":\"rtc\",\"data\":{\"type\":\"joinRoom\",\"roomId\":\"r1\",\"uid\":\"u1\",\"token\":\"t\"}}"), callback);
        // An rtc envelope without data. The expected list holds only three answers, so this
        // envelope gets none.
        channel.sendFromGame(4, new JSONObject("{\"event\":\"rtc\"}"), callback);

        assertEquals(List.of("1 {\"ret\":-99999}", "2 {\"ret\":0}", "3 {\"ret\":0}"), answers);
        // The engine is created with the app id shown. The game's joinRoom reaches the engine as
        // joinChannel.
        assertEquals(List.of("create YOUR_RTC_APP_ID", "joinChannel"), engineCalls);
    }

    @Test
    public void texturesReturnedOutOfOrderAreNotHandedOutTwice() {
        SharedTexturePool pool = new SharedTexturePool();
        // Each borrow takes a width, a height, a texture id and a flag. Three 4×4 borrows fill the
        // pool, so the fourth returns null.
        SimpleSharedTexture a = pool.borrowTexture(4, 4, 1, false);
        SimpleSharedTexture b = pool.borrowTexture(4, 4, 2, false);
        SimpleSharedTexture c = pool.borrowTexture(4, 4, 3, false);
        assertNull(pool.borrowTexture(4, 4, 4, false));

        // The extra ref and then two unrefs release a. Only a can be lent again, so d must be a
        // different object from b and c.
        a.ref();
        a.unref();
        a.unref();
        SimpleSharedTexture d = pool.borrowTexture(4, 4, 5, false);
        assertNotSame(b, d);
        assertNotSame(c, d);
        // The reused texture takes the id passed to the new borrow. b keeps its id 2, which shows
        // that reuse did not touch a texture still on loan.
        assertEquals(5, d.mTextureId);
        assertEquals(2, b.mTextureId);
        // With a lent again as d, and b and c still out, the pool is full again.
        assertNull(pool.borrowTexture(4, 4, 6, false));
    }
}
