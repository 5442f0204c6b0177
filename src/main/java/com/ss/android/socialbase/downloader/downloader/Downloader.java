/*
 * Keeps one DownloadInfo and at most one live Job per id. download() creates the Job and hands it
 * to either the cached pool or the single-thread queue; Job.run goes through prepare, start, the
 * url attempts and finish, and tells the listeners at each step. pause and cancel only set the
 * job's stopStatus, which the copy loop and the attempt loop check. A run that ends paused or
 * failed leaves its Job in stopped: resume runs that same Job again, and cancel or
 * clearDownloadData can end it. Starting, resuming and taking a stopped job all synchronize on the
 * jobs map.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DefaultHttpService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.ConnectionFactory2;
import com.ss.android.socialbase.downloader.network.DownloadHttpConnection;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads: each task (one id per url and save path) is fetched through the components'
 * connection factory (the downloader's own HTTP unless the app sets TTNet's) into a temporary file, resumed from what that file holds,
 * retried on its url and then on its backup urls, and moved to its name when whole. Listeners hear
 * each step, the sub-thread ones on the download's thread and the main-thread ones on the main
 * looper. Tasks queued at the head or tail run one after another; paused and failed ones resume.
 */
public class Downloader {
    /**
     * Set once, by the first init that finds it null; getInstance creates it on demand with
     * default components.
     */
    private static volatile Downloader instance;
    private final DownloadComponents components;
    /**
     * Entries stay after a download ends and are removed only by clearDownloadData, so finished
     * downloads can still be looked up by id.
     */
    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();
    /**
     * Jobs that are queued or running; a Job removes itself when its run ends.
     */
    private final Map<Integer, Job> jobs = new ConcurrentHashMap<>();
    /** Paused and failed downloads, which resume takes up again with their listeners. */
    private final Map<Integer, Job> stopped = new ConcurrentHashMap<>();
    /**
     * Runs ENQUEUE_NONE tasks and every resume at once; tasks of other enqueue types go to the
     * single thread below and wait for the one before them.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** A running download: its task, listeners and stop request. */
    private final class Job implements Runnable {
        final DownloadTask task;
        final DownloadInfo info;
        final List<IDownloadListener> subListeners = new CopyOnWriteArrayList<>();
        final List<IDownloadListener> mainListeners = new CopyOnWriteArrayList<>();
        /**
         * 0 while the job may run; pause and cancel set it from other threads, hence volatile, and
         * it is checked between chunks and between attempts.
         */
        volatile int stopStatus;

        Job(DownloadTask task, DownloadInfo info) {
            this.task = task;
            this.info = info;
            addListeners(task);
        }

        /**
         * Also called by download() when a same-id task joins a running job; the lists are
         * copy-on-write, so joining during tell is allowed.
         */
        void addListeners(DownloadTask other) {
            if (other.getSubThreadListener() != null) {
                subListeners.add(other.getSubThreadListener());
            }
            if (other.getMainThreadListener() != null) {
                mainListeners.add(other.getMainThreadListener());
            }
        }

        /**
         * Sub-thread listeners are called on the caller's thread. Main-thread ones get a post, and
         * because info is shared and still changing, a posted step sees info as it is when the
         * post runs.
         */
        void tell(Step step, BaseException error) {
            for (IDownloadListener listener : subListeners) {
                step.tell(listener, info, error);
            }
            for (IDownloadListener listener : mainListeners) {
                mainHandler.post(() -> step.tell(listener, info, error));
            }
        }

        @Override
        public void run() {
            Runnable last = null;
            try {
                // An intercepted task ends without telling any listener; its info keeps its
                // initial status, so it is not put into stopped either.
                if (task.getInterceptor() != null && task.getInterceptor().intercept()) {
                    jobs.remove(info.getId());
                    return;
                }
                info.setStatus(DownloadStatus.STATUS_PREPARE);
                tell((l, i, e) -> l.onPrepare(i), null);
                File temp = new File(info.getTempFilePath());
                // A missing temp file marks a fresh start; an existing one means fetch resumes
                // from its length.
                info.setFirstDownload(!temp.exists());
                if (info.isFirstDownload()) {
                    tell((l, i, e) -> l.onFirstStart(i), null);
                }
                info.setStatus(DownloadStatus.STATUS_START);
                tell((l, i, e) -> l.onStart(i), null);
                BaseException error = null;
                long started = System.currentTimeMillis();
                // Example: retryCount 2 on an https url with https-to-http retry, plus one backup
                // url with backUpUrlRetryCount 1, gives 3 + 1 + 2 = 6 attempts, and onRetry comes
                // before each attempt after a failure.
                for (String url : attempts()) {
                    if (error != null) {
                        tell((l, i, e) -> l.onRetry(i, e), error);
                    }
                    try {
                        // A stop during the copy makes fetch return normally, so the loop breaks
                        // with no error and finish reads stopStatus instead.
                        fetch(url, temp);
                        error = null;
                        break;
                    } catch (BaseException e) {
                        error = e;
                    }
                    if (stopStatus != 0) {
                        break;
                    }
                }
                // Added to the earlier total, so download time builds up across resumes.
                info.setDownloadTime(info.getDownloadTime() + System.currentTimeMillis() - started);
                last = finish(temp, error);
            } finally {
                // The two-argument remove clears the entry only if it is still this Job.
                jobs.remove(info.getId(), this);
                // Only paused and failed runs can be resumed; cancelled and successful runs leave
                // no Job behind.
                if (info.getStatus() == DownloadStatus.STATUS_PAUSED || info.getStatus() == DownloadStatus.STATUS_FAILED) {
                    stopped.put(info.getId(), this);
                }
            }
            // told once the job no longer runs, so a task asked for from its last step starts anew
            if (last != null) {
                last.run();
            }
        }

