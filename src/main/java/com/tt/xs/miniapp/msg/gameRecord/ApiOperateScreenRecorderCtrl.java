/*
 * Dispatches the "operateScreenRecorder" call by the operationType field of its JSON parameters.
 * "start" and "stop" are handed to new start and stop controllers. "pause", "resume" and
 * "getElapseTime" go straight to the shared GameRecordManager. "trim" cuts millisecond ranges out
 * of a recorded video. Trimming either reuses a pre-edited output from PreEditManager or falls
 * back to clipVideo. clipVideo snaps the ranges to sync samples, crops and appends every track
 * with mp4parser on the long-IO thread pool, writes the merged MP4, and reports its scheme path
 * and duration through sendVideoResult.
 */
package com.tt.xs.miniapp.msg.gameRecord;

import android.text.TextUtils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.tt.xs.miniapphost.thread.sync.Function;
import com.tt.xs.miniapphost.thread.sync.Observable;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapp.gameRecord.GameRecordManager;
import com.tt.xs.miniapp.gameRecord.PreEditManager;
import com.tt.xs.miniapp.media.TrackTimes;
import com.tt.xs.miniapp.media.api.ErrorCallback;
import com.tt.xs.miniapp.media.editor.VideoEditor;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动作执行分发，支持start，stop，trim，getElapseTime，pause，resume
 */
public final class ApiOperateScreenRecorderCtrl extends ApiHandler {

    public ApiOperateScreenRecorderCtrl(String apiName, int callbackId,final ResultCallback callback) {
        super(apiName, callbackId,callback);
    }

    @Override
    public void act() {
        try {
            // The constructor's apiName string is parsed as the JSON parameters; a parse failure
            // lands in the outer catch and is reported through callbackException.
            JSONObject data = new JSONObject(apiName);
            String type = data.optString("operationType");
            AppBrandLogger.d("ApiGameRecordCtrl", "execute action:", type);
            if ("start".equals(type)) {
                // The sub-controller receives getApiName() as its action name, so its callbacks
                // report "operateScreenRecorder", along with the same parameter string, callback
                // id and callback.
                ApiStartScreenRecorderCtrl ctrl = new ApiStartScreenRecorderCtrl(getApiName(),apiName,callbackId,callback);
                ctrl.execute();
            } else if ("stop".equals(type)) {
                ApiStopScreenRecorderCtrl ctrl = new ApiStopScreenRecorderCtrl(getApiName(),apiName,callbackId,callback);
                ctrl.execute();
            } else if ("trim".equals(type)) {
                final JSONArray range;
                final JSONArray trimParam = data.optJSONArray("trimParam");
                if (trimParam == null || trimParam.length() < 1) {
                    callbackFail(ApiErrorMessages.buildParamInvalidMsg("trimParam"), null);
                    return;
                }

                // Only the first trimParam element is used. If it is not an object, param is null,
                // and the next call throws into the outer catch.
                final JSONObject param = trimParam.optJSONObject(0);

                String videoPath = param.optString("videoPath");
                if (TextUtils.isEmpty(videoPath)) {
                    callbackFail(ApiErrorMessages.buildParamInvalidMsg("videoPath"), null);
                    return;
                }
                // The videoPath the mini app sends is mapped to a real file path before it is
                // checked or edited.
                final String srcPath = GameRecordManager.Holder.INSTANCE.getMiniAppContext().getFileManager().getRealFilePath(videoPath);

                range = param.optJSONArray("range");
                if (range == null || range.length() < 1) {
                    callbackFail(ApiErrorMessages.buildParamInvalidMsg("range"), null);
                    return;
                }
                // The pre-edit path is taken only for users PreEditManager accepts and for videos
                // it does not consider too long. If preEdit reports an error later, the error
                // callback falls back to clipVideo on the same source and ranges.
                if (PreEditManager.INSTANCE.isTargetUser() && !PreEditManager.INSTANCE.isVideoTooLong(srcPath)) {
                    AppBrandLogger.d("ApiGameRecordCtrl", "满足条件，执行vesdk裁剪 srcPath = " + srcPath);
                    PreEditManager.INSTANCE.preEdit(srcPath, range, new ErrorCallback() {
                        @Override
                        public void onError(int errorId, String errorSource) {
                            clipVideo(srcPath,range,null);
                        }
                    });
                    // While an edit for this source is in progress, its current output path is
                    // returned at once without a duration. Otherwise the video is clipped locally.
                    if (PreEditManager.INSTANCE.isVideoEditing(srcPath)) {
                        sendVideoResult(PreEditManager.INSTANCE.getCurOutVideo(), false);
                    } else {
                        clipVideo(srcPath,range,null);
                    }
                } else {
                    clipVideo(srcPath,range,null);
                }
            } else if ("getElapseTime".equals(type)) {
                try {
                    long recordDuration = GameRecordManager.Holder.INSTANCE.getRecordDuration();
                    JSONObject ret = new JSONObject();
                    ret.put("elapseTime",recordDuration);
                    callbackSuccess(null, ret);
                } catch (Exception e) {
                    AppBrandLogger.e("ApiGameRecordCtrl", e);
                    callbackException(e);
                }
            } else if ("pause".equals(type)) {
                // true pauses the shared recorder and false resumes it; both report success
                // without data.
                GameRecordManager.Holder.INSTANCE.toggleRecordState(true);
                callbackSuccess(null,null);
            } else if ("resume".equals(type)) {
                GameRecordManager.Holder.INSTANCE.toggleRecordState(false);
                callbackSuccess(null,null);
            }else {
                // Any other or missing operationType fails as an invalid parameter.
                callbackFail(ApiErrorMessages.buildParamInvalidMsg("operationType"),null);
            }

        } catch (Exception e) {
            AppBrandLogger.e("ApiGameRecordCtrl", e);
            callbackException(e);
        }
    }

