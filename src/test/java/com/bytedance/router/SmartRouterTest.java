package com.bytedance.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bytedance.router.c.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartRouterTest {
    @Test
    public void aRouteOpensItsMappedActivityWithItsParamsUnlessAnInterceptorTakesIt() {
        Application app = RuntimeEnvironment.getApplication();
        SmartRouter.configRouter("eb4823");
        SmartRouter.init(app);
        SmartRouter.addInterceptor(new a() {
            @Override
            public boolean c(RouteIntent routeIntent) {
                return routeIntent.getUrl().contains("//mine/setting");
            }

            @Override
            public boolean d(Context context, RouteIntent routeIntent) {
                return true;
            }
        });

        // the mapped activity is not in the build yet: the route's intent is checked, not its start
        Intent started = SmartRouter.buildRoute(app, "eb4823://web/main?url=https%3A%2F%2Fbooks.example%2Fa")
                .withParam("title", "A book").buildIntent();
        assertEquals("com.ss.android.ex.webview.webx.WebxWebViewActivity", started.getComponent().getClassName());
        assertEquals("https://books.example/a", started.getStringExtra("url"));
        assertEquals("A book", started.getStringExtra("title"));

        assertFalse(SmartRouter.buildRoute(app, "//mine/setting").open());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
