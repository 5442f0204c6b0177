/*
 * Runs at most one video pre-edit job (speed-up and transition effect) at a time and tracks its
 * result. preEdit reads the "effect" config from the lazily cached settings and clamps the visible
 * ranges. It then picks a speed from the total span, starts a VideoEditor task, and records the
 * source path, task id, output path and listener. getPreEditResult either shows a loading dialog
 * and arms a timeout for the running task, or checks whether an output file already exists.
 * stopPreEditTask, resetPreEditFile, the task's error callback and the timeout all reset this
 * shared state through clearCurMembers.
 */
package com.tt.xs.miniapp.gameRecord;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dallaren.android.eb.R;
import com.tt.xs.miniapp.media.MediaEditor;
import com.tt.xs.miniapp.media.api.ErrorCallback;
import com.tt.xs.miniapp.media.editor.VideoEditor;
import com.tt.xs.miniapp.util.ThreadUtils;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.miniapphost.util.UIUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频预处理 ， 时光加速，转场特效
 * 此类自动处理预处理任务的启动和结束，单任务机制。
 */
public enum  PreEditManager {
    INSTANCE;

    /**
     * Filled lazily by each getter; a null result is not cached, so the next call asks again.
     */
    private JSONObject mAbSettings;


    /**
     * createOutputPath places this name beside the source video, so every source in one directory
     * shares a single output file and a new task writes over the old one.
     */
    public static final String OUTPUT_FILE_NAME = "preEditedShareVideo.mp4";

    public static final String TAG = "PreEditManager";

    /**
     * Listener from the current preEdit call, kept so the timeout in getPreEditResult can report
     * -1005 to it; it is cleared together with the task.
     */
    private ErrorCallback mediaEditListener;

    /**
     * Set only while getPreEditResult waits on a running task; the error callback and the timeout
     * treat a non-null value as the sign that the loading dialog must be hidden.
     */
    private PreEditCallback mCallback;

    private String mCurOutVideo;

    /**
     * Source path paired with the id returned by VideoEditor.startEdit; it is set only when that
     * id is non-negative.
     */
    private Pair<String, Integer> mCurTask;

    private Dialog mLoadingDialog;

    private float mProgress; //预处理进度 0-1
    private String mFilterType = "0"; //默认没有预处理，没有应用滤镜
    private boolean mHasApplyFilter; //是否应用了滤镜

    /**
     * 按可见片段的总时长选择加速倍率，并对视频做处理。
     * 如果当前有任务，取消老任务，开始新任务。
     * @param videoPath 视频路径
     * @param ranges 播放可见片段，二阶数组
     * @param listener 预处理失败时的错误回调
     */
    public void preEdit(final String videoPath, final JSONArray ranges, final ErrorCallback listener) {
        // A missing "effect" object ends the call with -1006 before any existing task is touched.
        JSONObject config = getEffectConfig();
        if (config == null) {
            if (listener != null) {
                listener.onError(-1006, "effect not config,may be not the target user");
            }
            return;
        }
        // Keeps the single-task rule: any earlier task is stopped before a new one starts.
        if(isEditing() || mCurTask != null){
            stopPreEditTask();
        }
        // One range (or none) gives filter type "1" and several give "2"; this is set even if the
        // duration check below then fails.
        int length = ranges.length();//获取长度
        if(length > 1){
            mFilterType = "2";
        } else{
            mFilterType = "1";
        }
        // Flat start/end pairs: range i sits at indexes 2i and 2i+1.
        int[] playRanges = new int[length * 2];
        //解析范围，累计总时长
        int maxSpan = 0;
        int videoDuration = VideoEditor.getVideoDuration(videoPath);
        if(videoDuration <= 0){
            if (listener != null) {
                listener.onError(-1001, "invalid video file");
            }
            return;
        }
        // Example with a 20000 ms video: [-5, -1] becomes [0, 20000], and [5000, 3000] becomes
        // [5000, 5000], adding 0 to maxSpan, so every pair keeps start <= end.
        for (int i = 0, j = 0; i < length; i++, j += 2) {
            JSONArray array = ranges.optJSONArray(i);
            int start = array.optInt(0);
            int end = array.optInt(1);
            start = start < 0 ? 0 : start;
            end = end == -1 || end > videoDuration ? videoDuration : end;//end是-1或者超出视频时长，则用视频时长作为endTime
            end = start > end ? start : end;
            playRanges[j] = start;
            playRanges[j+1] = end;
            AppBrandLogger.d(TAG, "videoRange: "+playRanges[j] + " : " + playRanges[j+1]);
            maxSpan += playRanges[j+1] - playRanges[j];
        }

        String transition = config.optString("transition");
        String speedS = config.optString("speed");
        float speed = 1;

        // "speed" is a JSON string of [minSec, maxSec, rate] rows compared against maxSpan in ms;
        // the first match wins, max -1 means no upper bound, and no match or a parse error keeps
        // speed 1. Example: rows [[0,10,1],[10,-1,1.5]] with maxSpan 15000 fail the first row
        // (15000 > 10000) and match the second, giving 1.5.
        try {
            JSONArray speeds = new JSONArray(speedS);
            for (int i = 0; i < speeds.length(); i++) {
                JSONArray array = speeds.optJSONArray(i);
                int min = array.optInt(0);
                int max = array.optInt(1);
                if (maxSpan >= min * 1000 && (maxSpan <= max * 1000||max == -1)) {
                    speed = (float) array.optDouble(2);
                    break;
                }
            }
        } catch (JSONException e) {
            AppBrandLogger.eWithThrowable(TAG, "", e);
        }
        AppBrandLogger.d(TAG, "preEdit: source Range Total Duration: " + maxSpan + "ms, speed = " + speed + ", transition: " + transition);

        String filePath = createOutputPath(videoPath);

        // On failure the code is reported and forwarded, a waiting caller's dialog is hidden, and
        // the task state is cleared so isVideoEditing turns false.
        int taskId = VideoEditor.startEdit(videoPath, filePath, playRanges, speed, transition, new ErrorCallback() {
            @Override
            public void onError(int code,String msg) {
                AppBrandLogger.d(TAG, "onFail: " + msg);
                VideoEditor.reportResult(code,0);
                if(listener != null) {
                    listener.onError(code,msg);
                }
                if(mCallback != null) {
                    mCallback = null;
                    hideLoading();
                }
                mProgress = 0f;
                clearCurMembers();
            }
        });
        // A negative id means no task started; the state stays as the earlier stop left it.
        if (taskId >= 0) {
            mCurTask = new Pair<>(videoPath, taskId);
            mCurOutVideo = filePath;
            mediaEditListener = listener;
        }
    }

