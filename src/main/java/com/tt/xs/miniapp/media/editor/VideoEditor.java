package com.tt.xs.miniapp.media.editor;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapp.gameRecord.GameRecordManager;
import com.tt.xs.miniapp.media.MediaEditor;
import com.tt.xs.miniapp.media.api.EditRequest;
import com.tt.xs.miniapp.media.api.ErrorCallback;
import com.tt.xs.miniapphost.AppBrandLogger;

/**
 * Video editing of recorded games: a video's duration, and the pre-edit that keeps ranges of a
 * recording at a speed, run on the media editor.
 */
public final class VideoEditor {
    private VideoEditor() {
    }

    /** The MP4's duration in milliseconds; -1 when it cannot be read. */
    public static int getVideoDuration(String path) {
        try (IsoFile isoFile = new IsoFile(path)) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            return (int) (header.getDuration() * 1000 / header.getTimescale());
        } catch (Exception e) {
            AppBrandLogger.e("VideoEditor", "no duration for", path, e);
            return -1;
        }
    }

    /**
     * Starts keeping the ranges (start and end in ms, two ints a range) of the video at the speed;
     * returns the task id, or a negative code when the editor refuses the task.
     */
    public static int startEdit(String videoPath, String outputPath, int[] playRanges, float speed, String transition,
                                ErrorCallback callback) {
        EditRequest.Builder builder = new EditRequest.Builder().setOutputPath(outputPath);
        for (int i = 0; i + 1 < playRanges.length; i += 2) {
            builder.addVideoElement(new EditRequest.VideoElement(videoPath, playRanges[i], playRanges[i + 1], speed));
        }
        return MediaEditor.InstanceHolder.instance.run(builder.build(), callback);
    }

    public static void reportResult(int code, long duration) {
        EventBuilder.create("mp_video_pre_edit_result", GameRecordManager.Holder.INSTANCE.getMiniAppContext() == null
                ? null : GameRecordManager.Holder.INSTANCE.getMiniAppContext().getAppInfo())
                .addParam("result_code", code).addParam("duration", duration).flush();
    }
}