        /** The url as often as the retries allow (and as http after https), then each backup url. */
        private List<String> attempts() {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i <= task.getRetryCount(); i++) {
                urls.add(task.getUrl());
            }
            if (task.isNeedHttpsToHttpRetry() && task.getUrl().startsWith("https://")) {
                urls.add("http://" + task.getUrl().substring("https://".length()));
            }
            for (String backUp : task.getBackUpUrls()) {
                for (int i = 0; i <= task.getBackUpUrlRetryCount(); i++) {
                    urls.add(backUp);
                }
            }
            return urls;
        }

        private void fetch(String url, File temp) throws BaseException {
            // The bytes already in the temp file are requested again from the server only if it
            // ignores the Range header.
            long offset = temp.length();
            List<HttpHeader> headers = new ArrayList<>(task.getHeaders());
            if (offset > 0) {
                headers.add(new HttpHeader("Range", "bytes=" + offset + "-"));
            }
            DownloadHttpConnection connection = null;
            try {
                connection = connectionFactory().getResponse(info.getId(), url, headers);
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new BaseException(1047, "http status " + code);
                }
                // Example: with a 1000-byte temp file, a 206 reply of 500 bytes gives cur 1000 and
                // total 1500, and the bytes are appended; a 200 reply of 1500 bytes gives cur 0
                // and total 1500, and the file is rewritten from the start.
                boolean append = code == 206;
                long length = DownloadUtils.getContentLength(connection);
                info.setCurBytes(append ? offset : 0);
                // An unknown length is kept as -1 until the copy ends and sets the total to the
                // bytes received.
                info.setTotalBytes(length < 0 ? -1 : info.getCurBytes() + length);
                info.setStatus(DownloadStatus.STATUS_DOWNLOADING);
                File dir = temp.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new BaseException(1039, "cannot make " + dir);
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
                    byte[] buffer = new byte[16 * 1024];
                    long told = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (stopStatus != 0) {
                            // The chunk just read is not written, so the temp file's length still
                            // matches what was stored, and a resume continues from that length.
                            return;
                        }
                        out.write(buffer, 0, n);
                        info.setCurBytes(info.getCurBytes() + n);
                        // Progress is told after at least each 64 KiB, counted from the last
                        // telling, and once more after the copy, so a 10 KiB file gets a single
                        // progress call.
                        if (info.getCurBytes() - told >= 64 * 1024) {
                            told = info.getCurBytes();
                            tell((l, i, e) -> l.onProgress(i), null);
                        }
                    }
                }
                if (info.getTotalBytes() < 0) {
                    info.setTotalBytes(info.getCurBytes());
                }
                tell((l, i, e) -> l.onProgress(i), null);
            } catch (IOException e) {
                // An IOException that wraps a BaseException answers that exception; any other
                // becomes error 1023.
                throw e.getCause() instanceof BaseException ? (BaseException) e.getCause() : new BaseException(1023, e);
            } finally {
                if (connection != null) {
                    connection.end();
                }
            }
        }

        /** Sets the final status and answers the telling of it. */
        private Runnable finish(File temp, BaseException error) {
            // Cancelling deletes the temp file, while pausing keeps it so a resume can send a
            // Range request for the rest.
            if (stopStatus == DownloadStatus.STATUS_CANCELED) {
                temp.delete();
                info.setStatus(DownloadStatus.STATUS_CANCELED);
                return () -> tell((l, i, e) -> l.onCanceled(i), null);
            } else if (stopStatus == DownloadStatus.STATUS_PAUSED) {
                info.setStatus(DownloadStatus.STATUS_PAUSED);
                return () -> tell((l, i, e) -> l.onPause(i), null);
            } else if (error != null) {
                info.setStatus(DownloadStatus.STATUS_FAILED);
                return () -> tell((l, i, e) -> l.onFailed(i, e), error);
            } else {
                File target = new File(info.getTargetFilePath());
                // Any older file at the target is deleted first; if the rename fails, the run ends
                // failed with 1039 and stays resumable with its whole temp file.
                target.delete();
                if (!temp.renameTo(target)) {
                    info.setStatus(DownloadStatus.STATUS_FAILED);
                    return () -> tell((l, i, e) -> l.onFailed(i, e), new BaseException(1039, "cannot move to " + target));
                }
                info.setStatus(DownloadStatus.STATUS_SUCCESSED);
                return () -> {
                    tell((l, i, e) -> l.onSuccessed(i), null);
                    // isFirstDownload is worked out again on each run, so onFirstSuccess comes
                    // only when the run that succeeded started without a temp file.
                    if (info.isFirstDownload()) {
                        tell((l, i, e) -> l.onFirstSuccess(i), null);
                    }
                };
            }
        }
    }

    /** One step a listener hears. */
    private interface Step {
        void tell(IDownloadListener listener, DownloadInfo info, BaseException error);
    }

    public Downloader(DownloadComponents components) {
        this.components = components;
    }

    /**
     * Synchronized, so the components of the first caller win and later calls are ignored.
     */
    public static synchronized void init(DownloadComponents components) {
        if (instance == null) {
            instance = components.createDownloader();
        }
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            init(new DownloadComponents(context.getApplicationContext()));
        }
        return instance;
    }

    public static DownloadTask with(Context context) {
        return new DownloadTask(context);
    }

    private ConnectionFactory2 connectionFactory() {
        ConnectionFactory2 factory = components.getConnectionFactory();
        // With no factory set, a new DefaultHttpService is made for each fetch.
        return factory != null ? factory : new DefaultHttpService();
    }

    /** The id of the download of a url into a folder. */
    public int getDownloadId(String url, String savePath) {
        // The mask clears the sign bit, so ids are never negative, and a null url counts as the
        // text "null".
        return (String.valueOf(url) + "|" + savePath).hashCode() & 0x7fffffff;
    }

    /**
     * Starts the task, or, while the same download runs and the task asks for it, adds its
     * listeners to that download. A task without url, name or folder answers 0.
     */
    public int download(DownloadTask task) {
        // 0 is the answer for an incomplete task, and no job is created for it.
        if (task.getUrl() == null || task.getName() == null || task.getSavePath() == null) {
            return 0;
        }
        int id = getDownloadId(task.getUrl(), task.getSavePath());
        // Holding the jobs lock makes the check and the put atomic with respect to resume.
        synchronized (jobs) {
            Job running = jobs.get(id);
            if (running != null) {
                // Without that flag the task's listeners are dropped, but the caller still gets
                // the running download's id.
                if (task.isAddListenerToSameTask()) {
                    running.addListeners(task);
                }
                return id;
            }
            // A new DownloadInfo replaces any earlier entry kept under this id.
            DownloadInfo info = new DownloadInfo(id, task.getUrl(), task.getName(), task.getSavePath(),
                    task.getMimeType(), task.getExtra(), task.getBackUpUrls());
            Job job = new Job(task, info);
            infos.put(id, info);
            jobs.put(id, job);
            (task.getEnqueueType() == EnqueueType.ENQUEUE_NONE ? executor : queue).execute(job);
        }
        return id;
    }

    public DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : infos.values()) {
            if (info.isDownloading() && String.valueOf(mimeType).equals(info.getMimeType())) {
                list.add(info);
            }
        }
        return list;
    }

    public void pause(int id) {
        Job job = jobs.get(id);
        if (job != null) {
            // Only a running or queued job can be paused; the pause takes effect at the next chunk
            // or once the current attempt ends.
            job.stopStatus = DownloadStatus.STATUS_PAUSED;
        }
    }

    /** Starts a paused or failed download again from where its file got. */
    public void resume(int id) {
        synchronized (jobs) {
            Job job = stopped.remove(id);
            // The same Job, with all its listeners, runs again on the pool, never on the serial
            // queue, unless a job with this id is already running.
            if (job != null && !jobs.containsKey(id)) {
                job.stopStatus = 0;
                jobs.put(id, job);
                executor.execute(job);
            }
        }
    }

    public void cancel(int id) {
        Job job = jobs.get(id);
        // A running job only gets the flag; its own finish deletes the temp file and tells
        // onCanceled.
        if (job != null) {
            job.stopStatus = DownloadStatus.STATUS_CANCELED;
            return;
        }
        synchronized (jobs) {
            job = stopped.remove(id);
        }
        if (job != null) {
            job.stopStatus = DownloadStatus.STATUS_CANCELED;
            // A stopped job is finished here on the caller's thread, so its sub-thread listeners
            // hear onCanceled on that thread.
            job.finish(new File(job.info.getTempFilePath()), null).run();
        }
    }

    /** Cancels the download and forgets it, its files deleted. */
    public void clearDownloadData(int id) {
        // Removing the job from stopped first means cancel finds nothing there, so a paused or
        // failed download is dropped without onCanceled; a running one is still flagged.
        stopped.remove(id);
        cancel(id);
        DownloadInfo info = infos.remove(id);
        if (info != null) {
            new File(info.getTempFilePath()).delete();
            new File(info.getTargetFilePath()).delete();
        }
    }

    public void removeSubThreadListener(int id, IDownloadListener listener) {
        Job job = jobs.get(id);
        if (job != null) {
            // Only running jobs are affected, and main-thread listeners stay registered.
            job.subListeners.remove(listener);
        }
    }
}
