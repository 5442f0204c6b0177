/*
 * Stand-in for the socialbase downloader (a download library not served by any registry),
 * doing its work with OkHttp. A task's id comes from its URL and save path; a task asked for
 * again while it runs gets the new listener added. Each URL (the main one, then each backup) is
 * tried 1 + its retry count times, an https URL once more over http when asked; the file is
 * written to a temporary name and renamed when whole. Listeners hear start, progress and success,
 * or failure with the last error.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
    private static final Downloader ENGINE = new Downloader();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "socialbase-download");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, List<IDownloadListener>> running = new ConcurrentHashMap<>();

    static Downloader engine() {
        return ENGINE;
    }

    public static void init(DownloaderBuilder builder) {
    }

    public static DownloadTask with(Context context) {
        return new DownloadTask();
    }

    public static Downloader getInstance(Context context) {
        return ENGINE;
    }

    public void removeSubThreadListener(int id, IDownloadListener listener) {
        List<IDownloadListener> listeners = running.get(id);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    int start(final DownloadTask task) {
        final int id = (task.url + "|" + task.savePath).hashCode();
        synchronized (running) {
            List<IDownloadListener> listeners = running.get(id);
            if (listeners != null) {
                if (task.addListenerToSameTask && task.listener != null) {
                    listeners.add(task.listener);
                }
                return id;
            }
            listeners = new CopyOnWriteArrayList<>();
            if (task.listener != null) {
                listeners.add(task.listener);
            }
            running.put(id, listeners);
        }
        executor.execute(() -> run(id, task));
        return id;
    }

    private List<String> attempts(DownloadTask task) {
        List<String> urls = new ArrayList<>();
        add(urls, task.url, task.retryCount, task.httpsToHttpRetry);
        for (String backup : task.backUpUrls) {
            add(urls, backup, task.backUpUrlRetryCount, task.httpsToHttpRetry);
        }
        return urls;
    }

    private static void add(List<String> urls, String url, int retries, boolean httpsToHttp) {
        if (url == null) {
            return;
        }
        for (int i = 0; i <= Math.max(0, retries); i++) {
            urls.add(url);
        }
        if (httpsToHttp && url.startsWith("https://")) {
            urls.add("http://" + url.substring("https://".length()));
        }
    }

    private void run(int id, DownloadTask task) {
        DownloadInfo info = new DownloadInfo(id, task.url, task.savePath, task.name);
        for (IDownloadListener listener : running.get(id)) {
            listener.onPrepare(info);
            listener.onStart(info);
        }
        BaseException last = new BaseException(1000, "no url to download");
        for (String url : attempts(task)) {
            try {
                fetch(url, info, running.get(id));
                List<IDownloadListener> listeners = finish(id);
                for (IDownloadListener listener : listeners) {
                    listener.onSuccessed(info);
                }
                return;
            } catch (IOException e) {
                last = new BaseException(1049, url + ": " + e.getMessage());
                for (IDownloadListener listener : running.get(id)) {
                    listener.onRetry(info, last);
                }
            }
        }
        for (IDownloadListener listener : finish(id)) {
            listener.onFailed(info, last);
        }
    }

    private List<IDownloadListener> finish(int id) {
        synchronized (running) {
            List<IDownloadListener> listeners = running.remove(id);
            return listeners == null ? new ArrayList<>() : listeners;
        }
    }

    private void fetch(String url, DownloadInfo info, List<IDownloadListener> listeners) throws IOException {
        File target = new File(info.getTargetFilePath());
        File temp = new File(target.getPath() + ".tmp");
        target.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("http " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    info.setBytes(done, total);
                    for (IDownloadListener listener : listeners) {
                        listener.onProgress(info);
                    }
                }
            }
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot keep " + target);
        }
    }
}