    /**
     * 若传入视频正在预处理，则显示加载框等待，超时后取消预处理；
     * 否则检查预处理输出文件是否已生成。
     * @param videoPath 原始视频地址
     * @param callback  预处理结果
     */
    public void getPreEditResult(String videoPath, PreEditCallback callback) {
        // Reset first, so a call that returns early or has to wait reports no filter applied.
        mHasApplyFilter = false;
        if (!isTargetUser()) {
            AppBrandLogger.d(TAG, "getPreEditResult: 非目标用户");
            return;
        }
        
        // Waits only when the running task belongs to this path, as source or output; otherwise
        // the result is judged from the output file alone.
        if (isVideoEditing(videoPath)) {
            showLoading();
            mCallback = callback;
            // 设置超时时间
            int timout = getLoadingLimit();
            // Runs after getLoadingLimit() multiplied by 1000 ms. If the same task is still
            // running, it reports -1005 to the preEdit listener and, when a caller is waiting,
            // hides the dialog and stops the task.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isVideoEditing(videoPath)) {//超时后还在预处理，认为失败
                        if(mediaEditListener != null) {
                            mediaEditListener.onError(-1005, "preEdit timeout");
                            VideoEditor.reportResult(-1005,0);
                        }
                        if (mCallback != null) {
                            mCallback = null;
                            hideLoading();
                            stopPreEditTask();
                        }
                        AppBrandLogger.d(TAG, "getPreEditResult，超时取消预处理");
                    }
                }
            }, timout * 1000);
        } else {
            String outputFilePath = createOutputPath(videoPath);
            File outputFile = new File(outputFilePath);
            // An empty file counts as no result.
            if (outputFile.exists() && outputFile.length() > 0) {
                mHasApplyFilter = true;
                AppBrandLogger.d(TAG, "getPreEditResult: 预处理完输出 = " + outputFilePath);
            }
        }
    }


    /**
     * 停止已有预处理视频任务
     */
    public synchronized boolean stopPreEditTask() {
        // Acts only while the recorded task still reports running; a finished task keeps its
        // output and state, and the call returns false.
        if(mCurTask != null && MediaEditor.InstanceHolder.instance.isTaskRunning(mCurTask.second)) {
            //当前视频正在处理中可取消
            AppBrandLogger.d(TAG, "cancel task success，oldTask = " + mCurTask.first);
            mProgress = 0;

            if(!TextUtils.isEmpty(mCurOutVideo)) {
                File outputFile = new File(mCurOutVideo);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
            }
            clearCurMembers();
            return true;
        }
        return false;
    }

    /**
     * 重置预处理
     *
     * @param videoPath 原始视频地址
     */
    public void resetPreEditFile(String videoPath) {
        // A running task for this path is stopped, which deletes its output; otherwise any
        // finished output beside the video is removed.
        if(isVideoEditing(videoPath)) {
            stopPreEditTask();
        } else {
            String outputFilePath = createOutputPath(videoPath);
            File outputFile = new File(outputFilePath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
        }
    }

    /**
     * The "effect" object must exist and not be "{}" for the user to count as a target.
     */
    public boolean isTargetUser() {
        if(mAbSettings == null) {
            mAbSettings = getABSettings();
        }
        if(mAbSettings == null) {
            return false;
        }
        JSONObject eff = mAbSettings.optJSONObject("effect");
        if(eff == null) {
            return false;
        }
        return !TextUtils.isEmpty(eff.toString()) && !"{}".equals(eff.toString());
    }


    private JSONObject getEffectConfig() {
        if (mAbSettings == null) {
            mAbSettings = getABSettings();
        }
        if (mAbSettings == null) return null;
        return mAbSettings.optJSONObject("effect");
    }

    /**
     * Seconds, compared in isVideoTooLong as timeLimit * 1000 against the duration in ms; it is 60
     * when settings are absent but 0 when they lack "timeLimit".
     */
    private int getTimeLimit() {
        if (mAbSettings == null) {
            mAbSettings = getABSettings();
        }
        if (mAbSettings == null) return 60;
        return mAbSettings.optInt("timeLimit");
    }

    /**
     * getPreEditResult multiplies this value by 1000 before posting the timeout.
     */
    private int getLoadingLimit() {
        if (mAbSettings == null) {
            mAbSettings = getABSettings();
        }
        if (mAbSettings == null) return 10 * 1000;
        return mAbSettings.optInt("loadingLimit", 10 * 1000);
    }
    public boolean isVideoTooLong(String videoPath){
        int timeLimit = getTimeLimit();
        int duration = VideoEditor.getVideoDuration(videoPath);
        return duration > timeLimit * 1000;
    }
    public float getProgress() {
        return mProgress;
    }
    /**
     * True only strictly between 0 and 1, so a reset value of 0 counts as idle.
     */
    public boolean isEditing(){
        return mProgress > 0 && mProgress < 1;
    }
    /**
     * Synchronized with stopPreEditTask and clearCurMembers so the task and output path are read
     * as a consistent pair; matching the output path lets callers pass either the source or the
     * edited file.
     */
    public synchronized boolean isVideoEditing(String videoPath){
        return mCurTask != null && MediaEditor.InstanceHolder.instance.isTaskRunning(mCurTask.second)
                && (TextUtils.equals(mCurTask.first, videoPath) || TextUtils.equals(mCurOutVideo,videoPath));
    }
    public String getCurOutVideo(){
        return mCurOutVideo;
    }
    public String getFilterType(){
        return mFilterType;
    }
    public boolean isFilterApply(){
        return mHasApplyFilter;
    }

    /**
     * Built from the mini app's temp directory rather than the source directory used by
     * createOutputPath; it returns "" if the canonical path throws.
     */
    public String getPreEditVideoPath() {
        String videoPath = "";
        try {
            videoPath = GameRecordManager.Holder.INSTANCE.getMiniAppContext().getFileManager().getTempDir().getCanonicalPath();
            videoPath += File.separator + OUTPUT_FILE_NAME;
        } catch (IOException e) {
            AppBrandLogger.stacktrace(Log.ERROR, TAG, e.getStackTrace());
        }

        return videoPath;
    }

    private JSONObject getABSettings() {
        return null;
    }
    /**
     * Drops every reference to the current task, so the next preEdit starts with no task, output
     * or listener recorded.
     */
    private synchronized void clearCurMembers() {
        mCurTask = null;
        mCurOutVideo = null;
        mediaEditListener = null;
        mCallback = null;
    }
    /**
     * Empty input gives "". Example: /a/b/rec.mp4 maps to /a/b/preEditedShareVideo.mp4, and a bare
     * name with no parent resolves against the working directory.
     */
    private String createOutputPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return "";
        }
        File file = new File(videoPath);
        file = file.getParentFile();
        file = new File(file, OUTPUT_FILE_NAME);
        return file.getAbsolutePath();
    }

    public interface PreEditCallback {
    }
    /**
     * Builds a fresh dialog on each call; when no live activity exists the dialog is null and
     * nothing is shown.
     */
    private void showLoading() {
        mLoadingDialog = getLoadingDialog(UIUtils.getString(R.string.pre_edit_loading));
        if(mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Created only for a live, non-finishing activity; the back key can cancel it, but a touch
     * outside cannot.
     */
    private Dialog getLoadingDialog(String message) {
        Activity activity = GameRecordManager.Holder.INSTANCE.getMiniAppContext().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = MiniAppDelegate.getInstance().createLoadingDialog(activity, message);
            if (dialog != null) {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
            }
            return dialog;
        }
        return null;
    }
}
