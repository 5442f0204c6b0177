package com.selrirex.android.network.ttnet;

import static org.junit.Assert.assertTrue;

import com.bytedance.retrofit2.b.b;
import com.bytedance.rpc.service.GeneralService;
import com.bytedance.rpc.transport.ttnet.RetrofitTransport;
import com.dallaren.android.eb.StandInTest;
import com.dallaren.android.eb.launcher.Agreement;
import com.dallaren.android.time.ServerClock;
import com.selrirex.android.network.api.NetEnvInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;


/** GlobalRpcInterceptor, as the start's TTNet init registers it: env headers out, the server's ts in. */
public class GlobalRpcInterceptorTest extends StandInTest {
    private static final List<b> SENT = new ArrayList<>();

    @Test
    public void ppeHeadersGoOutAndTheServersTimeSetsTheClock() throws Exception {
        // The start's network task: ExTTNetHandler.init registers the interceptor with the RPC
        // client and TTNet; the headers are read after it.
        Agreement.INSTANCE.accept();
        RetrofitTransport.interceptors.add(chain -> {
            SENT.clear();
            SENT.addAll(chain.GN().Gx());
            return chain.b(chain.GN());
        });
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
            String answer = GeneralService.get("/api/v1/app/global", null, String.class);
            long ts = new JSONObject(answer).getLong("ts");
            assertTrue(SENT.contains(new b("X-Use-Ppe", "1")));
            assertTrue(SENT.contains(new b("X-Tt-Env", "ppe_env")));
            assertTrue(ServerClock.timeSynced);
            // the start's own calls set it too, some answered around this one
            assertTrue(Math.abs(ServerClock.timeStamp - ts) < 5000);
            assertTrue(ts >= before);
        } finally {
            AppNetConst.INSTANCE.setStore(null);
        }
    }
}
