/*
 * Stand-in for the effect platform SDK's manager (the SDK is not served by any registry): it fetches
 * a panel's effect list from the platform's server (the setting eb.server points it at this
 * machine), keeps the last list of each panel, and downloads an effect's file into its own folder
 * under the app's files, where it then counts as downloaded. Work runs off the main thread; the
 * listeners are called on it.
 */
package com.ss.android.ugc.effectmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.effectmanager.common.task.c;
import com.ss.android.ugc.effectmanager.effect.b.k;
import com.ss.android.ugc.effectmanager.effect.model.Effect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EffectManager {
    /** A panel's effect list, or why it could not be fetched. */
    public interface ListListener {
        void onSuccess(List<Effect> effects);

        void onFail(c task);
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Map<String, List<Effect>> LISTS = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final File folder;

    public EffectManager(Context context) {
        folder = new File(context.getFilesDir(), "effect");
    }

    /** A panel's effects: the last list fetched, unless forceUpdate or there is none yet. */
    public void fetchEffectList(String panel, boolean forceUpdate, ListListener listener) {
        List<Effect> known = LISTS.get(panel);
        if (!forceUpdate && known != null) {
            main.post(() -> listener.onSuccess(known));
            return;
        }
        WORKER.execute(() -> {
            try {
                String text = new String(get("/effect/api/v3/effects?panel=" + panel, false), StandardCharsets.UTF_8);
                JsonObject answer = new Gson().fromJson(text, JsonObject.class);
                if (answer.get("err_no").getAsInt() != 0) {
                    throw new IOException(answer.get("err_msg").getAsString());
                }
                List<Effect> effects = new Gson().fromJson(answer.get("data"), new TypeToken<List<Effect>>() { }.getType());
                for (Effect effect : effects) {
                    if (isEffectDownloaded(effect)) {
                        effect.unzipPath = fileOf(effect).getPath();
                    }
                }
                LISTS.put(panel, effects);
                main.post(() -> listener.onSuccess(effects));
            } catch (Exception e) {
                main.post(() -> listener.onFail(new c(e)));
            }
        });
    }

    public boolean isEffectDownloaded(Effect effect) {
        return effect != null && fileOf(effect).isFile();
    }

    /** Downloads the effect's file (its first address) into the effect folder; unzipPath names it. */
    public void fetchEffect(Effect effect, k listener) {
        listener.b(effect);
        WORKER.execute(() -> {
            try {
                byte[] body = get(new URL(effect.file_url.url_list.get(0)).getFile(), true);
                File file = fileOf(effect);
                File part = new File(file.getPath() + ".part");
                folder.mkdirs();
                try (OutputStream out = new FileOutputStream(part)) {
                    out.write(body);
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot store " + file);
                }
                effect.unzipPath = file.getPath();
                main.post(() -> listener.onSuccess(effect));
            } catch (Exception e) {
                main.post(() -> listener.a(effect, new c(e)));
            }
        });
    }

    private File fileOf(Effect effect) {
        return new File(folder, effect.effectId);
    }

    /** A GET of a path on the platform's server; a file is refused when the server answered an error. */
    private static byte[] get(String path, boolean file) throws IOException {
        String server = System.getProperty("eb.server");
        if (server == null || server.isEmpty()) {
            throw new IOException("no effect server set (eb.server)");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            String type = connection.getContentType();
            if (file && type != null && type.startsWith("application/json")) {
                throw new IOException("no file at " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}
