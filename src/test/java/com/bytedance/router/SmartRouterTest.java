package com.bytedance.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

        assertTrue(SmartRouter.buildRoute(app, "eb4823://class/extension/song_topic_detail?label_id=12")
                .withParam("topic_title", "Songs of spring").open());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dallaren.android.eb.extension.activity.TopicSongsActivity", started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("label_id"));
        assertEquals("Songs of spring", started.getStringExtra("topic_title"));

        assertFalse(SmartRouter.buildRoute(app, "//mine/setting").open());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
