/*
 * Stand-in for the Gecko offline-resource SDK: the client (a_2). A check asks the Gecko server
 * (POST /gecko/server/v2/package on the configured host; the setting eb.server sends it to the
 * stand-in server) which channels have a newer package than the versions on disk, then downloads
 * each package's zip, unpacks it into <root>/<access key>/<channel>/<version>/res and removes the
 * older versions, telling the listener each step. With the host's network (b_2.a.a) the check and
 * the downloads go through it.
 */
package com.bytedance.geckox;

import android.util.Pair;

import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.l;
import com.bytedance.retrofit2.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class a_2 {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final b_2 config;

    private a_2(b_2 config) {
        this.config = config;
    }

    public static a_2 a(b_2 config) {
        return new a_2(config);
    }

    /** Checks and updates the target channels of each access key. */
    public void a(Map<String, List<CheckRequestBodyModel.TargetChannel>> targets, com.bytedance.geckox.c.a listener) {
        Runnable check = () -> checkUpdate(targets, listener == null ? new com.bytedance.geckox.c.a() { } : listener);
        if (config.checkExecutor != null) {
            config.checkExecutor.execute(check);
        } else {
            check.run();
        }
    }

    private void checkUpdate(Map<String, List<CheckRequestBodyModel.TargetChannel>> targets, com.bytedance.geckox.c.a listener) {
        Map<String, List<Pair<String, Long>>> local = new HashMap<>();
        JsonObject deployments = new JsonObject();
        for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> entry : targets.entrySet()) {
            List<Pair<String, Long>> versions = new ArrayList<>();
            JsonArray channels = new JsonArray();
            for (CheckRequestBodyModel.TargetChannel target : entry.getValue()) {
                long version = Math.max(0, l.latestVersion(config.resRootDir, entry.getKey(), target.channelName));
                versions.add(new Pair<>(target.channelName, version));
                JsonObject channel = new JsonObject();
                channel.addProperty("channel", target.channelName);
                channel.addProperty("local_version", version);
                channels.add(channel);
            }
            local.put(entry.getKey(), versions);
            deployments.add(entry.getKey(), channels);
        }
        Map<String, List<UpdatePackage>> packages = new HashMap<>();
        try {
            JsonObject body = new JsonObject();
            body.addProperty("aid", config.appId);
            body.addProperty("device_id", config.deviceId);
            body.addProperty("app_version", config.appVersion);
            body.add("deployments", deployments);
            JsonObject answer = JsonParser.parseString(post("/gecko/server/v2/package", body.toString())).getAsJsonObject();
            int status = answer.get("status").getAsInt();
            if (status != 0 && status != 2000) {
                throw new IOException("gecko check failed, status " + status);
            }
            JsonElement data = answer.get("data");
            if (status == 0 && data != null && data.isJsonObject() && data.getAsJsonObject().has("packages")) {
                for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().getAsJsonObject("packages").entrySet()) {
                    List<UpdatePackage> list = new ArrayList<>();
                    for (JsonElement item : entry.getValue().getAsJsonArray()) {
                        UpdatePackage updatePackage = GSON.fromJson(item, UpdatePackage.class);
                        updatePackage.setAccessKey(entry.getKey());
                        updatePackage.setLocalVersion(localVersion(local.get(entry.getKey()), updatePackage.getChannel()));
                        list.add(updatePackage);
                    }
                    packages.put(entry.getKey(), list);
                }
            }
        } catch (Exception e) {
            listener.a(local, e);
            listener.ri();
            return;
        }
        listener.b(local, packages);
        for (List<UpdatePackage> list : packages.values()) {
            for (UpdatePackage updatePackage : list) {
                if (updatePackage.getVersion() > updatePackage.getLocalVersion()) {
                    update(updatePackage, listener);
                }
            }
        }
        listener.ri();
    }

    private void update(UpdatePackage updatePackage, com.bytedance.geckox.c.a listener) {
        listener.a(updatePackage);
        listener.dH(updatePackage.getChannel());
        File channelDir = new File(config.resRootDir, updatePackage.getAccessKey() + File.separator + updatePackage.getChannel());
        File versionDir = new File(channelDir, String.valueOf(updatePackage.getVersion()));
        File zip = new File(channelDir, updatePackage.getVersion() + ".zip");
        try {
            download(updatePackage.getPackageUrl(), zip);
            listener.c(updatePackage);
        } catch (Exception e) {
            zip.delete();
            listener.b(updatePackage, e);
            listener.h(updatePackage.getChannel(), e);
            return;
        }
        File res = new File(versionDir, "res");
        try {
            unzip(zip, res);
            listener.b(updatePackage);
        } catch (Exception e) {
            delete(versionDir);
            listener.a(updatePackage, e);
            listener.h(updatePackage.getChannel(), e);
            return;
        } finally {
            zip.delete();
        }
        listener.l(updatePackage.getChannel(), updatePackage.getVersion());
        File[] older = channelDir.listFiles(File::isDirectory);
        if (older != null && older.length > 1) {
            for (File dir : older) {
                if (!dir.equals(versionDir)) {
                    delete(dir);
                }
            }
            listener.dI(updatePackage.getChannel());
        }
    }

    private String post(String path, String json) throws IOException {
        if (config.network != null) {
            com.bytedance.geckox.g.c response = config.network.V("https://" + config.host + path, json);
            if (response.code != 200 || response.body == null || response.body.isEmpty()) {
                throw new IOException("gecko check failed, code " + response.code);
            }
            return response.body;
        }
        Request request = new Request.Builder().url(HttpClient.route("https://" + config.host + path))
                .header("X-Eb-Host", config.host)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (response.code() != 200 || response.body() == null) {
                throw new IOException("gecko check failed, code " + response.code());
            }
            return response.body().string();
        }
    }

    private void download(String url, File to) throws IOException {
        to.getParentFile().mkdirs();
        if (config.network != null) {
            try (OutputStream out = new FileOutputStream(to)) {
                config.network.a(url, 0, out::write);
            }
            if (to.length() == 0) {
                throw new IOException("gecko download failed: " + url);
            }
            return;
        }
        Request request = new Request.Builder().url(HttpClient.route(url)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("gecko download failed, code " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(to)) {
                in.transferTo(out);
            }
        }
    }

    private static void unzip(File zip, File to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(to, entry.getName());
                if (!file.getCanonicalPath().startsWith(to.getCanonicalPath() + File.separator)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                }
            }
        }
        if (!to.isDirectory()) {
            throw new IOException("empty package");
        }
    }

    private static long localVersion(List<Pair<String, Long>> versions, String channel) {
        if (versions != null) {
            for (Pair<String, Long> version : versions) {
                if (version.first.equals(channel)) {
                    return version.second;
                }
            }
        }
        return 0;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
