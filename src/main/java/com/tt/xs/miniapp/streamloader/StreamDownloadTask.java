/*
 * The first addCallback starts run on the long-IO pool, and later calls register more callbacks
 * until the end. run feeds a ResumingSource to TTAPkgDecoder, whose listener passes the index,
 * chunks, finished files and errors to the app's StreamLoader and announces each finished file
 * with its MD5 to the callbacks. Progress comes from the network stream through progress. After
 * decode returns, the outcome is fixed under the task's lock and told to every registered
 * callback.
 */
package com.tt.xs.miniapp.streamloader;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.ttapkgdecoder.DecodeListener;
import com.tt.xs.miniapp.ttapkgdecoder.PackageIndex;
import com.tt.xs.miniapp.ttapkgdecoder.PkgFile;
import com.tt.xs.miniapp.ttapkgdecoder.TTAPkgDecoder;
import com.tt.xs.miniapp.ttapkgdecoder.c.BaseDataSource;
import com.tt.xs.miniapp.ttapkgdecoder.utils.DecodeException;
import com.tt.xs.miniapp.ttapkgdecoder.utils.ProgressTracker;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.thread.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.BufferedSource;
import okio.Okio;

/**
 * One app's package download into targetFile, decoded while it arrives. Bytes already in
 * targetFile (an earlier, broken-off download) are read back first and the rest is fetched from
 * that offset with a Range header; every byte fetched is appended to targetFile. The package's
 * index and files go to the app's StreamLoader as they are decoded, and the callbacks hear of
 * each ready file, the progress and the end. It runs once; callbacks added after the end hear the
 * end at once.
 */
public final class StreamDownloadTask implements Runnable {
    private static final String TAG = "StreamDownloadTask";

    private final MiniAppContext miniAppContext;
    private final AppInfoEntity appInfo;
    private final File targetFile;
    private final String downloadUrl;
    /**
     * CopyOnWriteArrayList lets run iterate while addCallback adds from another thread; a callback
     * added mid-run gets only the events sent after it joins.
     */
    private final List<StreamCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * started, finished and failure change only under the task's lock; failure is set together
     * with finished, so a caller that sees finished there also sees the final failure.
     */
    private boolean started;
    private boolean finished;
    private String failure;
    /**
     * Starts at -1 so the first computed percent, even 0, is sent.
     */
    private int lastProgress = -1;

    public StreamDownloadTask(MiniAppContext miniAppContext, AppInfoEntity appInfo, File targetFile, String downloadUrl) {
        this.miniAppContext = miniAppContext;
        this.appInfo = appInfo;
        this.targetFile = targetFile;
        this.downloadUrl = downloadUrl;
    }

    public void addCallback(StreamCallback callback) {
        boolean start;
        boolean ended;
        synchronized (this) {
            ended = finished;
            // Only the first call before the end starts the task: it sees started false and runs
            // it, later calls only join the list, and calls after the end answer themselves.
            start = !started && !finished;
            started = true;
            if (!ended) {
                callbacks.add(callback);
            }
        }
        // The callback runs outside the lock, so its code never holds up run's final locked step.
        if (ended) {
            if (failure == null) {
                callback.onSuccess();
            } else {
                callback.onFailure(failure);
            }
        } else if (start) {
            ThreadPools.longIO().execute(this);
        }
    }

    @Override
    public void run() {
        // onStart reaches only the callbacks registered when run begins.
        for (StreamCallback callback : callbacks) {
            callback.onStart();
        }
        File parent = targetFile.getParentFile();
        if (parent != null) {
            // The parent folder must exist before RandomAccessFile can create targetFile.
            parent.mkdirs();
        }
        final StreamLoader loader = miniAppContext.getStreamLoader();
        // A one-element array, because the anonymous listener cannot assign a local variable.
        final String[] error = new String[1];
        ResumingSource source = new ResumingSource();
        new TTAPkgDecoder(source, null).decode(new DecodeListener() {
            @Override
            public void onError(int errCode, String msg) {
                // The message becomes the task's failure, and the loader is told so that its
                // waiting readers stop.
                error[0] = "decode error " + errCode + ": " + msg;
                loader.onError(errCode, msg);
            }

            @Override
            public void onPackageReady(int fileCount, PackageIndex index) {
                // Handing over the index early lets StreamLoader resolve paths before any file has
                // arrived.
                loader.onPackageDecoded(index);
            }

            @Override
            public void onFileData(PkgFile file, byte[] data) {
            }

            @Override
            public void onFileChunk(PkgFile file, byte[] chunk, int offset, int length) {
                loader.onFileChunk(file, chunk, offset, length);
            }

            @Override
            public void onFileComplete(PkgFile file, byte[] data) {
                loader.onFileComplete(file, data);
                // The hash covers the complete file bytes.
                String hash = md5(data);
                for (StreamCallback callback : callbacks) {
                    callback.onFileReady(appInfo.appId, file.getFileName(), hash);
                }
            }

            @Override
            public void onPackageEnd(PackageIndex index) {
                // Reading on after the last file appends the package's remaining bytes to
                // targetFile; a break there fails the task even though every file decoded.
                source.drain();
                if (source.drainError != null) {
                    error[0] = source.drainError;
                }
            }

            @Override
            public void onFileCount(int count) {
            }
        });
        List<StreamCallback> toTell;
        // Fixing the outcome under the lock means a callback either joined before this point and
        // is told below, or sees finished and answers itself, so none is missed or told twice.
        synchronized (this) {
            finished = true;
            failure = error[0];
            toTell = callbacks;
        }
        AppBrandLogger.i(TAG, "download of", appInfo.appId, failure == null ? "done" : failure);
        for (StreamCallback callback : toTell) {
            if (failure == null) {
                callback.onSuccess();
            } else {
                callback.onFailure(failure);
            }
        }
    }

