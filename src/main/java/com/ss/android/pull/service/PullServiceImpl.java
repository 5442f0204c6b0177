/*
 * Runs a periodic pull of push messages and red-badge counts, in the one process (push or smp)
 * whose initOnApplication gets the lock from PullLockManager. initOnApplication runs once per
 * instance, takes the lock, and in the push process calls start when a device id exists. start
 * keeps the configuration, creates the "pullThread" HandlerThread and posts MSG_START_PULL_IMPL;
 * after that, all work runs through handleMsg on that thread: requests, retries, delayed badges
 * and local pushes, and flushing caches when the app goes to background. Each request that
 * succeeds, fails or is skipped schedules the next MSG_REQUEST_RETRY after the settings' request
 * interval. A PushAppLifecycle observer keeps the foreground/background state in volatile fields,
 * and items that must wait for background stay in caches until the switch.
 */
package com.ss.android.pull.service;

import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.common.model.AppInfo;
import com.bytedance.common.model.PullResult;
import com.bytedance.common.request.callback.ResultCallback;
import com.bytedance.common.support.CommonSupport;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.push.lifecycle.PushAppLifecycle;
import com.ss.android.message.util.MessageProcessUtils;
import com.ss.android.pull.lock.PullLockManager;
import com.ss.android.pull.model.PullBody;
import com.ss.android.pull.model.RedBadgeBody;
import com.ss.android.pull.service.PullManager;
import com.ss.android.pull.service.api.PullRequester;
import com.ss.android.pull.service.api.PullService;
import com.ss.android.pull.service.api.PullSettings;
import com.ss.android.pull.util.PullLog;
import com.ss.android.pull.util.PullUtils;
import com.ss.android.pushmanager.setting.PushRegistrationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉模式功能总入口
 */
public final class PullServiceImpl implements WeakHandler.IHandler, PullService {
    private static final String TAG = "PullServiceImpl";

    /**
     * Message codes that handleMsg dispatches on; each one names the action run on the pull
     * thread.
     */
    private static final int MSG_START_PULL_IMPL = 10065;
    private static final int MSG_REQUEST_RETRY = 10066;
    private static final int MSG_AUTO_SHOW_RED_BADGE = 10067;
    private static final int MSG_SHOW_LOCAL_PUSH = 10068;
    private static final int MSG_ON_APP_BACKGROUND = 10069;

    /**
     * Set at the entry of start, before the lock and new-api checks, so any later start call
     * returns at once, even when the first one went no further.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Makes the body of initOnApplication run at most once, including the cases where it returns
     * early for another process.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Red badges that must wait until the app has been in background; tryShowRedBadge adds them
     * while in foreground and showCachedMessages drains them. Access is synchronized on the list
     * itself.
     */
    private final List<RedBadgeBody> redBadgeCache = new ArrayList<>();
    /**
     * Local pushes that wait for background, handled like redBadgeCache: showLocalPush adds to it
     * and showCachedMessages drains it.
     */
    private final List<JSONObject> localPushCache = new ArrayList<>();

    /**
     * Maps a push id to the next push of the same batch, so showLocalPushInternal can chain from
     * one push to the next; start creates it before the first message is posted.
     */
    private Map<Long, JSONObject> pushBodyMap;

    PullConfiguration configuration;
    /**
     * Result of PullLockManager.tryLock in initOnApplication; unless it is true, start only
     * records the scene id.
     */
    private boolean isLocked;
    private HandlerThread mHandlerThread;
    /**
     * Stays null until start passes both the lock check and the isUseNewApi check; every method
     * that posts messages relies on start having got that far.
     */
    WeakHandler mHandler;
    /**
     * Written by the lifecycle observer and read by the handler code, hence volatile.
     */
    volatile boolean isInBackground;
    /**
     * SystemClock.uptimeMillis at the last switch from foreground to background, and 0 after a
     * return to foreground; code subtracts it from the current uptime to get the time spent in
     * background.
     */
    volatile long backgroundTime;
    /**
     * Wall-clock time taken when MSG_START_PULL_IMPL runs; it is sent as the pull id in every
     * event report and in each local push's extras.
     */
    long pullId;


