package com.bytedance.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The router as the app's start (SmartRouterInitTask) sets it up, with the app's login interceptors. */
@RunWith(RobolectricTestRunner.class)
public class SmartRouterTest {
    @Test
    public void aRouteOpensItsMappedActivityWithItsParamsUnlessAnInterceptorTakesIt() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(SmartRouter.buildRoute(app, "eb4823://class/extension/song_topic_detail?label_id=12")
                .withParam("topic_title", "Songs of spring").open());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dallaren.android.eb.extension.activity.TopicSongsActivity", started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("label_id"));
        assertEquals("Songs of spring", started.getStringExtra("topic_title"));

        // a route of the web view module's mapping
        assertTrue(SmartRouter.buildRoute(app, "//web/main").withParam("url", "https://example.org/help").open());
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ss.android.ex.webview.webx.WebxWebViewActivity", started.getComponent().getClassName());
        assertEquals("https://example.org/help", started.getStringExtra("url"));

        // signed out: the app's NeedLoginInterceptor sends a route that needs login to the login screen
        SmartRouter.buildRoute(app, "eb4823://class/extension/song_topic_detail?label_id=12&need_login=1").open();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dallaren.android.eb.login.impl.PhoneLoginActivity", login.getComponent().getClassName());
    }
}