    private void progress(long done, long total) {
        if (total <= 0) {
            return;
        }
        // Percent of total bytes, capped at 100: 512 of 2048 gives 25, and an unchanged percent is
        // not sent again. A total of 0 means the length is unknown and no progress is sent.
        int percent = (int) Math.min(100, done * 100 / total);
        if (percent != lastProgress) {
            lastProgress = percent;
            for (StreamCallback callback : callbacks) {
                callback.onProgress(percent);
            }
        }
    }

    static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x gives two lowercase hex digits per byte, treating negative bytes as
                // unsigned, so a 16-byte MD5 becomes 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The package's bytes: first those already in targetFile, then the network's from that
     * offset, each appended to targetFile as it is read.
     */
    private final class ResumingSource extends BaseDataSource {
        private RandomAccessFile file;
        /**
         * Bytes of targetFile that hold package data; it grows as network bytes are appended.
         */
        private long local;
        /**
         * Offset of the next package byte the decoder receives.
         */
        private long position;
        /**
         * Expected length of the whole package, 0 when no length is known.
         */
        private long total;
        private DownloadFetcher fetcher;
        private BufferedSource network;
        String drainError;

        @Override
        public void start() throws DecodeException {
            try {
                // Mode "rw" creates the file if it is absent and keeps any bytes from an earlier
                // attempt.
                file = new RandomAccessFile(targetFile, "rw");
                local = file.length();
                fetcher = new DownloadFetcher(miniAppContext, local);
                ProgressTracker.ProgressListener listener = read -> progress(local + read, total);
                network = Okio.buffer(new ProgressTracker.ProgressSource(fetcher.open(downloadUrl), listener));
                long rest = fetcher.contentLength();
                // For example, 300 saved bytes and a remaining length of 700 give 1000; a negative
                // length means unknown and gives 0.
                total = rest >= 0 ? local + rest : 0;
            } catch (DecodeException e) {
                // Both failure paths close whatever was opened before rethrowing; an IOException
                // is reported with the network error code.
                close();
                throw e;
            } catch (IOException e) {
                close();
                throw new DecodeException(e, DecodeException.CODE_NETWORK_EXCEPTION);
            }
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // Saved bytes are served first: with local 4096 and position 4000, a request for 8192
            // returns only 96, and the next read goes to the network.
            if (position < local) {
                file.seek(position);
                int read = file.read(b, off, (int) Math.min(len, local - position));
                position += read;
                return read;
            }
            // In this phase position equals local, so each network read is written right after the
            // saved bytes and local advances with it.
            int read = network.read(b, off, len);
            if (read > 0) {
                file.seek(position);
                file.write(b, off, read);
                position += read;
                local = position;
            }
            return read;
        }

        @Override
        public void readFully(byte[] b) throws IOException {
            int done = 0;
            // read may return fewer bytes than asked, so this loops; an end before b is full is an
            // error.
            while (done < b.length) {
                int read = read(b, done, b.length - done);
                if (read < 0) {
                    throw new IOException("package ends early");
                }
                done += read;
            }
        }

        @Override
        public void skip(long bytes) throws IOException {
            // Skipped bytes go through read too, so they are still appended to targetFile and the
            // saved package has no gaps.
            byte[] buffer = new byte[8192];
            while (bytes > 0) {
                int read = read(buffer, 0, (int) Math.min(buffer.length, bytes));
                if (read < 0) {
                    throw new IOException("package ends early");
                }
                bytes -= read;
            }
        }

        /** Keeps what follows the last file, so the saved package is whole. */
        void drain() {
            try {
                byte[] buffer = new byte[8192];
                while (read(buffer, 0, buffer.length) > 0) {
                    // appended by read
                }
            } catch (IOException e) {
                // Recorded rather than thrown, because drain runs inside the decoder's
                // onPackageEnd callback.
                drainError = "download broke off: " + e;
            }
        }

        /**
         * Progress comes from the ProgressSource set up in start, so a listener passed here is not
         * used.
         */
        @Override
        public void setListener(ProgressTracker.ProgressListener listener) {
        }

        @Override
        public long length() {
            return total;
        }

        @Override
        public void close() {
            // Fields still null after a failed start are skipped.
            if (fetcher != null) {
                fetcher.close();
            }
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {
                // nothing left to keep
            }
        }
    }
}
