/*
 * Runs video edit requests on the long-IO pool and gives each accepted request a task id. The id
 * stays in a shared set until its task ends, which backs isTaskRunning and getTaskCount. Each
 * editor step runs only if the one before returned 0: init with the clips, prepare, each audio
 * track, then export. The callback hears only errors; a successful export reports nothing through
 * it.
 */
package com.tt.xs.miniapp.media.impl;

import com.tt.xs.miniapp.media.api.EditRequest;
import com.tt.xs.miniapp.media.api.ErrorCallback;
import com.tt.xs.miniapp.media.api.MediaTaskExecutor;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.option.video.VideoEditorImpl;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs edit requests on the video editor in the background: the clips with their ranges and
 * speeds, the audio tracks, then the export to the output path. Errors: -1001 a request without
 * clips or output, -1003 an editor step failed.
 */
public final class MediaTaskExecutorImpl implements MediaTaskExecutor {
    /**
     * Ids start at 1 and grow with each accepted request.
     */
    private final AtomicInteger nextId = new AtomicInteger();
    /**
     * A concurrent set, because worker threads remove ids while callers on other threads query
     * them.
     */
    private final Set<Integer> running = ConcurrentHashMap.newKeySet();

    @Override
    public int run(final EditRequest request, final ErrorCallback callback) {
        final List<EditRequest.VideoElement> videos = request.getVideoElements();
        // A request without clips or an output path is rejected at once. The callback gets -1001,
        // that code is returned instead of a task id, and nothing is scheduled.
        if (videos == null || videos.isEmpty() || request.getOutputPath() == null) {
            callback.onError(-1001, "no video or output in the edit request");
            return -1001;
        }
        final int taskId = nextId.incrementAndGet();
        // The id is registered before scheduling, so isTaskRunning is already true when run
        // returns.
        running.add(taskId);
        ThreadPools.longIO().execute(() -> {
            // The editor works in the output file's folder.
            VideoEditorImpl editor = new VideoEditorImpl(new File(request.getOutputPath()).getParent());
            try {
                // The clips are laid out as parallel arrays, where index i of each array holds
                // clip i's path, start, end and speed.
                int count = videos.size();
                String[] paths = new String[count];
                int[] ins = new int[count];
                int[] outs = new int[count];
                float[] speeds = new float[count];
                for (int i = 0; i < count; i++) {
                    EditRequest.VideoElement video = videos.get(i);
                    paths[i] = video.path;
                    ins[i] = video.startTime;
                    outs[i] = video.endTime;
                    speeds[i] = video.speed;
                }
                int code = editor.initEditor(paths, ins, outs, null, speeds);
                if (code == 0) {
                    code = editor.prepare();
                }
                if (code == 0 && request.getAudioElements() != null) {
                    for (EditRequest.AudioElement audio : request.getAudioElements()) {
                        // After a failing track the remaining tracks are skipped and the failing
                        // code is kept for the message.
                        if (code == 0) {
                            code = editor.addAudioTrack(audio.path, audio.startTime, audio.endTime, audio.seqInTime, audio.seqOutTime);
                        }
                    }
                }
                // Export is attempted only when every earlier step returned 0. A false export
                // reports -1003 with code 0 in the message.
                if (code != 0 || !editor.exportVideo(request.getOutputPath(), request.getOutputSize(), null)) {
                    callback.onError(-1003, "video edit failed, code " + code);
                }
            } catch (RuntimeException e) {
                // Only runtime exceptions are caught here and reported as -1003.
                AppBrandLogger.e("MediaTaskExecutor", e);
                callback.onError(-1003, String.valueOf(e));
            } finally {
                // The editor is destroyed and the id removed even on failure, so a failed task
                // does not stay listed as running.
                editor.destroy();
                running.remove(taskId);
            }
        });
        return taskId;
    }

    @Override
    public boolean isTaskRunning(int taskId) {
        return running.contains(taskId);
    }

    @Override
    public int getTaskCount() {
        // Counts accepted tasks that have not ended, including those still waiting in the pool.
        return running.size();
    }
}
