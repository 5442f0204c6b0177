/*
 * Checks RpcClient calls against the server StandInServer.start launches. The tests cover a JSON
 * post through GeneralService answered to a main-thread callback, a transport interceptor that
 * sees each answer's body and URL, and an interceptor whose verdict keeps a call from going out.
 * The client is set up once for the class, and the interceptors are added to RpcClient itself.
 */
package com.bytedance.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.rpc.callback.Callback2;
import com.bytedance.rpc.service.GeneralService;
import com.bytedance.rpc.transport.TransportRequest;
import com.bytedance.rpc.transport.TransportResult;
import com.bytedance.rpc.transport.k;
import com.dallaren.android.eb.logic.proto.Pb_Service;
import com.selrirex.android.network.ttnet.AppNetConst;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The rules the app's calls rest on: callbacks, the general service, the transport interceptors. */
@RunWith(RobolectricTestRunner.class)
public class RpcClientTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // Set up once, after the server starts, so every test's calls go to AppNetConst's base
        // URL.
        RpcClient.init(null, RpcClient.newConfigBuilder().setBaseUrl(AppNetConst.INSTANCE.getBaseUrl()).build());
    }

    /** A body posted through the general service, answered as text to a callback on the main thread. */
    @Test
    public void generalPostAnswersTheCallbackOnTheMainThread() throws Exception {
        // A JSON body with level 4; the get at the end expects the server to answer with that
        // level.
        RequestParams params = new RequestParams()
                .a("{\"level\":4}".getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", null);
        List<Object> answers = new ArrayList<>();
        GeneralService.post("/api/v1/daily_mission/set", params, new Callback2<String>() {
            @Override
            public void onSuccess(String data) {
                // An answer from any other thread is stored as a marker string, which then fails
                // to parse as JSON below.
                answers.add(Looper.myLooper() == Looper.getMainLooper() ? data : "off the main thread");
            }

            @Override
            public void onFailure(RpcException error) {
                answers.add(error);
            }
        });
        // Up to 100 rounds of 20 ms, about two seconds, idling the main looper each round so a
        // callback posted there can run.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, new JSONObject((String) answers.get(0)).getInt("err_no"));
        // A blocking get that returns the body as a String; level 4 in it shows the post above
        // changed what the server holds.
        String user = GeneralService.get(AppNetConst.INSTANCE.getBaseUrl() + "/api/v1/user_info/get", null, String.class);
        assertEquals(4, new JSONObject(user).getJSONObject("data").getInt("level"));
    }

    /** The transport interceptors see each answer's body text, with the request it answers. */
    @Test
    public void transportInterceptorSeesTheAnswerText() throws Exception {
        List<Object> seen = new ArrayList<>();
        RpcClient.addTransportInterceptor(new k() {
            @Override
            public void a(TransportResult result, TransportRequest request) {
                seen.add(result.getData());
                seen.add(request.getUrl());
            }
        });
        Pb_Service.getAppGlobalRxJava(new Pb_Service.GetAppGlobalRequest()).blockingFirst();
        // The last two entries are this call's body text and URL, in the order the interceptor
        // added them.
        JSONObject answer = new JSONObject((String) seen.get(seen.size() - 2));
        assertEquals(0, answer.getInt("err_no"));
        assertTrue(answer.has("ts"));
        assertTrue(((String) seen.get(seen.size() - 1)).endsWith("/api/v1/app/global"));
    }

    /** A call an interceptor stops never goes out and fails with an RpcException. */
    @Test
    public void stoppedCallFails() {
        com.bytedance.rpc.a.b stopper = new com.bytedance.rpc.a.b() {
            @Override
            public boolean a(Class<?> service, java.lang.reflect.Method method, Object[] args, RpcRequest request, String operationType) {
                // Returns false only for operation types containing newcomer/conf; the test
                // expects that false to stop the call.
                return !operationType.contains("newcomer/conf");
            }

            @Override
            public boolean a(Class<?> service, java.lang.reflect.Method method, Object result, ThreadLocal<?> context,
                             java.util.Map<String, String> headers, String operationType) {
                return true;
            }

            @Override
            public void a(Class<?> service, java.lang.reflect.Method method, RpcException error, String operationType) {
            }
        };
        RpcClient.addInterceptor(stopper);
        // The call must end in an RpcException within five seconds.
        Pb_Service.getNewcomerConfRxJava(new Pb_Service.GetNewcomerConfRequest()).test()
                .awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
                .assertError(RpcException.class);
    }
}
