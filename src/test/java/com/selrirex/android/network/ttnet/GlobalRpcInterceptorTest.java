package com.selrirex.android.network.ttnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.b.b;
import com.bytedance.rpc.RpcClient;
import com.bytedance.rpc.service.GeneralService;
import com.bytedance.rpc.transport.ttnet.RetrofitTransport;
import com.dallaren.android.appcontext.IAppConfig;
import com.dallaren.android.log.ILog;
import com.dallaren.android.log.LogImpl;
import com.dallaren.android.time.ServerClock;
import com.selrirex.android.network.api.NetEnvInfo;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** GlobalRpcInterceptor, registered as ExTTNetHandler.init registers it: env headers out, the server's ts in. */
@RunWith(RobolectricTestRunner.class)
public class GlobalRpcInterceptorTest {
    private static final List<b> SENT = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // As the app's ServiceLocator and AppConfigImpl do, until the start is in the build. The
        // config answers with the application; AppConfigDelegate keeps the first config it finds,
        // so once another test registers its own, this one answers through that.
        if (ServiceManager.getService(ILog.class) == null) {
            ServiceManager.registerService(ILog.class, new LogImpl());
        }
        ServiceManager.registerService(IAppConfig.class, (IAppConfig) Proxy.newProxyInstance(
                IAppConfig.class.getClassLoader(), new Class<?>[]{IAppConfig.class}, (proxy, method, args) -> {
                    Object current = ServiceManager.getService(IAppConfig.class);
                    return current != proxy ? method.invoke(current, args)
                            : method.getReturnType() == boolean.class ? false
                            : method.getReturnType() == int.class ? 0 : RuntimeEnvironment.getApplication();
                }));
        GlobalRpcInterceptor interceptor = new GlobalRpcInterceptor();
        RpcClient.addInterceptor(interceptor);
        RpcClient.addTransportInterceptor(interceptor);
        RetrofitTransport.interceptors = new ArrayList<>();
        RetrofitTransport.interceptors.add(interceptor);
        RetrofitTransport.interceptors.add(chain -> {
            SENT.clear();
            SENT.addAll(chain.GN().Gx());
            return chain.b(chain.GN());
        });
        RpcClient.init(null, RpcClient.newConfigBuilder().setBaseUrl(AppNetConst.INSTANCE.getBaseUrl()).build());
    }

    @Test
    public void ppeHeadersGoOutAndTheServersTimeSetsTheClock() throws Exception {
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
            assertEquals(ts, ServerClock.timeStamp);
            assertTrue(ts >= before);
        } finally {
            AppNetConst.INSTANCE.setStore(null);
        }
    }
}
