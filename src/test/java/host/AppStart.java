/*
 * The start: runs the app under Robolectric the way Android starts it. Robolectric creates the
 * application class the manifest names; this launches the MAIN/LAUNCHER activity, or the activity
 * class or router URI given as the first argument, then takes the steps that follow
 * (tap=<id name>[:<n>], type=<id name>:<text>, sms=<phone>, scroll=<id name>[:<n>]:<dy>, voice=<WAV file>,
 * picture=<image file>, allow, deny, log=<tag>, back, wait=<ms>, open=<activity class | router URI | link>). After the launch and after each step it
 * prints the screen (the activity showing and its visible views) and saves a PNG of it under
 * target/screens. start.sh writes the arguments to target/start-args.txt.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppStart.DeviceBack.class, AppStart.DeviceWebView.class})
public class AppStart {
    /**
     * Back with nothing to take it finishes the activity through its own finish(), as on a
     * device (the host's activity shadow finishes it without calling an app's override).
     */
    @Implements(Activity.class)
    public static class DeviceBack extends ShadowActivity {
        @Implementation
        @Override
        protected void onBackPressed() {
            realActivity.finish();
        }
    }

    /**
     * A web view as a device's: a page loaded asks its client for its URL first (the start prints
     * whether the app answered it or the network would), and a script the page does not define is
     * answered null (Robolectric's never answers).
     */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {
        @RealObject
        private WebView page;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            if (getWebViewClient() == null || url.startsWith("javascript:")) {
                return;
            }
            WebResourceResponse answer = getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse(url); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return headers == null ? Collections.emptyMap() : headers; }
            });
            System.out.println("the web view asked the app for " + url + ": " + (answer == null
                    ? "not answered, loaded from the network" : "answered by the app (" + answer.getMimeType() + ")"));
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue("null"));
            }
        }
    }

    /** The device's media store, where a picture selector looks: the pictures put into the gallery, newest first. */
    public static class Gallery extends ContentProvider {
        private final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return query(uri, projection, (Bundle) null, null);
        }

        /** The rows asked for: all, or a page ("<limit> offset <offset>"). */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            String[] page = (args == null ? "" : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT, "")).split(" offset ");
            int count = page[0].isEmpty() ? pictures.size() : Integer.parseInt(page[0].trim());
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int id = pictures.size() - (page.length > 1 ? Integer.parseInt(page[1].trim()) : 0); id > 0 && count-- > 0; id--) {
                File file = pictures.get(id - 1);
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), size);
                Map<String, Object> values = Map.of("_id", id, "_data", file.getPath(), "mime_type", size.outMimeType,
                        "width", size.outWidth, "height", size.outHeight, "_size", file.length(), "bucket_id", 1,
                        "bucket_display_name", file.getParentFile().getName(), "_display_name", file.getName(),
                        "date_added", file.lastModified() / 1000);
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    row.add(values.getOrDefault(column, 0));
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(pictures.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Gallery gallery;
    /** The activities started for a result, with the intent that asked. */
    private final Map<Activity, Intent> forResult = new HashMap<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;

    @BeforeClass
    public static void startServer() {
        System.out.println("stand-in server: " + standin.StandInServer.start());
    }

    /**
     * What a device gives the app's process at its start and Robolectric does not: the providers
     * the manifest declares, created (Robolectric creates one when a resolver first asks for it;
     * okdownload's keeps the context), and storage with free space (Robolectric's has none).
     */
    @SuppressWarnings("unchecked")
    public static void prepareDevice() throws Exception {
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    @Test
    public void start() throws Exception {
        File argsFile = new File("target/start-args.txt");
        List<String> args = argsFile.exists()
                ? new ArrayList<>(Files.readAllLines(argsFile.toPath(), StandardCharsets.UTF_8))
                : new ArrayList<>();
        args.removeIf(String::isEmpty);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        prepareDevice();
        // frames wait for the clock, as on a device, so endless animations let the looper idle
        ShadowChoreographer.setPaused(true);
        // the host decodes no media: each source a player is given plays as a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        String target = args.isEmpty() || args.get(0).matches("[a-z]+=.*|back") ? null : args.remove(0);
        open(app, target);
        show("start");
        for (String step : args) {
            step(step);
            show(step);
        }
    }

    /** Opens the launcher activity, an activity class, a router URI or a link. */
    private void open(Application app, String target) throws Exception {
        if (target == null) {
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } else if (target.contains("://")) {
            // a link from outside, as a tapped link sends it
            launch(new Intent(Intent.ACTION_VIEW, Uri.parse(target)).addCategory(Intent.CATEGORY_BROWSABLE));
        } else if (target.startsWith("//")) {
            // through the app's own router, as a tap inside the app does
            Class<?> router = Class.forName("com.bytedance.router.SmartRouter");
            Object route = router.getMethod("buildRoute", Context.class, String.class).invoke(null, app, target);
            route.getClass().getMethod("open").invoke(route);
        } else {
            launch(new Intent(app, Class.forName(target)));
        }
        settle(3000);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // the system's permission dialog: the steps allow and deny answer it
            System.out.println("the system asks for " + Arrays.toString(intent.getStringArrayExtra(
                    PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + ": allow or deny");
            return;
        }
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity for " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityInfo declared = declared(type);
        for (ActivityController<? extends Activity> running : stack) {
            if (declared != null && declared.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && running.get().getClass() == type) {
                bringBack(running, intent);
                return;
            }
        }
        // as Android does: the old activity paused, the new one created, started and resumed, the old one stopped
        ActivityController<? extends Activity> old = stack.peek();
        if (old != null) {
            old.pause();
        }
        turn(type);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        if (old != null) {
            old.stop();
        }
    }

    /**
     * A singleTask activity that runs comes back as Android brings it: the activities above it
     * finish (the top one paused, the others destroyed; results they owe are dropped), it gets the
     * intent through onNewIntent, is restarted and resumed, then the old top is stopped and destroyed.
     */
    private void bringBack(ActivityController<? extends Activity> running, Intent intent) {
        ActivityController<? extends Activity> top = stack.peek();
        for (ActivityController<? extends Activity> above : stack) {
            if (above == running) {
                break;
            }
            ReflectionHelpers.setField(Activity.class, above.get(), "mFinished", true);
        }
        top.pause();
        while (stack.peek() != running) {
            ActivityController<? extends Activity> above = stack.pop();
            forResult.remove(above.get());
            if (above != top) {
                above.destroy();
            }
        }
        turn(running.get().getClass());
        running.newIntent(intent);
        if (running != top) {
            running.restart();
        }
        running.resume();
        if (running != top) {
            ((ShadowViewRootImpl) Shadow.extract(running.get().getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
            top.stop().destroy();
        }
    }

    /** Runs the main looper for the given virtual time, following the activities the app opens and closes. */
    private void settle(long millis) throws Exception {
        settle(millis, false);
    }

    /** As settle; paced, the real clock keeps up with it, as a device's does (what counts real time). */
    private void settle(long millis, boolean paced) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < millis; t += 100) {
            long tick = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(paced ? Math.max(10, tick + 100 - System.currentTimeMillis()) : 10);
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                int depth = stack.size();
                launch(next.intent);
                if (next.requestCode >= 0 && stack.size() > depth) {
                    forResult.put(stack.peek().get(), next.intent);
                }
            }
            // a finished activity under the top is destroyed; a finished top is paused, the one under it comes back, then it goes
            ActivityController<? extends Activity> top = stack.peek();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c != top && c.get().isFinishing()) {
                    stack.remove(c);
                    c.destroy();
                }
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop().pause();
                if (!stack.isEmpty()) {
                    Intent asked = forResult.remove(done.get());
                    if (asked != null) {
                        // started for a result: it goes back to the activity that asked, as Android hands it back
                        shadowOf(stack.peek().get()).receiveResult(asked, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                    }
                    turn(stack.peek().get().getClass());
                    stack.peek().restart().resume();
                    // its window takes the screen's size again, as the device turned while it was hidden
                    ((ShadowViewRootImpl) Shadow.extract(stack.peek().get().getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
                }
                done.stop().destroy();
            }
        }
    }

    /** The device turns as the activity coming to the top asks: landscape or, as a phone is held, portrait. */
    private static void turn(Class<?> type) {
        ActivityInfo declared = declared(type);
        int asked = declared == null ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : declared.screenOrientation;
        RuntimeEnvironment.setQualifiers(ActivityInfo.isFixedOrientationLandscape(asked) ? "+land" : "+port");
    }

    /** The manifest's entry of the activity; null, not in the manifest, it asks for nothing. */
    private static ActivityInfo declared(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            return app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A finger down on the view's middle, moved up by dy pixels (its content follows), held, lifted. */
    private static void drag(View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 21 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y - dy * Math.min(i, 20) / 20f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 20 ? 16 : 300));
        }
    }

    private void step(String step) throws Exception {
        System.out.println("== step: " + step);
        if (step.equals("back")) {
            if (!stack.isEmpty()) {
                View root = topWindow();
                if (root != null && root != stack.peek().get().getWindow().getDecorView()) {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    stack.peek().get().onBackPressed();
                }
            }
        } else if (step.startsWith("wait=")) {
            settle(Long.parseLong(step.substring(5)), true);
            return;
        } else if (step.startsWith("open=")) {
            open(RuntimeEnvironment.getApplication(), step.substring(5));
            return;
        } else if (step.startsWith("tap=")) {
            View view = find(step.substring(4));
            if (view == null) {
                System.out.println("no view " + step.substring(4));
            } else {
                // a touch the view does not take goes to the parent that takes it, as on a screen
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
        } else if (step.startsWith("scroll=")) {
            // a finger's drag of the view's content by dy pixels (down for a positive dy)
            int colon = step.lastIndexOf(':');
            View view = find(step.substring(7, colon));
            if (view == null) {
                System.out.println("no view " + step.substring(7, colon));
            } else {
                drag(view, Integer.parseInt(step.substring(colon + 1)));
            }
        } else if (step.startsWith("type=")) {
            String[] parts = step.substring(5).split(":", 2);
            View view = find(parts[0]);
            if (view instanceof EditText) {
                ((EditText) view).setText(parts.length > 1 ? parts[1] : "");
            } else {
                System.out.println("no text field " + parts[0]);
            }
        } else if (step.startsWith("log=")) {
            // the device's log of one tag so far, as `adb logcat -s <tag>` shows it
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(step.substring(4))) {
                System.out.println(item.tag + ": " + item.msg);
            }
            return;
        } else if (step.equals("allow") || step.equals("deny")) {
            // the user's answer on the system's permission dialog to what the top activity asked last
            Activity top = stack.peek().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            if (asked == null) {
                System.out.println("no permission asked");
                return;
            }
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, step.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (step.equals("allow")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            }
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        } else if (step.startsWith("picture=")) {
            // the image saved into the device's pictures, where the media store finds it
            if (gallery == null) {
                gallery = Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get();
            }
            File source = new File(step.substring(8));
            File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), source.getName());
            picture.getParentFile().mkdirs();
            Files.copy(source.toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
            gallery.pictures.add(picture);
        } else if (step.startsWith("voice=")) {
            // the microphone hears the WAV file once, from the next sound the app records (16-bit, 16 kHz, mono)
            AudioInputStream wav = AudioSystem.getAudioInputStream(new AudioFormat(16000, 16, 1, true, false),
                    AudioSystem.getAudioInputStream(new File(step.substring(6))));
            ByteBuffer voice = ByteBuffer.wrap(wav.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
            ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    for (int i = 0; i < size; i++) {
                        data[offset + i] = voice.remaining() >= 2 ? voice.getShort() : 0;
                    }
                    return size;
                }

                public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                    for (int i = 0; i < size; i++) {
                        data[offset + i] = voice.hasRemaining() ? voice.get() : 0;
                    }
                    return size;
                }
            });
        } else if (step.startsWith("sms=")) {
            // the user reads the code the passport stand-in sent to this number and types it
            View focused = topWindow() == null ? null : topWindow().findFocus();
            if (focused instanceof EditText) {
                ((EditText) focused).setText(standin.routes.AppUserRoutes.inbox(step.substring(4)));
            } else {
                System.out.println("no text field has the focus");
            }
        } else if (step.startsWith("game=")) {
            // the game's side (the engine stand-in runs no script) sends the app a message, as its script would
            String[] parts = step.substring(5).split(":", 2);
            org.json.JSONObject data = new org.json.JSONObject(parts.length > 1 ? parts[1] : "{}");
            org.json.JSONObject message = new org.json.JSONObject().put("eventName", parts[0]).put("data", data);
            Activity top = stack.peek().get();
            com.bytedance.bdturing.VerifyController captcha = com.bytedance.bdturing.BdTuringManager.Holder.INSTANCE.getVerifyController();
            if (captcha != null && captcha.getWebView() != null && topWindow() == captcha.getWebView().getRootView()) {
                // the captcha page: its script asks its service (a path here) and sends its URL's ticket with an answer
                com.bytedance.bdturing.VerifyWebView page = captcha.getWebView();
                if (data.optString("url").startsWith("/")) {
                    data.put("url", System.getProperty("eb.server") + data.getString("url"));
                }
                if (data.optJSONObject("data") != null) {
                    data.getJSONObject("data").put("verify_ticket", new org.json.JSONObject(android.net.Uri.parse(
                            shadowOf(page).getLastLoadedUrl()).getQueryParameter("verify_data")).getString("verify_ticket"));
                }
                page.getJsBridge().call(new org.json.JSONObject().put("func", parts[0]).put("params", data)
                        .put("__callback_id", parts[0]).toString());
                settle(2000);
                System.out.println("the app's last script into the page: " + shadowOf(page).getLastEvaluatedJavascript());
                return;
            }
            if (top.findViewById(com.dallaren.android.eb.R.id.l6) == null) {
                // a practice page: its script calls the app through the page's bridge; the app answers into the page
                android.webkit.WebView page = ((com.ss.android.ex.webview.webx.WebViewExtView)
                        top.findViewById(com.dallaren.android.eb.R.id.adf)).getWvContent();
                ((com.bytedance.sdk.bridge.js.adapter.JsToNativeInterface) shadowOf(page).getJavascriptInterface("JS2NativeBridge"))
                        .call(new org.json.JSONObject().put("__msg_type", "call").put("func", parts[0])
                                .put("params", data).put("__callback_id", parts[0]).toString());
                settle(2000);
                System.out.println("the app's last script into the page: " + shadowOf(page).getLastEvaluatedJavascript());
                return;
            }
            View game = ((ViewGroup) top.findViewById(com.dallaren.android.eb.R.id.l6)).getChildAt(0);
            com.lanrotec.game.GameMessageChannel channel = (com.lanrotec.game.GameMessageChannel)
                    ((com.ss.android.ey.eduminigame.GameView) game).getMessageChannel();
            for (org.json.JSONObject posted : channel.takePosted()) {
                System.out.println("the app told the game: " + posted);
            }
            channel.sendFromGame(shot, message, new com.lanrotec.game.IGameMessageChannel.IGameMessageCallback() {
                        public void onSuccess(int id, org.json.JSONObject result) {
                            System.out.println("the app's answer: " + result);
                        }

                        public void onError(int id, org.json.JSONObject result, Throwable e) {
                            System.out.println("the app's answer: error " + e + " " + result);
                        }
                    });
        } else {
            System.out.println("unknown step " + step);
        }
        settle(2000);
    }

    /** The shown windows from the top activity's up: a stopped activity's are hidden, as on a device. */
    private List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        View top = stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root == top) {
                roots.clear();
            }
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        return roots;
    }

    private View topWindow() {
        List<View> roots = windows();
        return roots.isEmpty() ? null : roots.get(roots.size() - 1);
    }

    /** The shown view with this id name (the n-th of them for "name:n"), topmost window first. */
    private View find(String name) {
        String[] parts = name.split(":", 2);
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            collect(roots.get(i), parts[0], found);
        }
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0;
        return n < found.size() ? found.get(n) : null;
    }

    private void collect(View view, String idName, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        // a view without an id goes by its class's name, as the screen shows it
        if (idName.equals(view.getId() == View.NO_ID ? view.getClass().getSimpleName() : idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), idName, found);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Prints the activity showing and its windows' visible views, and saves a PNG of the screen. */
    private void show(String label) throws Exception {
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        System.out.println("== screen after " + label + ": " + (top == null ? "no activity" : top.getClass().getName()));
        List<View> roots = windows();
        for (View root : roots) {
            System.out.println("-- window " + root.getClass().getSimpleName());
            print(root, "  ");
        }
        if (roots.isEmpty()) {
            return;
        }
        View base = roots.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(root == base ? 0 : Math.max(0, (width - root.getWidth()) / 2f),
                    root == base ? 0 : Math.max(0, (height - root.getHeight()) / 2f));
            if (root != base) {
                canvas.drawColor(0x66000000);
            }
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text).append('"');
            } else if (hint != null && hint.length() > 0) {
                line.append(" hint \"").append(hint).append('"');
            }
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