    public PullServiceImpl() {
    }

    @Override
    public void initOnApplication() {
        if (initialized.compareAndSet(false, true)) {
            AppInfo appInfo = CommonSupport.getInstance().getConfigProvider().getAppInfo();
            String processName = MessageProcessUtils.getCurProcessName(appInfo.mApplication);
            boolean isPushProcess = MessageProcessUtils.isMessageProcess(appInfo.mApplication);
            boolean isSmpProcess = MessageProcessUtils.isSmpProcess(appInfo.mApplication);
            // Only the push and smp processes go on; any other process returns here and stays
            // uninitialized for good, because of the compareAndSet above.
            if (!isPushProcess && !isSmpProcess) {
                PullLog.i(TAG, "init for " + processName + " process, not push or smp , do nothing");
                return;
            }
            PullLog.i(TAG, "initOnApplication on " + processName + " process");
            // isLocked records whether this process got the pull lock; start reads it later, and
            // in the smp process it is set by the initOnApplication call made from start itself.
            isLocked = PullLockManager.getInstance().tryLock(appInfo.mApplication);
            if (isLocked) {
                PullLog.i(TAG, "lock success on " + processName + " process");
                // Only the push process starts itself here, as scene 1 and already active; the smp
                // process reaches start through its own caller.
                if (MessageProcessUtils.isMessageProcess(CommonSupport.getInstance().getConfigProvider().getAppInfo().mApplication)) {
                    PullLog.i(TAG, "start: process name is push");
                    String didFromComposes = PushRegistrationManager.getInstance().getDeviceId();
                    // Without a device id the push process does not start here, so started stays
                    // false and a later start call can still go ahead.
                    if (!TextUtils.isEmpty(didFromComposes)) {
                        PullConfiguration configuration = new PullConfiguration("push", 1, didFromComposes);
                        configuration.setIsActive(true);
                        start(configuration);
                    }
                }
            } else {
                PullLog.i(TAG, "lock failed on " + processName + " process");
            }
        }
    }

    @Override
    public void start(PullConfiguration configuration) {
        if (!started.compareAndSet(false, true)) {
            PullLog.i(TAG, "start for " + configuration.getProcessName() + " process, has started , do nothing");
            return;
        }
        // In the smp process start runs initOnApplication first, so isLocked is set before the
        // check below; in the push process initOnApplication has already run and is the caller.
        if (MessageProcessUtils.isSmpProcess(CommonSupport.getInstance().getConfigProvider().getAppInfo().mApplication)) {
            initOnApplication();
        }
        if (isLocked) {
            // The scene id is recorded whether or not the lock was taken.
            PullManager.getInstance().getSettings().updateSceneId(configuration.getSceneId());
            PullLog.i(TAG, "LockEdSuccess in " + configuration.getProcessName() + " process, try start");
            // Settings from compose are applied before isUseNewApi is read, so they can switch the
            // new API on or off.
            PullManager.getInstance().getSettings().updateSettings(configuration.getSettingsFromCompose());
            if (!PullManager.getInstance().getSettings().isUseNewApi()) {
                PullLog.i(TAG, "start for " + configuration.getProcessName() + " process, isUseNewApi is false, do nothing");
                return;
            }
            // The configuration and pushBodyMap are set before the handler exists, because the
            // first message reads them on the new thread.
            this.configuration = configuration;
            pushBodyMap = new HashMap<>();
            mHandlerThread = new HandlerThread("pullThread");
            mHandlerThread.start();
            mHandler = new WeakHandler(mHandlerThread.getLooper(), this);
            mHandler.sendEmptyMessage(MSG_START_PULL_IMPL);
        } else {
            PullLog.e(TAG, "start for " + configuration.getProcessName() + " process, LockEd failed, do nothing");
            PullManager.getInstance().getSettings().updateSceneId(configuration.getSceneId());
        }
    }

