/*
 * Stand-in for the Gecko offline-resource SDK: the client (a_2). A check runs, for each access key,
 * the SDK's pipeline with its server-version step (GetServerChannelVersionInterceptor), which asks
 * the Gecko server (POST /gecko/server/v2/package on the configured host; the setting eb.server
 * sends it to the stand-in server) which channels to update; the client then downloads each
 * package's zip, unpacks it into <root>/<access key>/<channel>/<version>/res and removes the other
 * versions, telling the listener each step. With the host's network (b_2.a.a) the check and the
 * downloads go through it.
 */
package com.bytedance.geckox;

import android.util.Pair;

import com.bytedance.geckox.interceptors.GetServerChannelVersionInterceptor;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.net.HttpResponse;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.geckox.utils.l;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.ChainFactory;
import com.bytedance.pipeline.InterceptorConfig;
import com.bytedance.retrofit2.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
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

/**
 * Runs an update check for each access key, either on the configured check executor or on the
 * caller's thread. It reads the latest local version of each target channel (0 when there is none)
 * and asks the server, through a one-step pipeline, which packages to take. It then downloads,
 * unpacks and activates each package and deletes the channel's other version folders, telling the
 * listener of every step and ending with ri(). Requests go through the host's network when one is
 * set, and otherwise through one shared OkHttp client.
 */
public final class a_2 {
    private static final OkHttpClient HTTP = new OkHttpClient();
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
        for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> entry : targets.entrySet()) {
            List<Pair<String, Long>> versions = new ArrayList<>();
            for (CheckRequestBodyModel.TargetChannel target : entry.getValue()) {
                versions.add(new Pair<>(target.channelName, Math.max(0, l.latestVersion(config.resRootDir, entry.getKey(), target.channelName))));
            }
            local.put(entry.getKey(), versions);
        }
        // each access key's check runs through the SDK's pipeline: the server-version step asks the
        // server and hands on the packages to update (rolled-back and already present ones sorted out)
        Map<String, List<UpdatePackage>> packages = new HashMap<>();
        try {
            for (Map.Entry<String, List<Pair<String, Long>>> entry : local.entrySet()) {
                InterceptorConfig step = new InterceptorConfig.Builder()
                        .setInterceptorClass(GetServerChannelVersionInterceptor.class)
                        .setArgs(new GeckoConfig(config, entry.getKey(), this::post), new HashMap<String, Object>(), listener)
                        .build();
                Chain<List<Pair<String, Long>>> chain = ChainFactory.create(Collections.singletonList(step), null, null);
                @SuppressWarnings("unchecked")
                List<UpdatePackage> offered = (List<UpdatePackage>) chain.proceed(entry.getValue());
                if (!offered.isEmpty()) {
                    packages.put(entry.getKey(), offered);
                }
            }
        } catch (Exception e) {
            listener.a(local, e.getCause() != null ? e.getCause() : e);
            listener.ri();
            return;
        }
        listener.b(local, packages);
        for (List<UpdatePackage> list : packages.values()) {
            for (UpdatePackage updatePackage : list) {
                update(updatePackage, listener);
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
        // unpacked beside res and moved in whole, so the version is active only once all its files are
        File unpacking = new File(versionDir, "res.unpacking");
        try {
            unzip(zip, unpacking);
            if (!unpacking.renameTo(res)) {
                throw new IOException("cannot activate " + res);
            }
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

    private HttpResponse post(String url, String json) throws IOException {
        if (config.network != null) {
            return config.network.V(url, json);
        }
        Request request = new Request.Builder().url(HttpClient.route(url))
                .header("X-Eb-Host", config.host)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new HttpResponse(response.code(), response.body() == null ? "" : response.body().string());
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

    private static void delete(File file) {
        FileUtils.delete(file);
    }
}