    @Override
    public String getApiName() {
        return "operateScreenRecorder";
    }

    /**
     * 裁剪视频
     */
    void clipVideo(final String sourcePath, final JSONArray range, final
    TrimCallback callback) {

        // Each range entry is a [start, end] pair in milliseconds converted to seconds; for
        // example [1500, 4000] becomes the segment 1.5 to 4.0. A missing value reads as 0 through
        // optInt.
        int length = range.length();
        final List<TrackTimes.TimeSegment> trimTimes = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {

            JSONArray r = range.optJSONArray(i);
            int start = r.optInt(0);
            int end = r.optInt(1);

            TrackTimes.TimeSegment segment = new TrackTimes.TimeSegment();
            segment.startTime = start / 1000f;
            segment.endTime = end / 1000f;
            trimTimes.add(segment);
        }

        // The clipping work runs asynchronously on the long-IO pool, so clipVideo returns before
        // the result callback fires.
        Observable.create(new Function() {
            @Override
            public Object fun() {
                return clipAndMerge();
            }

            public String clipAndMerge() {

                try {
                    String outPutPath = GameRecordManager.getMergedVideoPath();
                    //剪切的具体过程，输入原始的视频
                    String videoPath = sourcePath;
                    Movie movie = MovieCreator.build(videoPath);
                    List<Track> tracks = movie.getTracks();
                    // The original tracks are kept in a list while the movie is emptied, so each
                    // cropped and merged version can be added back in place of its source.
                    movie.setTracks(new LinkedList<Track>());

                    boolean timeCorrected = false;

                    // 先获得同步的时间戳，这一步是找到第一个可靠帧 第一次处理startTime，endTime
                    for (Track track : tracks) {
                        // Segment times are moved onto sync sample times of the first track that
                        // has sync samples: start is searched one way and end the other, as the
                        // boolean argument selects. A second such track makes the clip fail,
                        // because the times have already been moved once.
                        if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                            if (timeCorrected) {
                                AppBrandLogger.e("ClipUtils", "The startTime has already been corrected by another track with SyncSample. Not Supported.");
                                callbackFail("The startTime has already been corrected by another track with SyncSample. Not Supported.", null);
                                return null;
                            }
                            for (TrackTimes.TimeSegment segment : trimTimes) {
                                segment.startTime = TrackTimes.findSyncSampleTime(track, segment.startTime, false);
                                segment.endTime = TrackTimes.findSyncSampleTime(track, segment.endTime, true);
                            }
                            timeCorrected = true;
                        }
                    }

                    for (Track track : tracks) {
                        int currentSample = 0;
                        double currentTime = 0;
                        double lastTime = -1;
                        // The loop walks the samples while adding up their start times in seconds
                        // (duration / timescale). For each segment it keeps the last sample whose
                        // start time is at or before the segment's start, and the same for its
                        // end. For example, with a timescale of 1000 and 500-unit samples, the
                        // start times are 0, 0.5, 1.0, 1.5…, so a start of 1.2 picks sample 2. The
                        // currentTime > lastTime check skips samples that add no time.
                        for (int i = 0; i < track.getSampleDurations().length; i++) {
                            // 当前样本的时长
                            long delta = track.getSampleDurations()[i];

                            for (TrackTimes.TimeSegment segment : trimTimes) {
                                if (currentTime > lastTime && currentTime <= segment.startTime) {
                                    // 找到开始和结束剪切的帧 第二次处理startSample，endSample

                                    segment.startSample = currentSample;
                                }
                                if (currentTime > lastTime && currentTime <= segment.endTime) {
                                    segment.endSample = currentSample;
                                }
                            }
                            lastTime = currentTime;
                            // 循环结束的时候CurrentTime就是总时长
                            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                            currentSample++;
                        }

                        List<Track> tracksToMerge = new ArrayList<>(trimTimes.size());
                        for (TrackTimes.TimeSegment segment : trimTimes) {
                            // Every segment is cropped out of the same track in range order, and
                            // the pieces are appended into one track, so all tracks are cut at the
                            // same sample indices found for them.
                            Track clip = new CroppedTrack(track,
                                    segment.startSample,
                                    segment.endSample);
                            tracksToMerge.add(clip);
                        }

                        // 合并剪切出的片段，作为新轨道加入movie
                        movie.addTrack(new AppendTrack(tracksToMerge.toArray(new CroppedTrack[]{})));
                    }
                    Container out = new DefaultMp4Builder().build(movie);

                    File clipFile;
                    // The output goes to GameRecordManager's merged path when it has one, and
                    // otherwise to "merged.mp4" in the source file's directory.
                    if (!TextUtils.isEmpty(outPutPath)) {
                        clipFile = new File(outPutPath);
                    } else {
                        File oldFile = new File(videoPath);
                        clipFile = new File(oldFile.getParent(), "merged.mp4");
                    }
                    if (!clipFile.exists()) {
                        clipFile.createNewFile();
                    }

                    FileOutputStream fos = new FileOutputStream(clipFile);
                    FileChannel fc = fos.getChannel();
                    // The channel and stream are closed even if writing the container throws; the
                    // exception then goes to the catch below.
                    try {
                        out.writeContainer(fc);
                    } finally {
                        fc.close();
                        fos.close();
                    }

                    videoPath = clipFile.getAbsolutePath();

                    // Clipped output reports its duration, unlike the pre-edit shortcut in act.
                    sendVideoResult(videoPath,true);
                } catch (Exception e) {
                    AppBrandLogger.e("ApiGameRecordCtrl","clip video error:",e);
                    callbackException(e);
                }
                return null;
            }
        }).schudleOn(ThreadPools.longIO())
                .subscribeSimple();
    }


    /**
     * Builds the success payload with the output as a scheme path the mini app can use. The
     * duration, read by VideoEditor, is added only when hasDuration is true. Any failure is
     * reported through callbackException.
     */
    void sendVideoResult(String outputPath,boolean hasDuration) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoPath", GameRecordManager.Holder.INSTANCE.getMiniAppContext().getFileManager().getSchemeFilePath(outputPath));
            if (hasDuration) {
                long duration = VideoEditor.getVideoDuration(outputPath);
                jsonObject.put("videoDuration", duration);
            }
            callbackSuccess(null,jsonObject);
        } catch (Exception e){
            AppBrandLogger.e("ApiGameRecordCtrl",e);
            callbackException(e);
        }
    }

}
