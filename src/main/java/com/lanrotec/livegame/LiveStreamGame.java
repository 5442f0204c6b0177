/*
 * Runs a mini-game inside a live stream and bridges it to a host that supplies RTC video frames,
 * speech recognition and an RTC engine, and that receives rendered frames and audio. Incoming RTC
 * textures are retained per channel in mTextureRefMap under mTextureLock, then a per-channel
 * runner posted to the app handler uploads them to native code and releases them; a second frame
 * for a channel is dropped while one is pending. Rendered frames go the other way:
 * onDrawFrameCacheCallback wraps the native buffer as a pooled texture and hands it to the host.
 * JSON messages from the game drive speech recognition and the RTC engine, and RTC messages get a
 * result code back. destroy detaches the host, disposes runners on the handler thread and releases
 * held textures.
 */
package com.lanrotec.livegame;

import android.renderscript.Matrix4f;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.lanrotec.HeliumApp;
import com.lanrotec.IOffscreenDrawFrameCallback;
import com.lanrotec.game.GameMessageChannel;
import com.lanrotec.game.IGameMessageChannel;
import com.lanrotec.jsbinding.JsContext;
import com.lanrotec.livegame.base.ILiveStreamGame;
import com.lanrotec.livegame.base.ILiveStreamGameHost;
import com.lanrotec.livegame.base.IRtcManager;
import com.lanrotec.livegame.base.ISharedTexture;
import com.lanrotec.loader.Log;
import com.lanrotec.minigame.AbsMiniGameView;
import com.lanrotec.minigame.SharedEGLGameView;
import com.lanrotec.minigame.SimpleMiniGame;
import com.lanrotec.minigame.base.IMiniGameView;
import com.tt.xs.gameview.GameRuntime;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamGame extends SimpleMiniGame implements SurfaceHolder.Callback , IOffscreenDrawFrameCallback, IGameMessageChannel.IGameMessageHandler, ILiveStreamGame {
    private static final String TAG = LiveStreamGame.class.getSimpleName();
    /**
     * Read without locks by the frame, texture and message paths; null means no host, and those
     * paths then return early.
     */
    protected AtomicReference<ILiveStreamGameHost> gameHostRef = new AtomicReference<>();

    /**
     * At most one texture per RTC channel; a non-null entry means a frame is waiting for its
     * runner and owns one ref taken in updateVideoTexture.
     */
    protected SparseArray<ISharedTexture> mTextureRefMap = new SparseArray<>(2);
    protected SharedTexturePool mTexturePool = new SharedTexturePool();
    /**
     * One reusable runner per channel, created lazily in updateVideoTexture and disposed on the
     * handler thread in destroy.
     */
    protected SparseArray<UpdateTextureVideoRunner> mRunnerArray = new SparseArray<>(3);
    // 用于更新mTextureRefMap
    protected final Object mTextureLock = new Object();

    protected SpeechRecognitionCallback speechRecognitionCallback = new SpeechRecognitionCallback();
    protected RtcEventCallback rtcEventCallback = new RtcEventCallback();
    /**
     * Created only by the createRtcEngine message and cleared by the destroy message; while null,
     * other RTC commands do nothing.
     */
    protected IRtcManager.IRtcEngine rtcEngine = null;

    public LiveStreamGame(String gameId, HeliumApp app, JsContext jsContext, GameRuntime tmgRuntime) {
        super(gameId, app, jsContext, tmgRuntime);
    }

    @Override
    public void setMessageChannel(IGameMessageChannel mMessageChannel) {
        this.mMessageChannel = mMessageChannel;
        // Only a GameMessageChannel gets this object as its handler; other channel types are
        // stored but deliver no game messages here.
        if (mMessageChannel instanceof  GameMessageChannel) {
            ((GameMessageChannel) mMessageChannel).setHeliumGameMessageHandler(this);
            speechRecognitionCallback.setMessageChannel(mMessageChannel);
            rtcEventCallback.setMessageChannel(mMessageChannel);
        }
    }

    @Override
    public int getAudioBuffer(SharedAudioBuffer sharedAudioBuffer, int length) {
        // Native code writes straight into the buffer, so it must be direct and little-endian;
        // otherwise -1 tells the caller nothing was read.
        if (sharedAudioBuffer == null || sharedAudioBuffer.getAudioBuffer() == null
            || ByteOrder.LITTLE_ENDIAN != sharedAudioBuffer.getAudioBuffer().order()
            || !sharedAudioBuffer.getAudioBuffer().isDirect()) {
            Log.e(TAG, "audio buffer is null | order is not little endian || order is not direct");
            return -1;
        }
        int readSamples = nativeReadAudioBuffer(sharedAudioBuffer.getAudioBuffer(), length);
        // The format is fixed at 44.1 kHz stereo; readSamples counts interleaved samples, so 882
        // samples read give 441 per channel.
        sharedAudioBuffer.setSampleRate(44100);
        sharedAudioBuffer.setSamplePerChannel(readSamples/2);
        sharedAudioBuffer.setChannel(2);
        sharedAudioBuffer.setTimestamp(System.currentTimeMillis());
        return readSamples;
    }

    @Override
    public void updateVideoTexture(int channel, ISharedTexture texture, long effectDataPointer) {
        // Without a texture or a host the frame is discarded.
        if (texture==null || getGameHost()==null) {
            Log.w(TAG, channel+" rtc channel is not correct. effect data is null");
            return ;
        }

        // Without a live app handler no ref is taken and the frame is dropped.
        if (mApp != null && mApp.handler != null) {
            //retain
            synchronized (mTextureLock) {
                // Only one frame per channel may be pending: if the runner has not consumed the
                // last one, this frame is dropped without a ref, so a channel never holds two
                // refs.
                if (mTextureRefMap.get(channel) != null) {
                    return; //drop the frame
                }
                mTextureRefMap.put(channel, texture);
                // This ref keeps the texture alive until the runner or destroy releases it.
                texture.ref();
            }
            // The runner is reused across frames; only its effect pointer changes per frame.
            UpdateTextureVideoRunner runner = mRunnerArray.get(channel);
            if (runner ==null){
                runner = new UpdateTextureVideoRunner(channel, this);
                mRunnerArray.put(channel, runner);
            }
            runner.update(effectDataPointer);
            // The upload happens later on the app handler thread; this call returns at once.
            mApp.handler.post(runner);
        }
    }

    @Override
    public void setGameHost(ILiveStreamGameHost host) {
        ILiveStreamGameHost oldHost = gameHostRef.get();
        // Setting the same host again is a no-op, so native code does not release and re-register
        // it.
        if (oldHost == host) {
            return;
        }
        gameHostRef.set(host);
        // Native code drops the old host before the new one is registered; a null host just clears
        // it.
        if (oldHost != null) {
            nativeReleaseGameHost(oldHost);
        }
        if (host != null) {
            nativeSetGameHost(host);
        }
        // The hook captures this host and calls setEGLContextDestroyLocked(true) before app
        // cleanup and false after it.
        if (mApp != null && host != null) {
            mApp.setCleanUpHook(new HeliumApp.CleanUpHook() {
                @Override
                public void before() {
                    host.setEGLContextDestroyLocked(true);
                }

                @Override
                public void after() {
                    host.setEGLContextDestroyLocked(false);
                }
            });
        }

    }

    @Override
    public ILiveStreamGameHost getGameHost() {
        return gameHostRef.get();
    }

    @Override
    public void onDrawFrameCacheCallback(long nativeBufHandle, int width, int height, int textureId, int rotation) {
        ILiveStreamGameHost gameHost = getGameHost();
        if (gameHost == null) {
            return;
        }
        // The native call fills a pooled texture for this frame buffer; when it returns null
        // nothing reaches the host.
        SimpleSharedTexture texture =  createSharedTexture(mTexturePool, nativeBufHandle);
        if (texture!=null) {
            texture.nativeBufHandle = nativeBufHandle;
            //use surface frame buffer as nativeRenderTarget
            texture.nativeDrawableHandle = ((AbsMiniGameView)mGameView).getDrawable().ptr;
            //increase reference count to wait for onGameFrameCallback
            texture.ref();
            //dispatch [onGameFrame] callback
            gameHost.onGameFrameCallback(texture, System.currentTimeMillis());
            //decrease reference count, texture will be reuse
            texture.unref();
        }
        // Logs only while mFrameLogCountDown is positive, so only a limited number of frames are
        // logged.
        if (mFrameLogCountDown > 0) {
            mFrameLogCountDown--;
            if (texture != null) {
                Log.i(TAG, "onDrawFrameCacheCallback " + mFrameLogCountDown + ",texture:" + texture.mTextureId + "(" + texture.mWidth + "," + texture.mHeight + ")");
            }else{
                Log.i(TAG, "onDrawFrameCacheCallback " + mFrameLogCountDown + ",texture==null");
            }
        }
    }

    @Override
    public void destroy() {
        // Clearing the host first releases it natively and makes frame, texture and message paths
        // return early.
        setGameHost(null);
        speechRecognitionCallback = null;
        rtcEventCallback = null;
        if (rtcEngine != null) {
            rtcEngine.destroy();
        }

        if (mApp != null && mApp.handler != null) {
            // Disposal runs on the handler thread after any runner already queued there; a runner
            // that created a native video context frees it and drops its channel's ref.
            mApp.handler.post(new Runnable() {
                @Override
                public void run() {
                    int size = mRunnerArray.size();
                    for (int i = 0; i< size; i++) {
                        UpdateTextureVideoRunner runner = mRunnerArray.valueAt(i);
                        if (runner != null) {
                            runner.dispose();
                        }
                    }
                    mRunnerArray.clear();
                }
            });
        }

        if (mGameView != null && mGameView instanceof SharedEGLGameView) {
            ((SharedEGLGameView) mGameView).getSurfaceHolder().removeCallback(this);
        }

        // Drops refs of frames whose runners have not run yet; a runner that runs later finds no
        // texture and returns.
        synchronized (mTextureLock) {
            for (int i = 0; i< mTextureRefMap.size(); i++) {
                ISharedTexture texture = mTextureRefMap.valueAt(i);
                if (texture != null) {
                    texture.unref();
                }
            }
            mTextureRefMap.clear();
        }
        // The pool is released only after pending refs have been dropped.
        mTexturePool.release();
        super.destroy();
    }

    @Override
    public void setMiniGameView(IMiniGameView view) {
        super.setMiniGameView(view);
        // Registers for surface changes so surfaceChanged can pass the new display size to the
        // runtime; destroy removes the callback.
        if (view instanceof SharedEGLGameView) {
            ((SharedEGLGameView) view).getSurfaceHolder().addCallback(this);
        }
    }

    /**
     * Returns the pending texture without taking a ref; the caller relies on the map's ref, which
     * the runner drops in its finally block.
     */
    public ISharedTexture getRTCRef(int channel) {
        synchronized (mTextureLock) {
            return mTextureRefMap.get(channel, null);
        }
    }

    /**
     * Drops the map's ref and clears the slot, so the next frame for that channel is accepted.
     */
    private void releaseRTCRef(int channel) {
        synchronized (mTextureLock) {
            ISharedTexture texture = mTextureRefMap.get(channel, null);
            if (texture != null) {
                // clear reference
                texture.unref();
            }
            mTextureRefMap.remove(channel);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mTmgRuntime != null) {
            mTmgRuntime.onGameDisplaySizeChanged(mGameId, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onGameSetMessageHandler(boolean event) {

    }

    @Override
    public void onGameMessage(int type, JSONObject jsonData, IGameMessageChannel.IGameMessageCallback callback) {
        ILiveStreamGameHost gameHost = getGameHost();
        try {
            // getString and getJSONObject throw on missing keys, so a message without event or
            // data ends in the catch block and gets no reply.
            String event =  jsonData.getString("event");
            JSONObject data = jsonData.getJSONObject("data");

            if (event == null || data == null || gameHost == null) {
                return;
            }
            // Speech types other than start and stop are ignored, and speech messages get no
            // reply.
            if (event.equals("speechRecognize")) {
                String type1 = data.getString("type");
                if (type1.equals("start")) {
                    gameHost.getSpeechRecognitionManager().start(data, speechRecognitionCallback);
                }else if (type1.equals("stop")) {
                    gameHost.getSpeechRecognitionManager().stop();
                }

            }
            if (event.equals("rtc")) {
                // -99999 is sent back when no branch sets a result, for example createRtcEngine
                // while an engine exists, an unknown type, or any command before an engine is
                // created.
                int ret = -99999;
                String type1 = data.getString("type");
                if (type1.equals("createRtcEngine")) {
                    if (rtcEngine == null) {
                        String appId = data.optString("appId");
                        // optString returns an empty string for a missing appId, so a missing and
                        // an empty appId both take the default.
                        if (appId.equals("")) {
                            // appId 为空则使用默认 appId
                            appId = "YOUR_RTC_APP_ID";
                        }
                        rtcEngine = gameHost.getRtcManager().createRtcEngine(appId, rtcEventCallback);
                        ret = 0;
                    }
                }else if (rtcEngine != null) {
                    switch (type1) {
                        case "joinRoom" : {
                            String roomId = data.getString("roomId");
                            String uid = data.getString("uid");
                            String token = data.getString("token");
                            ret = rtcEngine.joinChannel(roomId, uid, token);
                        }
                        break;
                        case "leaveRoom" : {
                            ret = rtcEngine.leaveChannel();
                        }
                        break;
                        case "setEnableAudio" : {
                            boolean enable = data.getBoolean("mute");
                            ret = rtcEngine.setEnableAudio(enable);
                        }
                        break;
                        case "setRemoteAudioStream" : {
                            String uid = data.getString("uid");
                            boolean mute = data.getBoolean("mute");
                            ret = rtcEngine.muteRemoteAudioStream(uid, mute);
                        }
                        break;
                        case "setAllRemoteAudioStream" : {
                            boolean mute = data.getBoolean("mute");
                            ret = rtcEngine.muteAllRemoteAudioStream(mute);
                        }
                        break;
                        case "adjustPlaybackSignalVolume" : {
                            int volume = data.getInt("volume");
                            ret = rtcEngine.adjustPlaybackSignalVolume(volume);
                        }
                        break;
                        case "adjustRecordingSignalVolume" : {
                            int volume = data.getInt("volume");
                            ret = rtcEngine.adjustRecordingSignalVolume(volume);
                        }
                        break;
                        case "muteLocalAudioStream" : {
                            boolean mute = data.getBoolean("mute");
                            ret = rtcEngine.muteLocalAudioStream(mute);
                        }
                        break;
                        case "enableAudioVolumeIndication" : {
                            int interval = data.getInt("interval");
                            ret = rtcEngine.enableAudioVolumeIndication(interval);
                        }
                        break;
                        case "setEnableLocalAudio" : {
                            boolean enable = data.getBoolean("mute");
                            ret = rtcEngine.setEnableLocalAudio(enable);
                        }
                        break;
                        case "extraEvent" : {
                            ret = rtcEngine.extraEvent(data);
                        }
                        break;
                        case "destroy": {
                            // Clearing the field lets a later createRtcEngine build a new engine.
                            ret = rtcEngine.destroy();
                            rtcEngine = null;
                        }
                        break;
                    }
                }

                // Each rtc message that parses gets exactly one onSuccess reply carrying the code.
                JSONObject msg = new JSONObject();
                msg.put("ret", ret);
                callback.onSuccess(type, msg);
            }
        } catch (JSONException e) {
            Log.e("onGameMessage", e);
        }
    }

    /**
     * Uploads a channel's pending texture to native code on the handler thread, then releases it;
     * mLock serialises run against dispose so the native context is not freed while a run uses it.
     */
    static class UpdateTextureVideoRunner implements Runnable {

        private int mRtcId;
        private long mVideoStreamPointer;
        private long mEffectDataPointer;
        private final Object mLock = new Object();
        /**
         * Set only by dispose; once true, run returns immediately.
         */
        private volatile boolean mDisposed = false;
        private LiveStreamGame mGame;
        public UpdateTextureVideoRunner(int rtcId, LiveStreamGame game) {
            mRtcId = rtcId;
            mGame = game;
        }

        public void update(long effectDataPointer) {
            mEffectDataPointer = effectDataPointer;
        }

        public void dispose() {
            synchronized (mLock) {
                // A runner that never created a native context has nothing to free, so it is not
                // marked disposed.
                if (mGame == null || 0 == mVideoStreamPointer) {
                    return;
                }
                mDisposed = true;
                mGame.nativeReleaseStreamVideoContext(mVideoStreamPointer);
                mGame.releaseRTCRef(mRtcId);
            }
        }

        @Override
        public void run() {
            synchronized (mLock) {
                if (mDisposed) {
                    return;
                }

                // If the app or its handler has gone, the pending ref is still dropped so the
                // texture is not held.
                if (mGame.mApp == null || mGame.mApp.handler == null){
                    mGame.releaseRTCRef(mRtcId);
                } else {
                    try {
                        ISharedTexture texture = mGame.getRTCRef(mRtcId);
                        if (texture == null) {
                            return;
                        }

                        // The native context is made lazily on the first frame and reused; if
                        // creation returns 0 the finally block still drops the ref and the next
                        // frame tries again.
                        if (0 == mVideoStreamPointer) {
                            mVideoStreamPointer = mGame.nativeCreateStreamVideoContext(mRtcId);
                            if (mVideoStreamPointer == 0) {
                                Log.w(TAG, "nativeCreateStreamVideoContext failed.");
                                return;
                            }
                        }
                        mGame.nativeUpdateVideoTexture(mVideoStreamPointer,
                                texture.getType().ordinal(),
                                texture.getWidth(),
                                texture.getHeight(),
                                texture.getTextureId(),
                                texture.getMatrix(),
                                texture.getYUVData(),
                                mEffectDataPointer);
                    }finally {
                        // release the reference taken in updateVideoTexture
                        mGame.releaseRTCRef(mRtcId);
                    }
                    // Dispatch runs after the ref is released and uses only the native context.
                    if (0 != mVideoStreamPointer) {
                        mGame.nativeDispatchRTCTexture(mVideoStreamPointer);
                    }
                }
            }
        }
    }

    private native void nativeSetGameHost(ILiveStreamGameHost host);

    /**
     * May return null, which onDrawFrameCacheCallback checks before using the texture.
     */
    private native SimpleSharedTexture createSharedTexture(SharedTexturePool texturePool, long nativeBufHandle);

    private native void nativeReleaseGameHost(ILiveStreamGameHost host);

    private native void nativeDispatchRTCTexture(long videoStreamPointer);

    /**
     * type is the ordinal of the texture's type enum, so native code depends on that enum's order.
     */
    private native void nativeUpdateVideoTexture(long videoStreamPointer, int type, int width, int height, int tid, Matrix4f trans, ByteBuffer yuvInfo, long effectDataPointer);

    private native long nativeCreateStreamVideoContext(int channel);

    private native void nativeReleaseStreamVideoContext(long streamVideoContext);

    private native int nativeReadAudioBuffer(ByteBuffer buffer, int limit);
}
