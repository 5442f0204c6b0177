/*
 * Runs GetServerChannelVersionInterceptor alone in a pipeline chain, against a local gecko
 * directory and an HTTP lambda. The lambda records the request JSON it is sent and answers 200
 * with whatever text answer holds, so one chain can be run twice with different server replies.
 * The first run checks the request, the packages left to fetch and the files on disk; the second
 * checks that status 5 fails.
 */
package com.bytedance.geckox.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.b_2;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.net.HttpResponse;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.ChainFactory;
import com.bytedance.pipeline.InterceptorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** The check step: what the server offers, less what is on disk; a version below the local one rolls back. */
@RunWith(RobolectricTestRunner.class)
public class GetServerChannelVersionInterceptorTest {
    @Test
    @SuppressWarnings("unchecked")
    public void aLowerServerVersionRollsBackAndAnUnknownStatusFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = new File(app.getFilesDir(), "gecko");
        // Versions 2 and 3 of channel books under key are on disk before the check.
        new File(root, "key/books/2/res").mkdirs();
        new File(root, "key/books/3/res").mkdirs();
        AtomicReference<String> asked = new AtomicReference<>();
        AtomicReference<String> answer = new AtomicReference<>("{\"status\": 0, \"data\": {\"packages\": {\"key\": ["
                + "{\"channel\": \"books\", \"version\": 2}, {\"channel\": \"songs\", \"version\": 4}]}}}");
        GeckoConfig config = new GeckoConfig(new b_2.a(app).dE("gecko.example").dD("7001").dC("1.0").z(root).qW(), "key", (url, json) -> {
            asked.set(json);
            return new HttpResponse(200, answer.get());
        });
        // A chain of this single interceptor, built with the config, an empty map and null.
        Chain<List<Pair<String, Long>>> chain = ChainFactory.create(Collections.singletonList(new InterceptorConfig.Builder()
                .setInterceptorClass(GetServerChannelVersionInterceptor.class).setArgs(config, new HashMap<>(), null).build()), null, null);

        // Locally books is at 3 and songs at 0; the server offers books 2 and songs 4. The
        // unchecked cast reads the chain's result as packages.
        List<UpdatePackage> left = (List<UpdatePackage>) chain.proceed(Arrays.asList(new Pair<>("books", 3L), new Pair<>("songs", 0L)));

        // The request JSON is the assertion message, so a failure shows what was sent.
        assertTrue(asked.get(), asked.get().contains("{\"channel\":\"books\",\"local_version\":3}"));
        // books 2 is on disk: nothing to fetch, and 3 goes
        assertEquals(Collections.singletonList("songs"), left.stream().map(UpdatePackage::getChannel).collect(Collectors.toList()));
        // Version 3, above the server's 2, must be gone, while version 2's files stay.
        assertFalse(new File(root, "key/books/3").exists());
        assertTrue(new File(root, "key/books/2/res").isDirectory());

        answer.set("{\"status\": 5}");
        try {
            chain.proceed(Collections.singletonList(new Pair<>("songs", 0L)));
            throw new AssertionError("an unknown status passed");
        } catch (Exception e) {
            // The chain wraps the failure; its cause must be the interceptor's DataException.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof GetServerChannelVersionInterceptor.DataException);
        }
    }
}
