/*
 * Streams one HTTP response body into the download's temp file, starting at this handler's offset,
 * while reporting progress and periodically flushing and persisting offsets. handleResponse drives
 * a loop in which the segment reader yields buffers, the writer stores them, and currentOffset
 * advances. Under the flowControl lock, each step then records bytes, pushes offsets to the
 * progress listener and may call trySync, which uses sync to flush the file and save offsets to
 * the database. pause and cancel only flip volatile flags and end the connection on another
 * thread; the loop checks those flags before every read. After the loop, cleanup runs a final
 * sync, closes resources and reports stats, and the handled byte count is then checked against
 * expectedLength.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.os.SystemClock;

import com.ss.android.socialbase.downloader.db.BatchListener;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.monitor.DownloadStatsReporter;
import com.ss.android.socialbase.downloader.reader.BufferedSegmentReader;
import com.ss.android.socialbase.downloader.reader.SegmentReader;
import com.ss.android.socialbase.downloader.reader.SimpleSegmentReader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadOnlyWifiException;
import com.ss.android.socialbase.downloader.exception.DownloadPauseReserveWifiException;
import com.ss.android.socialbase.downloader.exception.DownloadRetryNeedlessException;
import com.ss.android.socialbase.downloader.setting.SettingsStore;
import com.ss.android.socialbase.downloader.flow.FlowControl;
import com.ss.android.socialbase.downloader.impls.DbBatchUpdaterProvider;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.impls.DownloadProgressListener;
import com.ss.android.socialbase.downloader.model.BufferedFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.segment.DataSegment;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.FeatureUtils;
import com.ss.android.socialbase.downloader.app.AppState;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public final class ResponseHandler {

    private static String TAG = "ResponseHandler";

    private final DownloadInfo downloadInfo;
    private final String url;
    final HttpConnection connection;
    private final FlowControl flowControl;
    private DownloadInfoCache dispatcher;
    private DownloadProgressListener progressListener;
    private DownloadDbUpdater dbUpdater;
    private final DownloadChunk chunk;
    private BufferedFileWriter writer;
    /**
     * Absolute file position of the next byte to write; startOffset marks where this run began, so
     * currentOffset - startOffset is the number of bytes handled so far.
     */
    private long currentOffset;
    private long startOffset;
    /**
     * Number of bytes this response should deliver, counted from startOffset; a negative value
     * disables the early stop and the final length check.
     */
    private volatile long expectedLength;
    private volatile long rangeEnd;

    // sync related
    private final AppState appState;
    private final SettingsStore settings;
    private final boolean syncByInterval;
    /**
     * Only used when syncByInterval is set; otherwise both stay 0 and syncing is driven by bytes
     * and time instead.
     */
    private final long syncIntervalForeground;
    private final long syncIntervalBackground;
    /**
     * currentOffset at the last successful sync; lastSyncTimeMs starts at 0, so the first trySync
     * sees a very large elapsed time.
     */
    private volatile long lastSyncBytes;
    private volatile long lastSyncTimeMs;
    /**
     * When set, progress and sync steps are skipped once canceled, checked under the same
     * flowControl lock that cancel takes.
     */
    private final boolean syncOnLock;
    /**
     * Refreshed from downloadInfo at the start of each handleResponse call.
     */
    boolean openLimitSpeed;

    private volatile boolean paused;
    private volatile boolean canceled;
    private BaseException lastException;

    // 性能监测相关
    private final boolean monitorReadWrite;
    /**
     * These counters grow only when monitorReadWrite is set, and are handed to the stats reporter
     * at the end of handleResponse.
     */
    private long readCostNanos;
    private long writeCostNanos;
    private long syncCostNanos;
    private long handleCostNanos;
    private boolean rwConcurrent;

    public ResponseHandler(DownloadInfo info, String url, HttpConnection connection,
                           DownloadChunk chunk, FlowControl flowControl) {
        downloadInfo = info;
        this.url = url;

        dispatcher = DownloadComponentManager.getDownloadCache();

        if (dispatcher instanceof DefaultDownloadCache) {
            progressListener = ((DefaultDownloadCache)dispatcher).getProgressListener();
            dbUpdater = ((DefaultDownloadCache)dispatcher).getDbUpdater();
        }
        this.connection = connection;
        this.chunk = chunk;
        this.flowControl = flowControl;
        this.currentOffset = chunk.getStartOffset();
        this.startOffset = currentOffset;
        // A child chunk uses its own content length as the byte budget; any other chunk asks for
        // its computed expected length.
        if (chunk.isChildChunk()) {
            expectedLength = chunk.getContentLength();
        } else {
            expectedLength = chunk.getExpectedLength(false);
        }
        rangeEnd = chunk.getEndOffset();

        appState = AppState.Holder.DEFAULT;
        settings = SettingsStore.getInstance(info.getId(), null);
        // Strategy 1 syncs on a fixed interval chosen by foreground or background state; any other
        // value syncs by byte count, time or a flowControl request.
        syncByInterval = settings.getInt("sync_strategy", 0) == 1;
        if (syncByInterval) {
            // Both intervals are floored at 500 ms; for example, a configured 200 becomes 500.
            syncIntervalForeground = Math.max(settings.getInt("sync_interval_ms_fg", 5000), 500);
            syncIntervalBackground = Math.max(settings.getInt("sync_interval_ms_bg", 1000), 500);
        } else {
            syncIntervalForeground = syncIntervalBackground = 0;
        }
        monitorReadWrite = settings.getIntValue("monitor_rw") == 1;
        syncOnLock = FeatureUtils.isEnabled(65536);
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    private boolean isStopped() {
        return paused || canceled;
    }

    /**
     * Repeated calls do nothing. Ending the connection on the CPU executor keeps the caller off
     * the network close; if no executor exists, the loop still stops at its next flag check.
     */
    public void pause() {
        if (paused) {
            return;
        }
        paused = true;
        endConnectionAsync();
    }

    public void cancel() {
        if (canceled) {
            return;
        }
        // canceled is set inside the flowControl lock, so a progress or sync step that holds the
        // lock either finishes before cancel or sees the flag and skips.
        synchronized (flowControl) {
            canceled = true;
        }
        endConnectionAsync();
    }

    private void endConnectionAsync() {
        if (connection == null) {
            return;
        }

        ExecutorService executorService = DownloadComponentManager.getCpuExecutor();
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Errors from ending the connection are ignored because the handler is
                        // already stopping.
                        connection.end();
                    } catch (Throwable ignore) {
                    }
                }
            });
        }
    }

    /**
     * Also resets startOffset, so handled length and the final check count from the new offset;
     * updateRange keeps the start and changes only the end and the byte budget.
     */
    public void setRange(long currentOffset, long rangeEnd, long expectedLength) {
        this.currentOffset = currentOffset;
        this.startOffset = currentOffset;
        this.rangeEnd = rangeEnd;
        this.expectedLength = expectedLength;
    }

    public void updateRange(long rangeEnd, long expectedLength) {
        this.rangeEnd = rangeEnd;
        this.expectedLength = expectedLength;
    }

    public void handleResponse() throws BaseException {
        if (isStopped() || chunk == null) {
            return;
        }
        final long contentLength = DownloadUtils.getContentLength(connection);
        // Thrown before the try block, so no writer is created and no stats are reported for an
        // empty body.
        if (contentLength == 0) {
            throw new DownloadRetryNeedlessException(1004, "the content-length is 0");
        }
        final long chunkRangeStart = chunk.getRangeStart();
        long startTimestamp = System.nanoTime();
        final boolean rwMonitor = monitorReadWrite;

        SegmentReader reader = null;
        try {
            writer = DownloadUtils.createWriter(downloadInfo,
                    downloadInfo.getTempPath(), downloadInfo.getTempName(), settings.getInt("flush_buffer_size_byte", -1));
            try {
                // Positions the writer at the current offset; a seek failure becomes error 1054.
                writer.seek(currentOffset);
            } catch (IOException ex) {
                throw new BaseException(1054, ex);
            }
            InputStream inputStream = connection.getInputStream();
            if (inputStream == null) {
                throw new BaseException(1042,
                        new IOException("inputStream is null"));
            }
            downloadInfo.updateRealStartDownloadTime();
            reader = createReader(inputStream);
            downloadInfo.setIsRwConcurrent(rwConcurrent);
            long startCheckSpeedTime = 0L;
            openLimitSpeed = downloadInfo.getOpenLimitSpeed();
            // Per-check-interval byte budget: the per-second limit divided by the number of
            // intervals in a second. If the interval were 100 ms, the budget would be a tenth of
            // the limit.
            long realSpeedLimitBytes = DownloadConstants.SPEED_LIMIT_BYTES / (1000L / DownloadConstants.SPEED_CHECK_INTERVAL_MS);
            long startCheckBytes = System.currentTimeMillis();
            DataSegment data;
            long ioStartTimestamp;
            while (true) {
                // stopped: clean up and report, but skip the length verification
                if (isStopped()) {
                    // Returning here still runs the finally block, so the final sync and stats
                    // report happen.
                    return;
                }
                ioStartTimestamp = rwMonitor ? System.nanoTime() : 0;
                data = reader.readSegment();
                if (rwMonitor) {
                    readCostNanos += System.nanoTime() - ioStartTimestamp;
                }
                int len = data.size;
                // A size of -1 marks the end of the stream.
                if (len == -1) {
                    break;
                }
                // 读取的数据 如果当前的位置 已经大于期望的长度了，则处理以下期望长度的数据，即为本次请求的结束位置。
                if (!downloadInfo.isIgnoreDataVerify() && expectedLength > currentOffset - startOffset && expectedLength < (currentOffset - startOffset + len)) {
                    len = (int) (expectedLength - (currentOffset - startOffset));
                }
                ioStartTimestamp = rwMonitor ? System.nanoTime() : 0;
                writer.write(data.data, 0, len);
                if (rwMonitor) {
                    writeCostNanos += System.nanoTime() - ioStartTimestamp;
                }
                // The buffer goes back to the reader only after the write, because the reader may
                // reuse it for the next segment.
                reader.recycle(data);
                currentOffset += len;

                // Despite its name, this counts bytes read since the last throttle check.
                startCheckSpeedTime += len;
                // 对于分片下载的情况的流量限制，使用控制输出流量
                synchronized (flowControl) {
                    if (!syncOnLock || !canceled) {
                        // record returns whether flowControl wants a sync now, and trySync honours
                        // that in byte mode.
                        boolean canSync = flowControl.record(len);
                        notifyListener(progressListener);
                        trySync(canSync);
                    }
                }
                if (!downloadInfo.isDownloadWithWifiValid()) {
                    throw new DownloadOnlyWifiException();
                }
                if (!downloadInfo.isPauseReserveWithWifiValid()) {
                    throw new DownloadPauseReserveWifiException();
                }

                // Stops as soon as the budget is met instead of waiting for the end of the stream;
                // an unknown (negative) length reads until -1.
                if (!downloadInfo.isIgnoreDataVerify()
                        && expectedLength >= 0 && expectedLength <= currentOffset - startOffset) {
                    break;
                }

                if (openLimitSpeed) {
                    // Once the budget for the window is used, the thread sleeps out the rest of
                    // the interval and then starts a new window. For example, with a 100 ms
                    // interval, a budget reached after 30 ms sleeps 70 ms.
                    if (startCheckSpeedTime > realSpeedLimitBytes) {
                        long endCheckBytes = System.currentTimeMillis();
                        long duration = endCheckBytes - startCheckBytes;
                        if (duration < DownloadConstants.SPEED_CHECK_INTERVAL_MS) {
                            try {
                                Thread.sleep(DownloadConstants.SPEED_CHECK_INTERVAL_MS - duration);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        startCheckBytes = System.currentTimeMillis();
                        startCheckSpeedTime = 0;
                    }
                }
            }
        } catch (Throwable e) {
            // A BaseException is kept as lastException for the stats report and rethrown, unless a
            // setting asks to drop it while paused or canceled.
            if (e instanceof BaseException) {
                Logger.w(TAG, "handleResponse: BaseException e = " + e);
                if (settings.getBoolean("ignore_base_ex_on_stop_status") && isStopped()) {
                    return;
                }
                if (Logger.debug()) {
                    e.printStackTrace();
                }
                lastException = (BaseException) e;
                throw lastException;
            }
            Logger.w(TAG, "handleResponse: e = " + e);
            // Other throwables are dropped when stopped; otherwise reportError turns them into a
            // BaseException that is rethrown. If reportError returns normally, execution falls
            // through to the length check.
            if (isStopped()) {
                return;
            }
            if (Logger.debug()) {
                e.printStackTrace();
            }
            try {
                DownloadUtils.reportError(e, "ResponseHandler");
            } catch (BaseException reported) {
                lastException = reported;
                throw reported;
            }
        } finally {
            // Cleanup order matters: end the connection and reader, then notify and sync before
            // the writer closes, so buffered bytes reach the file and the persisted offset matches
            // them.
            if (connection != null) {
                connection.end();
            }
            if (reader != null) {
                reader.close();
            }
            try {
                // notify listener and sync once more before closing the writer
                if (syncOnLock) {
                    synchronized (flowControl) {
                        if (!canceled) {
                            notifyListener(progressListener);
                            if (writer != null) {
                                sync();
                            }
                        }
                    }
                } else {
                    notifyListener(progressListener);
                    if (writer != null) {
                        sync();
                    }
                }
            } finally {
                DownloadUtils.closeQuietly(writer);
            }

            // Covers the whole call, including the final sync and closing.
            handleCostNanos = System.nanoTime() - startTimestamp;
            DownloadStatsReporter.report(settings, downloadInfo, url, connection, paused, canceled,
                    lastException, currentOffset - startOffset, handleCostNanos, rwMonitor,
                    readCostNanos, writeCostNanos, syncCostNanos, null);
        }
        // verify that the handled length matches the expected length
        if (downloadInfo.isIgnoreDataVerify()) {
            return;
        } else {
            // For example, expectedLength 1000 with only 800 bytes handled raises 1051. This check
            // is skipped when an exception or a stop has already returned or thrown.
            long handledRangeLen = currentOffset - startOffset;
            if (handledRangeLen >= 0 && expectedLength >= 0 && expectedLength != handledRangeLen) {
                throw new BaseException(1051,
                        String.format("handle data length[%d] != content length[%d] downloadChunkContentLen[%d], range[%d, %d) , current offset[%d] , handle start from %d"
                                , handledRangeLen, contentLength, expectedLength, chunkRangeStart, rangeEnd, currentOffset, startOffset));
            }
        }
    }

    /**
     * A concurrent buffered reader is used only when the setting is on, the download has a single
     * chunk and is over 20 MiB. If building it throws, the code falls back to the simple reader,
     * and the choice is recorded in rwConcurrent.
     */
    private SegmentReader createReader(InputStream is) {
        final int bufferSize = DownloadComponentManager.getBufferSize();
        SegmentReader reader;
        if (settings.getInt("rw_concurrent", 0) == 1
                && downloadInfo.getChunkCount() == 1
                && downloadInfo.getTotalBytes() > 20*1024*1024/* 20M */) {
            int bufferCount = settings.getInt("rw_concurrent_max_buffer_count", 4);
            try {
                reader = new BufferedSegmentReader(is, bufferSize, bufferCount);
                rwConcurrent = true;
                return reader;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        reader = new SimpleSegmentReader(is, bufferSize);
        rwConcurrent = false;
        return reader;
    }

    /**
     * Interval mode syncs only after more than the foreground or background interval has passed.
     * Byte mode syncs when flowControl asks or when shouldSync agrees. lastSyncTimeMs moves even
     * if the flush inside sync failed.
     */
    private void trySync(boolean canSync) {
        long ts = SystemClock.uptimeMillis();
        long durationMs = ts - lastSyncTimeMs;

        if (syncByInterval) {
            long syncInterval = appState.isForeground()
                    ? syncIntervalForeground : syncIntervalBackground;
            if (durationMs <= syncInterval) {
                return;
            }
        } else {
            long bytes = currentOffset - lastSyncBytes;
            if (!canSync && !shouldSync(bytes, durationMs)) {
                return;
            }
        }
        sync();
        lastSyncTimeMs = ts;
    }

    public long getLastSyncBytes() {
        return lastSyncBytes;
    }

    /**
     * Offsets are persisted only after a successful flush, so the database never records bytes
     * that are still only in the buffer; on failure lastSyncBytes stays unchanged. Multi-chunk
     * downloads push chunk offsets through dbUpdater and then save the whole download's bytes,
     * while single-chunk downloads save this chunk's offset.
     */
    private void sync() {
        long startTimestamp = monitorReadWrite ? System.nanoTime() : 0;
        boolean synced;
        try {
            writer.flushAndSync();
            synced = true;
        } catch (Exception ignore) {
            synced = false;
        }
        if (synced) {
            downloadInfo.updateRealDownloadTime(true);
            boolean isChunked = downloadInfo.getChunkCount() > 1;
            DbBatchUpdater updater = DbBatchUpdaterProvider.getUpdater(DownloadUtils.getDbConfig());
            if (isChunked) {
                notifyListener(dbUpdater);
                if (updater != null) {
                    updater.saveDownloadInfo(downloadInfo);
                } else {
                    dbUpdater.updateCurBytes(downloadInfo.getId(), downloadInfo.getCurBytes());
                }
            } else {
                if (updater != null) {
                    updater.saveDownloadInfo(downloadInfo);
                } else {
                    dbUpdater.updateCurBytes(chunk.getId(), currentOffset);
                }
            }
            lastSyncBytes = currentOffset;
        }
        if (monitorReadWrite) {
            long dur = System.nanoTime() - startTimestamp;
            syncCostNanos += dur;
        }
    }

    private boolean shouldSync(long bytes, long ms) {
        // For example, 100 KB written over 600 ms returns true, but 100 KB over 400 ms does not.
        return bytes > 64 * 1024 && ms > 500; // more than 64K and more than 0.5s
    }

    /**
     * Writes this handler's offset into the chunk and listener; a listener that is a BatchListener
     * goes through the batch updater instead and is skipped when none is configured.
     */
    private void notifyListener(DownloadInfoCache listener) {
        if (listener == null) {
            return;
        }
        boolean isBatch = listener instanceof BatchListener;
        DbBatchUpdater updater = null;
        if (isBatch) {
            updater = DbBatchUpdaterProvider.getUpdater(DownloadUtils.getDbConfig());
            if (updater == null) {
                return;
            }
        }
        DownloadChunk notifyChunk = chunk;
        // A child chunk reports progress on its parent, whose current offset is set to this
        // handler's offset.
        if (chunk.isChildChunk()) {
            notifyChunk = chunk.getParentChunk();
        }
        if (notifyChunk != null) {
            notifyChunk.setCurrentOffset(currentOffset);
            if (isBatch && updater != null) {
                updater.updateSegmentState(notifyChunk.getId(), notifyChunk.getSegmentIndex(), notifyChunk.getChunkIndex(), currentOffset);
            } else {
                listener.updateSegmentState(notifyChunk.getId(), notifyChunk.getSegmentIndex(), notifyChunk.getChunkIndex(), currentOffset);
            }

            if (notifyChunk.isSegmented()) {
                boolean hasSegmentLimit = false;
                if (notifyChunk.hasSegmentLimit()) {
                    long segmentLimit = notifyChunk.getSegmentLimit();
                    // For a segmented chunk, a segment limit beyond the current offset is stored
                    // as the chunk offset; otherwise the current offset is stored.
                    if (segmentLimit > currentOffset) {
                        if (isBatch && updater != null) {
                            updater.updateChunkOffset(notifyChunk.getId(), notifyChunk.getChunkIndex(), segmentLimit);
                        } else {
                            listener.updateChunkOffset(notifyChunk.getId(), notifyChunk.getChunkIndex(), segmentLimit);
                        }
                        hasSegmentLimit = true;
                    }
                }
                if (!hasSegmentLimit) {
                    if (isBatch && updater != null) {
                        updater.updateChunkOffset(notifyChunk.getId(), notifyChunk.getChunkIndex(), currentOffset);
                    } else {
                        listener.updateChunkOffset(notifyChunk.getId(), notifyChunk.getChunkIndex(), currentOffset);
                    }
                }
            }
        } else if (chunk.isChildChunk()) {
            if (isBatch && updater != null)
                updater.updateChunkOffset(chunk.getId(), chunk.getChunkIndex(), currentOffset);
            else
                listener.updateChunkOffset(chunk.getId(), chunk.getChunkIndex(), currentOffset);
        }
    }
}
