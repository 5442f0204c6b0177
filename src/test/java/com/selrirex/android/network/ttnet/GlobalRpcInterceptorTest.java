package com.selrirex.android.network.ttnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.bytedance.rpc.service.GeneralService;
import com.dallaren.android.eb.StandInTest;
import com.dallaren.android.eb.launcher.Agreement;
import com.dallaren.android.time.ServerClock;
import com.selrirex.android.network.api.NetEnvInfo;

import org.json.JSONObject;
import org.junit.Test;

import standin.StandInServer;

/** GlobalRpcInterceptor, as the start's TTNet init registers it: env headers out, the server's ts in. */
public class GlobalRpcInterceptorTest extends StandInTest {
    @Test
    public void ppeHeadersGoOutAndTheServersTimeSetsTheClock() throws Exception {
        // The start's network task: ExTTNetHandler.init registers the interceptor with the RPC
        // client and TTNet; the headers are read after it.
        Agreement.INSTANCE.accept();
        // a route of this test's own that answers with the headers it got
        StandInServer.route("GET", "/api/v1/test/headers", request -> new Gson().toJsonTree(request.headers));
        AppNetConst.INSTANCE.setStore(new NetEnvInfo() {
            @Override
            public boolean isUsingBoe() {
                return false;
            }

            @Override
            public String getBoeHeader() {
                return "boe_env";
            }

            @Override
            public boolean isUsingPPE() {
                return true;
            }

            @Override
            public String getPPEHeader() {
                return "ppe_env";
            }
        });
        try {
            long before = System.currentTimeMillis();
            JSONObject answer = new JSONObject(GeneralService.get("/api/v1/test/headers", null, String.class));
            long ts = answer.getLong("ts");
            JSONObject sent = answer.getJSONObject("data");
            assertEquals("1", sent.getString("x-use-ppe"));
            assertEquals("ppe_env", sent.getString("x-tt-env"));
            assertTrue(ServerClock.timeSynced);
            // the start's own calls set it too, some answered around this one
            assertTrue(Math.abs(ServerClock.timeStamp - ts) < 5000);
            assertTrue(ts >= before);
        } finally {
            AppNetConst.INSTANCE.setStore(null);
        }
    }
}