    @Override
    public PullConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public long getPullId() {
        return pullId;
    }


    /**
     * Makes one pull request if checkCanRequest allows it or directly is true, otherwise it only
     * schedules the next try. It always returns the checkCanRequest result, even when that check
     * is bypassed; its timestamp is set only when a request is actually sent. handleMsg reports
     * that result through onPullStart.
     */
    private PullResult requestPull(boolean directly) {
        PullLog.i(TAG, "try requestPullInternal in " + configuration.getProcessName() + " process");
        final PullRequester requester = PullManager.getInstance().getRequester();
        final PullSettings pullSettings = PullManager.getInstance().getSettings();
        final PullResult result = pullSettings.checkCanRequest();
        if (result.isSuccess() || directly) {
            PullLog.i(TAG, "requestPullInternal in " + configuration.getProcessName() + " process");
            // A configuration started as inactive becomes active, with the current device id, the
            // first time a request is made after a device id exists.
            if (!configuration.isActive()) {
                String didFromNow = PushRegistrationManager.getInstance().getDeviceId();
                if (!TextUtils.isEmpty(didFromNow)) {
                    PullLog.i(TAG, "requestPullInternal in " + configuration.getProcessName() + " process: update isActive from false to true , and change did from " + configuration.getDid() + " to " + didFromNow);
                    configuration.setIsActive(true);
                    configuration.setDid(didFromNow);
                }
            }

            // requestTime goes to the requester and is reused in the start and result events, so
            // the two can be matched.
            final long requestTime = System.currentTimeMillis();
            long lastPullBodyMd5 = PullManager.getInstance().getSettings().getLastPullBodyMd5();
            long lastPullTime = PullManager.getInstance().getSettings().getLastPullTime();
            result.setTimestamp(requestTime);
            PullManager.getInstance().getEventReporter().onRequestStart(pullId, requestTime, String.valueOf(lastPullBodyMd5), String.valueOf(lastPullTime), System.currentTimeMillis(), PullUtils.boolToInt(!isInBackground), PullUtils.boolToInt(configuration.isActive()), configuration.getSceneId(), PullManager.getInstance().getSettings().getSettingsVersion());
            requester.request(requestTime, isInBackground, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleResponse((PullBody) o);
                }

                // The new body md5 is stored before it is read back, so the success event carries
                // the md5 of this response. The settings get onRequestSuccess before
                // processResponse runs, and the next request is scheduled last.
                public void handleResponse(PullBody response) {
                    PullLog.i(TAG, "doRequest success in " + configuration.getProcessName() + " process , response is " + response.toString());
                    PullManager.getInstance().getSettings().setLastPullBodyMd5(response.pullBodyMd5);
                    long lastPullBodyMd5 = PullManager.getInstance().getSettings().getLastPullBodyMd5();
                    PullManager.getInstance().getEventReporter().onRequestResult(pullId, requestTime, String.valueOf(lastPullBodyMd5), PullUtils.boolToInt(!isInBackground), PullUtils.boolToInt(configuration.isActive()), 1, "success", configuration.getSceneId(), PullManager.getInstance().getSettings().getSettingsVersion());
                    pullSettings.onRequestSuccess(response);
                    processResponse(response);
                    PullLog.i(TAG, "start next request task in " + configuration.getProcessName() + " process after " + pullSettings.getRequestInterval() + " mill");
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_RETRY, pullSettings.getRequestInterval());
                }

                @Override
                public void onFailed(PullResult result) {
                    // A failed request is reported with code 0 and an error text, which is empty
                    // when result is null. A red badge saved earlier (allowReUse == 1) is shown
                    // again in place of fresh data.
                    long lastPullBodyMd5 = PullManager.getInstance().getSettings().getLastPullBodyMd5();
                    PullManager.getInstance().getEventReporter().onRequestResult(pullId, requestTime, String.valueOf(lastPullBodyMd5), PullUtils.boolToInt(!isInBackground), PullUtils.boolToInt(configuration.isActive()), 0, result == null ? "" : "errorCode:" + result.getCode() + " errorMessage:" + result.getMessage(), configuration.getSceneId(), PullManager.getInstance().getSettings().getSettingsVersion());
                    pullSettings.onRequestFailed();
                    RedBadgeBody redBadgeBodyFromCache = PullManager.getInstance().getSettings().getSavedRedBadge();
                    if (redBadgeBodyFromCache != null) {
                        tryShowRedBadge(redBadgeBodyFromCache);
                    }
                    long interval = pullSettings.getRequestInterval();
                    PullLog.i(TAG, "request failed, will do next request after " + interval + " mill");
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_RETRY, interval);
                }
            });
        } else {
            PullLog.i(TAG, "not requestPullInternal in " + configuration.getProcessName() + " process because " + result.getMessage());
            PullLog.i(TAG, "start next request task in " + configuration.getProcessName() + " process after " + pullSettings.getRequestInterval() + " mill");
            // A skipped request still schedules the next one. Because MSG_REQUEST_RETRY calls
            // requestPull(true), only the first request, made from MSG_START_PULL_IMPL, is gated
            // by checkCanRequest, and even that one is not gated in debug mode.
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_RETRY, pullSettings.getRequestInterval());
        }
        return result;
    }

    public void processResponse(PullBody pullBody) {
        // The red badge is handled before the signature check, so it is shown even when the push
        // list is rejected.
        tryShowRedBadge(pullBody.redBadgeBody);
        //appInfo.mIsDebugMode为true代表非线上环境，是一个debug包，此时可直接跳过验签
        if ((pullBody.mIsDebugMode && CommonSupport.getInstance().getConfigProvider().getAppInfo().mIsDebugMode) || (!TextUtils.isEmpty(pullBody.originPushStr) && verifySign(pullBody.originPushStr, pullBody.signature))) {
            List<JSONObject> pushJsonList = pullBody.pushList;
            PullLog.i(TAG, "verifySign success , start parse push data , push count is  " + pushJsonList.size());
            // An empty list passes verification but schedules nothing.
            if (pushJsonList.size() <= 0) {
                return;
            }
            // Each push except the last gets the delay to the next push and the next push's id,
            // and pushes 2..n are stored in pushBodyMap by id. Example: ids 11, 12, 13 with
            // showIntervalInSecond 30 give item0 {delta 30000, next 12} and item1 {delta 30000,
            // next 13}, with the map {12: item1, 13: item2}.
            for (int i = 0; i < pushJsonList.size() - 1; i++) {
                int nextIndex = i + 1;
                JSONObject cur = pushJsonList.get(i);
                JSONObject next = pushJsonList.get(nextIndex);
                long showTimeInNextItem = pullBody.showIntervalInSecond * 1000;
                try {
                    cur.put(PullBody.NEXT_DELTA_TIME, showTimeInNextItem);
                    cur.put(PullBody.NEXT_PUSH_ID, next.optLong(PullBody.PUSH_ID));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The next push is put in the map even when writing the link fields failed.
                pushBodyMap.put(next.optLong(PullBody.PUSH_ID), next);
            }
            JSONObject first = pushJsonList.get(0);
            // Only the first push is posted here; every later one is posted by
            // showLocalPushInternal after the one before it is handled.
            Message message = mHandler.obtainMessage(MSG_SHOW_LOCAL_PUSH, first);
            mHandler.sendMessage(message);
        } else {
            PullLog.e(TAG, "discard cur push body because pullBody.originPushStr is empty");
        }
    }

    public void showLocalPush(JSONObject pushBodyJsonObject) {
        PullLog.i(TAG, "try showLocalPush in " + configuration.getProcessName() + " process ,pushBodyJsonObject is  " + pushBodyJsonObject.toString());

        // optInt returns 0 when the key is missing. A value of 0 means: show at once if in
        // background, cache if in foreground.
        int afterBackgroundInSecond = pushBodyJsonObject.optInt("show_interval_after_background_in_second");
        // -1 means the push may be shown whatever the app state is.
        if (afterBackgroundInSecond == -1) {
            PullLog.i(TAG, "localPush tryShow in " + configuration.getProcessName() + " process because cur localPush allow tryShow on foreground");
            showLocalPushInternal(pushBodyJsonObject);
        } else {
            final long showIntervalAfterBackgroundInMill = (afterBackgroundInSecond * 1000);
            PullLog.i(TAG, "localPush tryShow in " + configuration.getProcessName() + " process, showIntervalAfterBackgroundInMill is " + showIntervalAfterBackgroundInMill + " mill , mIsInBackGround is " + isInBackground);
            // Any other negative value is also shown at once.
            if (showIntervalAfterBackgroundInMill < 0) {
                showLocalPushInternal(pushBodyJsonObject);
            } else {
                if (isInBackground) {
                    // 用相对时间计算本次在后台的时长
                    final long curBackGroundInterval = SystemClock.uptimeMillis() - backgroundTime;
                    if (curBackGroundInterval < showIntervalAfterBackgroundInMill) {
                        final long delay = showIntervalAfterBackgroundInMill - curBackGroundInterval;
                        PullLog.i(TAG, "localPush  will tryShow in " + configuration.getProcessName() + " process after  " + delay + " mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill");
                        Message message = mHandler.obtainMessage(MSG_SHOW_LOCAL_PUSH, pushBodyJsonObject);
                        mHandler.sendMessageDelayed(message, delay);
                    } else {
                        PullLog.i(TAG, "localPush tryShow in " + configuration.getProcessName() + " process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill");
                        showLocalPushInternal(pushBodyJsonObject);
                    }
                } else {
                    PullLog.i(TAG, "localPush  not tryShow in " + configuration.getProcessName() + " process because cur localPush need tryShow on backgroud but cur in foreground, add it to cache for next tryShow");
                    // Foreground pushes wait here until MSG_ON_APP_BACKGROUND triggers
                    // showCachedMessages.
                    synchronized (localPushCache) {
                        localPushCache.add(pushBodyJsonObject);
                    }
                }
            }
        }
    }

    private void showLocalPushInternal(JSONObject pushBodyJsonObject) {
        // A push is expired when arrival time plus the valid interval is earlier than now.
        // Example: arrive 1000000 ms and valid 300 s expire after 1300000 ms; a missing
        // valid_interval_in_second counts as 0, so the push expires once its arrival time has
        // passed.
        long arriveTimeForLocalPush = pushBodyJsonObject.optLong(PullBody.ARRIVE_TIME);
        int validIntervalInMill = pushBodyJsonObject.optInt("valid_interval_in_second") * 1000;
        if (arriveTimeForLocalPush + validIntervalInMill < System.currentTimeMillis()) {
            PullLog.e(TAG, "localPush  not show in " + configuration.getProcessName() + " process because cur message is expired! arriveTimeForLocalPush is " + arriveTimeForLocalPush + " validIntervalInMill is " + validIntervalInMill);
        } else {
            // In scene 2 the channel id is checked against the channels that exist, and the push
            // is rewritten to use the valid one; handleMsg creates a default channel for this
            // scene at start.
            if(configuration.getSceneId() == 2){
                String pushSdkChannelId = pushBodyJsonObject.optString(PullBody.PUSH_CHANNEL_ID);
                String correctPushChannelId = PushServiceManager.get().getPushExternalService().checkAndGetValidChannelId(CommonSupport.getInstance().getConfigProvider().getAppInfo().mApplication,pushSdkChannelId );
                if(!TextUtils.equals(correctPushChannelId,pushSdkChannelId)){
                    PullLog.e(TAG,"update local push channel id from " + pushSdkChannelId + " to " + correctPushChannelId);
                    PullBody.updateChannelId(pushBodyJsonObject,correctPushChannelId);
                }
            }
            // pull_id, request_id and ab_version are appended as extras before showPush is called
            // with type 2. Any Throwable is only printed, so the chain below still goes on.
            JSONObject tempExtraBodyFromPull = new JSONObject();
            try {
                tempExtraBodyFromPull.put("pull_id", pullId);
                tempExtraBodyFromPull.put("request_id", pushBodyJsonObject.optLong("request_id"));
                tempExtraBodyFromPull.put("ab_version", PullManager.getInstance().getSettings().getAbVersion());
                PullLog.i(TAG, "showLocalPushInternalNow in " + configuration.getProcessName() + " process , pushBodyJsonObject is " + pushBodyJsonObject.toString());
                PullBody.appendExtra(pushBodyJsonObject, tempExtraBodyFromPull);
                PushServiceManager.get().getPushExternalService().showPush(pushBodyJsonObject, 2, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        //排队显示下一个
        long nextPushId = pushBodyJsonObject.optLong(PullBody.NEXT_PUSH_ID);
        long deltaTime = pushBodyJsonObject.optLong(PullBody.NEXT_DELTA_TIME);
        // The next push is scheduled whether this one was shown, expired or failed. It goes
        // through showLocalPush again, so background rules apply to each push on its own; the last
        // push of a batch has no next id here, so the chain ends.
        final JSONObject pushBodyJsonObject1 = pushBodyMap.get(nextPushId);
        if (pushBodyJsonObject1 == null) {
            return;
        }
        Message message = mHandler.obtainMessage(MSG_SHOW_LOCAL_PUSH, pushBodyJsonObject1);
        PullLog.i(TAG, "show local push in " + configuration.getProcessName() + " process after " + deltaTime + " mill for " + pushBodyJsonObject1.toString());
        mHandler.sendMessageDelayed(message, deltaTime);
    }

    /**
     * Decides when a red badge is shown: at once, after a delay in background, or later from the
     * cache. It also saves reusable badges so a failed request can show them again.
     */
    public void tryShowRedBadge(RedBadgeBody redBadgeBody) {
        if (redBadgeBody == null) {
            PullLog.i(TAG, "redBadge will not be show in " + configuration.getProcessName() + " process because redBadgeBody is null");
            return;
        }
        PullLog.i(TAG, "try tryShowRedBadge in " + configuration.getProcessName() + " process ,redBadgeBody.allowReUse is  " + redBadgeBody.allowReUse);
        if (redBadgeBody.allowReUse == 1) {
            PullManager.getInstance().getSettings().saveRedBadge(redBadgeBody);
        }
        // -1 表示在前台即可显示红标，大于 0 表示在后台超过该秒数之后显示红标，其余情况立即显示
        if (redBadgeBody.showIntervalAfterBackground == -1L) {
            PullLog.i(TAG, "redBadge tryShow in " + configuration.getProcessName() + " process because cur redBadge allow tryShow on foreground");
            showRedBadgeNow(redBadgeBody);
        } else {
            // Example: 120 s required and 50 s in background so far, so MSG_AUTO_SHOW_RED_BADGE is
            // posted after 70000 ms. It calls this method again, which checks the state once more
            // and saves the badge again when allowReUse is 1.
            final long showIntervalAfterBackgroundInMill = (redBadgeBody.showIntervalAfterBackground * 1000l);
            // Zero and negative values other than -1 fall through to an immediate show.
            if (showIntervalAfterBackgroundInMill > 0) {
                if (isInBackground) {
                    // 用相对时间计算本次在后台的时长
                    long curBackGroundInterval = SystemClock.uptimeMillis() - backgroundTime;
                    if (curBackGroundInterval < showIntervalAfterBackgroundInMill) {
                        //当app在后台并且本次后台总时间没有超过showIntervalAfterBackgroundInMill时则需要做时间差后延时显示（循环处理状态）
                        Message message = mHandler.obtainMessage(MSG_AUTO_SHOW_RED_BADGE, redBadgeBody);
                        final long delay = showIntervalAfterBackgroundInMill - curBackGroundInterval;
                        PullLog.i(TAG, "redBadge  will tryShow in " + configuration.getProcessName() + " process after  " + delay + " mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill");
                        mHandler.sendMessageDelayed(message, delay);
                    } else {
                        //当app在后台并且本次后台总时间超过showIntervalAfterBackgroundInMill时则需要立即显示（跳出循环状态）
                        PullLog.i(TAG, "redBadge tryShow in " + configuration.getProcessName() + " process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill");
                        showRedBadgeNow(redBadgeBody);
                    }
                } else {
                    PullLog.i(TAG, "redBadge  not tryShow in " + configuration.getProcessName() + " process because cur redBadge need tryShow on backgroud but cur in foreground, add it to cache for next tryShow");
                    // Foreground badges wait until showCachedMessages replays them after the
                    // switch to background.
                    synchronized (redBadgeCache) {
                        redBadgeCache.add(redBadgeBody);
                    }
                }
            } else {
                PullLog.i(TAG, "redBadge tryShow in " + configuration.getProcessName() + " process because app is in background and showIntervalAfterBackgroundInMill <= 0");
                showRedBadgeNow(redBadgeBody);
            }
        }
    }

    /**
     * Delegates the check to the alliance service; both outcomes log the content and the
     * signature.
     */
    public boolean verifySign(String originPushStr, String signature) {
        boolean signResult = PushServiceManager.get().getIAllianceService().verifySign(originPushStr, signature);
        if (!signResult) {
            PullLog.e(TAG, "verifySign failed,contentData is " + originPushStr + " originPushStr is  signature is " + signature);
        } else {
            PullLog.i(TAG, "verifySign success,contentData is " + originPushStr + " originPushStr is  signature is " + signature);
        }
        return signResult;
    }

    private void showRedBadgeNow(RedBadgeBody redBadgeBody) {
        // A positive count is applied, -1 is applied as 0, and 0 or any other negative does
        // nothing. The -1 case changes the count on the body object itself.
        if (redBadgeBody.count > 0 || redBadgeBody.count == -1) {
            if (redBadgeBody.count == -1) {
                //-1 按 0 处理
                redBadgeBody.count = 0;
            }
            PullLog.i(TAG, "showRedBadgeInternalNow, ruleId is " + redBadgeBody.ruleId);
            // The settings are notified and the show event is reported before the count is applied
            // to the launcher badge.
            PullManager.getInstance().getSettings().onRedBadgeShown();
            PullManager.getInstance().getEventReporter().onRedBadgeShow(pullId, redBadgeBody.getTimestamp(), 1, redBadgeBody.ruleId, redBadgeBody.count, "request_v2", PullUtils.boolToInt(!isInBackground), PullUtils.boolToInt(configuration.isActive()), configuration.getSceneId(), PullManager.getInstance().getSettings().getSettingsVersion());
            PushServiceManager.get().getIRedBadgeExternalService().applyCount(CommonSupport.getInstance().getConfigProvider().getAppInfo().mApplication, redBadgeBody.count);
        } else {
            PullLog.e(TAG, "showRedBadgeInternalNow, redBadge.count < 0, do nothing");
        }
    }


    /**
     * Runs on the pull thread and routes each message code to its action; obj carries the
     * RedBadgeBody or push JSON for the delayed show messages.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_START_PULL_IMPL) {
            // Only the push process reads the real lifecycle state. Other processes start as
            // background with backgroundTime left at 0, so their time in background counts from
            // boot uptime until the observer reports a switch.
            if (TextUtils.equals(configuration.getProcessName(), "push")) {
                isInBackground = PushAppLifecycle.getInstance().isInBackground();
                backgroundTime = PushAppLifecycle.getInstance().getBackgroundTime();
            } else {
                isInBackground = true;
            }
            PullLog.i(TAG, "start for " + configuration.getProcessName() + " process, register observer to ActivityLifecycleObserver , mIsInBackGround:" + isInBackground + " mBackGroundTime:" + backgroundTime);
            // The observer compares the reported state with the previous one. Going to background
            // records the uptime and posts MSG_ON_APP_BACKGROUND to flush the caches, and
            // returning to foreground resets backgroundTime to 0. isInBackground is updated last
            // so that the comparison uses the old value.
            PushAppLifecycle.getInstance().addObserver(new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    boolean isSetBackground = (boolean) arg;
                    PullLog.i(TAG, "app ground status changed , isInBackGround is " + isSetBackground);
                    if (!isInBackground && isSetBackground) {
                        PullLog.i(TAG, "app from foreground to background");
                        backgroundTime = SystemClock.uptimeMillis();
                        mHandler.sendEmptyMessage(MSG_ON_APP_BACKGROUND);
                    } else if (isInBackground && !isSetBackground) {
                        PullLog.i(TAG, "app from background to foreground");
                        backgroundTime = 0;
                    }
                    isInBackground = isSetBackground;
                }
            });
            PullLog.i(TAG, "start for " + configuration.getProcessName() + " process, try lock success, start pull");
            // pullId is set before the first request so that every event of this pull carries it.
            pullId = System.currentTimeMillis();
            AppInfo appInfo = CommonSupport.getInstance().getConfigProvider().getAppInfo();
            if(configuration.getSceneId() == 2){
                PushServiceManager.get().getPushExternalService().createDefaultChannel(appInfo.mApplication);
            }
            // In a debug build the first request bypasses checkCanRequest.
            boolean forceRequest = appInfo.mIsDebugMode;
            if(forceRequest){
                PullLog.i(TAG, "start for " + configuration.getProcessName() + " process, request compose with forceRequest because isDebugMode is true");
            }
            PullResult pullResult = requestPull(forceRequest);
            // The pull-start event reports whether checkCanRequest allowed the request, together
            // with its message, even when debug mode forced the request.
            PullManager.getInstance().getEventReporter().onPullStart(pullId, pullResult.getTimestamp(), configuration.getSceneId(), PullUtils.boolToInt(pullResult.isSuccess()), pullResult.getMessage(), PullUtils.boolToInt(configuration.isActive()));
        } else if (msg.what == MSG_REQUEST_RETRY) {
            // Retries always bypass checkCanRequest.
            requestPull(true);
        } else if (msg.what == MSG_AUTO_SHOW_RED_BADGE) {
            tryShowRedBadge((RedBadgeBody) msg.obj);
        } else if (msg.what == MSG_SHOW_LOCAL_PUSH) {
            showLocalPush((JSONObject) msg.obj);
        } else if (msg.what == MSG_ON_APP_BACKGROUND) {
            showCachedMessages();
        }
    }

    private void showCachedMessages() {
        //app刚进入后台，从缓存中取出小红点并显示
        Object[] array1;
        // Each cache is copied and cleared under its own lock, then replayed outside it. Items go
        // back through the normal decision methods, so a badge or push that needs a longer
        // background time is re-posted with the remaining delay rather than shown at once.
        synchronized (redBadgeCache) {
            array1 = redBadgeCache.toArray();
            redBadgeCache.clear();
        }
        for (Object redBadgeBody : array1) {
            tryShowRedBadge((RedBadgeBody) redBadgeBody);
        }
        //localpush
        Object[] array2;
        synchronized (localPushCache) {
            array2 = localPushCache.toArray();
            localPushCache.clear();
        }
        for (Object pushBodyJsonObject : array2) {
            showLocalPush((JSONObject) pushBodyJsonObject);
        }
    }
}
