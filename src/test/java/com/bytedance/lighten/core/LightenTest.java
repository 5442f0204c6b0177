/*
 * Loads images through Lighten under Robolectric with native graphics: a PNG written to the cache
 * dir is shown in a SmartImageView, and a URL is decoded to a Bitmap. waitFor idles the main
 * looper while it polls, so callbacks queued there get to run. A request with no Uri must build
 * nothing.
 */
package com.bytedance.lighten.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bytedance.lighten.core.listener.ImageDisplayListenerAdapter;
import com.bytedance.lighten.core.listener.ImageProgressListener;
import com.bytedance.lighten.loader.SmartImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightenTest {
    @BeforeClass
    public static void server() {
        // Started for the URL load in the first test; its address is not passed to anything here.
        StandInServer.start();
    }

    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; the caller then asserts, so a timeout
        // shows up as a null result.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    /** Lighten as the app's start (PreKImageTask) sets it up. */
    public void displaysAFileAndLoadsABitmapFromAUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        File file = new File(app.getCacheDir(), "red.png");
        // 20 by 10 pixels, filled red; the shown image's width must come back as 20.
        Bitmap red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup takes the activity through create, start, resume and visible, so the view sits in
        // a shown window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartImageView view = new SmartImageView(activity);
        activity.setContentView(view);
        AtomicReference<ImageInfo> shown = new AtomicReference<>();
        Lighten.load(file).setImageView(view).displayWithListener(new ImageDisplayListenerAdapter() {
            @Override
            public void onFinalImageSet(Uri url, View v, ImageInfo info, Animatable animatable) {
                shown.set(info);
            }

            @Override
            public void onFailure(Uri url, View v, Throwable e) {
                throw new AssertionError("file image failed", e);
            }
        });
        waitFor(shown);
        assertNotNull("file image shown", shown.get());
        assertEquals(20, shown.get().getWidth());

        AtomicReference<Object> loaded = new AtomicReference<>();
        // an image on a host the app names: the host setting (eb.server) sends it to the stand-in server
        Lighten.load("https://img.cdn.example/image/sample.png?w=8&h=6&rgb=00ff00").loadBitmapWithListener(new ImageProgressListener() {
            public void onProgress(float progress) {
            }

            public void onBitmapSet(Bitmap bitmap) {
                loaded.set(bitmap);
            }

            public void onFailure(Throwable throwable) {
                // The failure is stored rather than thrown, so the assertion below prints the
                // Throwable in its message.
                loaded.set(throwable);
            }

            public void onCanceled() {
            }
        });
        waitFor(loaded);
        assertTrue("bitmap, not " + loaded.get(), loaded.get() instanceof Bitmap);
        Bitmap bitmap = (Bitmap) loaded.get();
        // The query asks for width 8 and colour 00ff00; the decoded bitmap must match both,
        // checked at pixel (1, 1).
        assertEquals(8, bitmap.getWidth());
        assertEquals(Color.GREEN, bitmap.getPixel(1, 1));
    }

    @Test
    public void aRequestWithNoSourceIsNotBuilt() {
        // The cast picks the Uri constructor; build must then return null, not a request.
        assertNull(new ImageRequestBuilder2((Uri) null).build());
    }
}
