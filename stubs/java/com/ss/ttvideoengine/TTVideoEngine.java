/*
 * Stand-in for the video engine SDK (com.ss.ttvideoengine; no registry serves it). A video engine is
 * a renderer, so this is a plain player that hands the playing on to Android's MediaPlayer. A video
 * id is turned into a stream URL through the app's DataSource (the play API, answered as
 * {video_info: {data: {video_list: {video_<n>: {main_url: base64}}}}}), fetched with the app's
 * TTVNetClient when it set one, else directly. The data loader keeps preloaded videos in the cache
 * folder the app sets. Callbacks come on the main thread.
 * Playback states: 0 stopped, 1 playing, 2 paused, 3 error. Load states: 1 playable, 2 stalled, 3 error.
 */
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.EngineThreadPool;
import com.ss.ttvideoengine.utils.Error;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int LOAD_STATE_STALLED = 2;
    public static final int LOAD_STATE_ERROR = 3;
    private static final String DOMAIN = "kTTVideoErrorDomainVideoOwnPlayer";
    private static final String TAG = "TTVideoEngine";

    // the data loader: one per process
    private static volatile String cacheDir;
    private static volatile long cacheSize;
    private static volatile boolean loaderRunning;
    private static volatile TTVNetClient netClient;
    private static volatile DataLoaderListener dataLoaderListener;
    private static final Map<String, PreloaderVidItem> PRELOADS = new ConcurrentHashMap<>();
    private static final Map<Integer, String> STRING_VALUES = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private VideoEngineListener listener;
    private VideoEngineInfoListener infoListener;
    private String tag = "default";
    private String subTag;

    private String localUrl;
    private String directUrl;
    private String cacheKey;
    private String videoId;
    private DataSource dataSource;
    private VideoModel videoModel;
    private Resolution resolution = Resolution.Undefine;
    private String playUrl;

    private MediaPlayer player;
    private Surface surface;
    private boolean preparing;
    private boolean prepared;
    private boolean started;
    private boolean renderStarted;
    private boolean released;
    private boolean looping;
    private boolean mute;
    private int startTime;
    private float leftVolume = -1f;
    private float rightVolume = -1f;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private int loadState;
    private int bufferedPercent;
    private int lastError;
    private long playStartedAt;
    private long playedMillis;
    private int generation;
    private SeekCompletionListener pendingSeek;

    public TTVideoEngine(Context context, int type) {
        this(context, type, null);
    }

    /** options: "enable_looper" runs the callbacks through the main looper, as they always are here. */
    public TTVideoEngine(Context context, int type, Map<String, ?> options) {
        // Only the context is kept in this stub: type and options are ignored, while the real
        // engine uses type to choose which player it builds.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- process-wide settings and the data loader ----

    /** Key 0 is the data loader's cache folder; the others (DNS hosts) are kept. */
    public static void setStringValue(int key, String value) {
        if (value == null) {
            STRING_VALUES.remove(key);
        } else {
            STRING_VALUES.put(key, value);
        }
        if (key == 0) {
            cacheDir = value;
        }
    }

    /** Key 1 is the data loader's cache size in bytes. */
    public static void setIntValue(int key, int value) {
        // Every key other than 1 is dropped in this stub, while the real data loader takes further
        // int settings under other keys.
        if (key == 1) {
            cacheSize = value;
        }
    }

    public static void setTTDNSServerHost(String host) {
        setStringValue(107, host);
    }

    public static void setGlobalNetworkClient(TTVNetClient client) {
        netClient = client;
    }

    public static void setDataLoaderListener(DataLoaderListener loaderListener) {
        dataLoaderListener = loaderListener;
    }

    public static void startDataLoader(Context context) throws Exception {
        String dir = cacheDir;
        if (dir == null || dir.isEmpty()) {
            throw new Exception("data loader: no cache folder set");
        }
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("data loader: cannot create " + dir);
        }
        loaderRunning = true;
    }

    public static boolean dataLoaderIsRunning() {
        return loaderRunning;
    }

    public static void clearAllCaches() {
        String dir = cacheDir;
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static void cancelPreloadTaskByVideoId(String videoId) {
        PreloaderVidItem item = videoId == null ? null : PRELOADS.remove(videoId);
        if (item != null) {
            item.cancelled = true;
        }
    }

    /** Fetches the video's model and its chosen stream (up to the item's size) into the cache. */
    public static void addTask(PreloaderVidItem item) {
        if (!loaderRunning || item.mListener == null) {
            preloadEnded(item, PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_FAIL);
            return;
        }
        PRELOADS.put(item.mVideoId, item);
        String api = item.mListener.apiString(new HashMap<>(), item.mVideoId, item.mApiVersion);
        fetchJson(api, (json, error) -> {
            if (error != null || json == null) {
                preloadEnded(item, PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_FAIL);
                return;
            }
            VideoModel model = new VideoModel(json);
            item.mListener.onUsingUrlInfos(model.getVideoInfoList());
            VideoInfo info = model.getVideoInfo(item.mResolution);
            if (info == null) {
                preloadEnded(item, PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_FAIL);
                return;
            }
            EngineThreadPool.getExecutorInstance().execute(() -> {
                boolean done = download(info.mainUrl, cacheFile(item.mVideoId), item);
                preloadEnded(item, item.cancelled ? PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_CANCEL
                        : done ? PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_SUCCEED
                        : PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_FAIL);
            });
        });
    }

    private static void preloadEnded(PreloaderVidItem item, int key) {
        PRELOADS.remove(item.mVideoId, item);
        IPreLoaderItemCallBackListener callBack = item.callBackListener;
        if (callBack != null) {
            MAIN.post(() -> callBack.preloadItemInfo(new PreLoaderItemCallBackInfo(key)));
        }
    }

    private static File cacheFile(String key) {
        String dir = cacheDir;
        return dir == null || key == null ? null : new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    /** Copies the stream into the cache file; true when the whole stream fit in the item's size. */
    private static boolean download(String url, File target, PreloaderVidItem item) {
        if (target == null) {
            return false;
        }
        File part = new File(target.getPath() + ".part");
        long limit = Math.min(item.mPreloadSize, cacheSize > 0 ? cacheSize : Long.MAX_VALUE);
        try (InputStream in = open(url); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[16 * 1024];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) > 0 && !item.cancelled) {
                if (total + n > limit) {
                    return false;
                }
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            reportLoaderError(item.mVideoId, e);
            return false;
        } finally {
            if (!target.exists()) {
                part.renameTo(target);
            }
            part.delete();
        }
        return !item.cancelled && target.exists();
    }

    private static void reportLoaderError(String videoId, Exception e) {
        DataLoaderListener l = dataLoaderListener;
        if (l != null) {
            l.dataLoaderError(videoId, 1, new Error(DOMAIN, -9994, e.toString()));
        }
    }

    private static InputStream open(String url) throws IOException {
        if (url.startsWith("/")) {
            return new java.io.FileInputStream(url);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection.getInputStream();
    }

    /** The play API's answer, through the app's network client when it set one. */
    private static void fetchJson(String url, TTVNetClient.CompletionListener done) {
        if (url == null || url.isEmpty()) {
            done.onCompletion(null, new Error(DOMAIN, -9997, "empty play API URL"));
            return;
        }
        TTVNetClient client = netClient;
        if (client != null) {
            client.startTask(url, done);
            return;
        }
        EngineThreadPool.getExecutorInstance().execute(() -> {
            try (InputStream in = open(url)) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                in.transferTo(text);
                done.onCompletion(new JSONObject(text.toString(StandardCharsets.UTF_8.name())), null);
            } catch (IOException | JSONException e) {
                done.onCompletion(null, new Error(DOMAIN, -9994, e.toString()));
            }
        });
    }

    // ---- the player's settings ----

    public void setIntOption(int key, int value) {
        // The value is stored, but nothing in this stub reads it back, so options that change
        // decoding or buffering in the real engine have no effect here.
        intOptions.put(key, value);
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setVideoEngineSimpleCallback(VideoEngineSimpleCallback callback) {
        this.listener = callback;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    /** Hardware decoder set-up: MediaPlayer chooses its decoder itself. */
    public void setAsyncInit(boolean enable, int codecType) {
    }

    public void setDefaultFileCacheDir(String dir) {
        if (dir != null && (cacheDir == null || cacheDir.isEmpty())) {
            setStringValue(0, dir);
        }
    }

    public boolean isSystemPlayer() {
        return false;
    }

    // ---- sources: each replaces the one before ----

    private void newSource() {
        if (player != null || preparing) {
            closePlayer();
        }
        localUrl = null;
        directUrl = null;
        cacheKey = null;
        dataSource = null;
        videoModel = null;
        playUrl = null;
    }

    public void setLocalURL(String url) {
        newSource();
        localUrl = url;
    }

    public void setDirectURL(String url) {
        newSource();
        directUrl = url;
    }

    /** The second value (a header or a cache path) is not needed to play the URL. */
    public void setDirectURL(String url, String extra) {
        setDirectURL(url);
    }

    /** A URL that the data loader has cached under the key plays from the cache. */
    public void setDirectUrlUseDataLoader(String url, String key) {
        setDirectURL(url);
        cacheKey = key;
    }

    public void setVideoID(String videoId) {
        if (this.videoId != null && !this.videoId.equals(videoId)) {
            newSource();
        }
        this.videoId = videoId;
    }

    public void setDataSource(DataSource dataSource) {
        newSource();
        this.dataSource = dataSource;
    }

    public void setVideoModel(VideoModel model) {
        newSource();
        videoModel = model;
    }

    public VideoModel getIVideoModel() {
        return videoModel;
    }

    public void configResolution(Resolution resolution) {
        this.resolution = resolution == null ? Resolution.Undefine : resolution;
    }

    public Resolution[] supportedResolutionTypes() {
        return videoModel == null ? new Resolution[0] : videoModel.supportedResolutions().toArray(new Resolution[0]);
    }

    public String getCurrentPlayPath() {
        return playUrl;
    }

    // ---- playing ----

    public void prepare() {
        if (!released && !prepared && !preparing) {
            prepareSource();
        }
    }

    public void play() {
        if (released) {
            return;
        }
        started = true;
        if (prepared) {
            startPlayer();
        } else if (!preparing) {
            prepareSource();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
            countPlayed();
            setPlaybackState(PLAYBACK_STATE_PAUSED);
        }
    }

    public void stop() {
        started = false;
        closePlayer();
    }

    public void release() {
        stop();
        released = true;
    }

    /** Releases at once: MediaPlayer's release does not block here. */
    public void releaseAsync() {
        release();
    }

    public boolean isStarted() {
        return started;
    }

    public void setStartTime(int millis) {
        startTime = millis;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void seekTo(int millis, SeekCompletionListener seekListener) {
        if (prepared) {
            pendingSeek = seekListener;
            player.seekTo(millis);
        } else {
            startTime = millis;
            pendingSeek = seekListener;
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        applyVolume();
    }

    public float getVolume() {
        return leftVolume < 0 ? getMaxVolume() : (leftVolume + rightVolume) / 2f;
    }

    public float getMaxVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio == null ? 0 : audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max > 0 ? max : 15f;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    public boolean isMute() {
        return mute;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getCurrentPlaybackTime() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getLoadedProgress() {
        return bufferedPercent;
    }

    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    private void applyVolume() {
        if (player != null) {
            float max = getMaxVolume();
            float left = mute ? 0f : leftVolume < 0 ? 1f : Math.min(1f, leftVolume / max);
            float right = mute ? 0f : rightVolume < 0 ? 1f : Math.min(1f, rightVolume / max);
            player.setVolume(left, right);
        }
    }

    private void prepareSource() {
        preparing = true;
        renderStarted = false;
        lastError = 0;
        if (listener != null) {
            listener.onPrepare(this);
        }
        File cached = loaderRunning ? cacheFile(cacheKey != null ? cacheKey : directUrl == null ? videoId : null) : null;
        if (localUrl != null) {
            open(localUrl, 0);
        } else if (cached != null && cached.isFile()) {
            open(cached.getPath(), cached.length());
        } else if (directUrl != null) {
            open(directUrl, 0);
        } else if (videoModel != null) {
            openModel(videoModel);
        } else if (dataSource != null) {
            int fetching = generation;
            Map<String, String> params = new HashMap<>();
            params.put("format_type", "mp4");
            fetchJson(dataSource.apiForFetcher(params, 1), (json, error) -> MAIN.post(() -> {
                if (fetching != generation || released) {
                    return;
                }
                if (error != null || json == null) {
                    fail(error != null ? error : new Error(DOMAIN, -9990, "empty play API answer"));
                } else {
                    videoModel = new VideoModel(json);
                    openModel(videoModel);
                }
            }));
        } else {
            fail(new Error(DOMAIN, -9999, "no source set"));
        }
    }

    private void openModel(VideoModel model) {
        VideoInfo info = model.getVideoInfo(resolution);
        if (info == null || info.mainUrl.isEmpty()) {
            fail(new Error(DOMAIN, -9990, "no stream for " + resolution));
        } else {
            open(info.mainUrl, 0);
        }
    }

    private void open(String url, long cachedBytes) {
        playUrl = url;
        TTVideoEngineLog.d(TAG, "open " + url);
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            if (p != player) {
                return;
            }
            preparing = false;
            prepared = true;
            bufferedPercent = url.contains("://") ? bufferedPercent : 100;
            setLoadState(LOAD_STATE_PLAYABLE);
            if (listener != null) {
                listener.onPrepared(this);
                if (p.getVideoWidth() > 0) {
                    listener.onVideoSizeChanged(this, p.getVideoWidth(), p.getVideoHeight());
                }
            }
            if (cachedBytes > 0 && infoListener != null) {
                infoListener.onVideoEngineInfos(new VideoEngineInfos("mdlhitcachesize", cacheKey != null ? cacheKey : videoId, cachedBytes));
            }
            if (startTime > 0) {
                p.seekTo(startTime);
                startTime = 0;
            }
            if (started) {
                startPlayer();
            }
        });
        mp.setOnCompletionListener(p -> {
            if (p != player || looping) {
                return;
            }
            countPlayed();
            setPlaybackState(PLAYBACK_STATE_STOPPED);
            if (listener != null) {
                listener.onCompletion(this);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == player) {
                fail(new Error(DOMAIN, what, extra, "MediaPlayer error " + what + "/" + extra));
            }
            return true;
        });
        mp.setOnSeekCompleteListener(p -> {
            SeekCompletionListener seek = pendingSeek;
            pendingSeek = null;
            if (seek != null) {
                seek.onCompletion(true);
            }
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            bufferedPercent = percent;
            if (listener != null) {
                listener.onBufferingUpdate(this, percent);
            }
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            if (listener != null && prepared) {
                listener.onVideoSizeChanged(this, width, height);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setLoadState(LOAD_STATE_STALLED);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setLoadState(LOAD_STATE_PLAYABLE);
            }
            return false;
        });
        try {
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.setLooping(looping);
            applyVolume();
            mp.setDataSource(url.startsWith("file://") ? url.substring(7) : url);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(new Error(DOMAIN, -499891, e.toString()));
        }
    }

    private void startPlayer() {
        if (player.isPlaying()) {
            return;
        }
        player.start();
        playStartedAt = System.currentTimeMillis();
        setPlaybackState(PLAYBACK_STATE_PLAYING);
        if (!renderStarted) {
            renderStarted = true;
            if (listener != null) {
                listener.onRenderStart(this);
            }
        }
    }

    private void fail(Error error) {
        TTVideoEngineLog.d(TAG, "error " + error);
        lastError = error.code;
        preparing = false;
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        setLoadState(LOAD_STATE_ERROR);
        setPlaybackState(PLAYBACK_STATE_ERROR);
        if (listener != null) {
            listener.onError(error);
        }
    }

    /** Ends the current play: sends its event, frees the MediaPlayer, and drops a fetch in flight. */
    private void closePlayer() {
        generation++;
        boolean played = player != null || lastError != 0;
        if (player != null) {
            if (player.isPlaying()) {
                countPlayed();
            }
            player.release();
            player = null;
        }
        preparing = false;
        prepared = false;
        if (played) {
            sendPlayEvent();
        }
        if (playbackState != PLAYBACK_STATE_STOPPED) {
            setPlaybackState(PLAYBACK_STATE_STOPPED);
        }
    }

    private void countPlayed() {
        if (playStartedAt > 0) {
            playedMillis += System.currentTimeMillis() - playStartedAt;
            playStartedAt = 0;
        }
    }

    private void sendPlayEvent() {
        try {
            JSONObject event = new JSONObject();
            event.put("v", videoId != null ? videoId : playUrl);
            event.put("url", playUrl);
            event.put("tag", tag);
            event.put("subtag", subTag);
            event.put("watch_dur", playedMillis);
            event.put("errc", lastError);
            VideoEventManager.instance.addEvent("video_playq", event);
        } catch (JSONException ignored) {
            // the values are plain
        }
        playedMillis = 0;
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        if (listener != null) {
            listener.onPlaybackStateChanged(this, state);
        }
    }

    private void setLoadState(int state) {
        if (loadState != state) {
            loadState = state;
            if (listener != null) {
                listener.onLoadStateChanged(this, state);
            }
        }
    }

}
