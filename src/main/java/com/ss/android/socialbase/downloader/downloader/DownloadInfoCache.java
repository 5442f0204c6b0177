/*
 * Declares the storage contract for download records and their chunks and segments, keyed by an
 * int task id; lookups that also take a long index or key narrow the search within that task.
 * Besides per-task reads, writes and clears, it offers queries across all records filtered by MIME
 * type and outcome, whole-cache operations such as clearData and isCacheEmpty, and a flag
 * reporting whether a sync succeeded.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.segment.Segment;

import java.util.List;
import java.util.Map;

/**
 * Reached at run time through DownloadComponents.getDownloadInfoCache.
 */
public interface DownloadInfoCache {
    /**
     * Takes both a starting status and a target status for one segment of a task.
     */
    void updateSegmentStatus(int taskId, int segmentKey, int fromStatus, int toStatus);
    DownloadInfo findDownloadInfoByIndex(int taskId, long index);
    void removeSlice(int taskId, int sliceKey, int sliceIndex, long flag);
    void insertChunks(int taskId, List<DownloadChunk> chunks);
    List<DownloadChunk> getChunkList(int taskId);
    void clearChunks(int taskId);
    DownloadInfo getDownloadInfo(int taskId);
    DownloadInfo getDownloadInfoAt(int taskId, int downloadIndex);
    DownloadInfo findStaleDownloadInfo(int taskId, long index);
    List<DownloadInfo> getFailedDownloadInfosWithMimeType(String mimeType);
    void deleteChunk(DownloadChunk chunk);
    void clearData();
    void updateDownloadInfo(DownloadInfo info);
    void updateChunkOffset(int taskId, int segmentKey, long offset);
    DownloadInfo findPendingDownloadInfo(int taskId, long index);
    List<Segment> getSegmentList(int taskId);
    void saveChunk(DownloadChunk chunk);
    boolean isTaskFinished(int taskId);
    List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType);
    DownloadInfo getLatestDownloadInfo(int taskId);
    boolean isDownloadCacheSyncSuccess();
    DownloadInfo getCompletedDownloadInfo(int taskId);
    Map<Long, Segment> getSegmentMap(int taskId);
    /**
     * Segments are written and read as maps keyed by a long, the same key type that getSegmentMap
     * returns, while getSegmentList hands back the same Segment type as a list.
     */
    boolean saveSegments(int taskId, Map<Long, Segment> slices);
    boolean hasDownloadInfo(int taskId);
    boolean isCacheEmpty();
    List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String type);
    List<DownloadInfo> getDownloadInfoList(String mimeType);
    DownloadInfo createDownloadInfo(int taskId, long index, String name, String url);
    void clearSegments(int taskId);
    DownloadInfo getFailedDownloadInfo(int taskId);
    DownloadInfo getUnfinishedDownloadInfo(int taskId);
    boolean saveDownloadInfo(DownloadInfo info);
    DownloadInfo findDownloadInfoByKey(int taskId, long index);
    void replaceChunks(int taskId, List<DownloadChunk> chunks);
}
