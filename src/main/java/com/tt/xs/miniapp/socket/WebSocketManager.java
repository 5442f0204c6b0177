/*
 * Keeps one OkHttp WebSocket to a URL and tracks its state as -1, 0, 1 or 2. connect() clears the
 * manual-close flag and calls openConnection, which lazily builds the client and a cached request
 * with headers and subprotocols, then starts the handshake. The shared socketListener stores the
 * open socket and updates the state. It forwards each event to a WsEventListener on the main
 * thread. On failure it may post reconnectTask with a growing delay, and that task calls
 * openConnection again.
 */
package com.tt.xs.miniapp.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tt.xs.miniapp.AppConfig;
import com.tt.xs.miniapp.AppbrandRequestHelper;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.AppBrandLogger;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public final class WebSocketManager {

    /**
     * Used only for the connectivity check; a null context makes every connect attempt fail that
     * check and set state -1.
     */
    Context mContext;
    private MiniAppContext mMiniAppContext;
    //websocket url
    private String url;
    //是否需要重连
    boolean needReconnect;
    //websocket client
    private OkHttpClient client;
    //webSocket 实例
    WebSocket webSocket;

    /**
     * May be null; every callback checks it before delivering.
     */
    WsEventListener listener;

    private Request request;
    private SocketRequest requestConfig;

    //当前WebSocket连接状态：-1 未连接，0 连接中，1 已连接，2 重连中
    private int state = -1;

    //链接是否任务手动关闭的
    boolean manualClose;
    /**
     * Main-thread handler: listener calls coming from OkHttp threads and delayed reconnects both
     * run on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reconnect attempts since the last successful open; reset to 0 in onOpen and limited by the
     * check in onFailure.
     */
    int reconnectCount = 0;
    private Lock mLock;

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public void setListener(WsEventListener listener) {
        this.listener = listener;
    }

    /**
     * @return WebSocket的状态
     */
    public synchronized int getState() {
        return state;
    }

    /**
     * @param state 更新当前最新的WebSocket的状态
     */
    public synchronized void setState(int state) {
        this.state = state;
    }

    /**
     * client may be null here; openConnection then builds one with timeouts taken from the app
     * config.
     */
    public WebSocketManager(Builder builder) {
        this.mContext = builder.mContext;
        this.mMiniAppContext = builder.mMiniAppContext;
        this.url = builder.url;
        this.needReconnect = builder.needReconnect;
        this.client = builder.client;
        this.requestConfig = builder.requestConfig;
        mLock = new ReentrantLock();
    }

    /**
     * 连接socket
     */
    public void connect() {
        // Clearing the flag lets a later failure trigger reconnects again.
        manualClose = false;
        openConnection();
    }


    /**
     * 创建连接
     */
    synchronized void openConnection() {
        // No network sets -1 and returns without scheduling a retry. State 0 or 1 means a
        // handshake is running or the socket is open, so a repeat call does nothing. States -1 and
        // 2 continue.
        if (!isNetworkAvailable(mContext)) {//网络不可用
            setState(-1);
            return;
        }
        int currentState = getState();
        if (currentState == 0
                || currentState == 1) {
            return;
        }
        setState(0);
        // Built once and reused by reconnects. The timeout defaults to 60000 ms and is replaced by
        // the app config value when one exists; mMiniAppContext must be set for this branch.
        if (client == null) {
            long timeout = 60000;
            AppConfig appConfig = mMiniAppContext.getAppConfig();
            if(appConfig != null){
                timeout = appConfig.getTimeoutConfig().webSocketTimeout;
            }
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }

        // Built once and cached, so every reconnect sends the same URL, headers and subprotocols.
        // OkHttp's Request.Builder.url accepts ws and wss schemes and throws on a null or
        // malformed URL; that call sits outside the try below.
        if (request == null) {
            Request.Builder builder = new Request.Builder();
            AppbrandRequestHelper.prepareRequest(mMiniAppContext,builder);
            builder.url(url);
            /* header与protocol */
            try {
                if (requestConfig != null) {

                    JSONObject header = requestConfig.header;
                    if (header != null) {
                        Iterator<String> keys = header.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // optString turns non-string values into text, so {"x":1} sends header
                            // x: 1.
                            String value = header.optString(key);
                            builder.addHeader(key, value);
                        }
                    }

                    if (requestConfig.protocols != null) {

                        // Subprotocols are joined with commas: ["a","b"] gives "a,b". An empty
                        // array gives an empty string, so no header is added.
                        int count = requestConfig.protocols.length();
                        StringBuilder protocolStr = new StringBuilder();

                        for (int i = 0; i < count; i++) {
                            protocolStr.append(requestConfig.protocols.getString(i));
                            if (i != count - 1) {
                                protocolStr.append(",");
                            }
                        }

                        if (!TextUtils.isEmpty(protocolStr.toString())) {
                            builder.addHeader("Sec-WebSocket-Protocol", protocolStr.toString());
                        }
                    }
                }
            } catch (Exception e) {
                // The error is logged and the request is still built with the headers added before
                // it.
                AppBrandLogger.stacktrace(Log.ERROR, "tma_WsManager", e.getStackTrace());
            }

            request = builder.build();
        }

        // Cancels every call queued or running on this client's dispatcher before the new
        // handshake starts.
        client.dispatcher().cancelAll();

        try {
            // If the thread is interrupted while waiting for the lock, the interruption is only
            // logged and no socket is opened.
            mLock.lockInterruptibly();
            try {
                client.newWebSocket(request, socketListener);
            } finally {
                mLock.unlock();
            }
        } catch (InterruptedException e) {
            AppBrandLogger.stacktrace(Log.ERROR, "tma_WsManager", e.getStackTrace());
        }

    }

    /**
     * OkHttp invokes these on its own threads. Each callback re-posts the listener call to the
     * main handler unless it is already on the main thread.
     */
    private WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // The socket reference is taken only here, after a successful handshake. Cancelling
            // pending reconnects and resetting the count gives the next failure a fresh retry
            // budget.
            WebSocketManager.this.webSocket = webSocket;
            setState(1);
            handler.removeCallbacks(reconnectTask);
            reconnectCount = 0;
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onOpen(response);
                        }
                    });
                } else {
                    listener.onOpen(response);
                }
            }
        }


        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBinaryMessage(bytes);
                        }
                    });
                } else {
                    listener.onBinaryMessage(bytes);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTextMessage(text);
                        }
                    });
                } else {
                    listener.onTextMessage(text);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // onClosing leaves the state unchanged; only onClosed moves it back to -1.
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClosing(code, reason);
                        }
                    });
                } else {
                    listener.onClosing(code, reason);
                }
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            setState(-1);
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClosed(code, reason);
                        }
                    });
                } else {
                    listener.onClosed(code, reason);
                }
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            //需要重连并且不是手动关闭的
            AppBrandLogger.d("tma_WsManager", "tryReconnect isNeedReconnect ", needReconnect, " isManualClose ", manualClose);
            setState(-1);
            // Retries need reconnect enabled, no manual close and a live network. Counts 0 to 3
            // pass, so at most four retries follow, each after count × 10 s: 0, 10, 20, 30 s. The
            // 120000 ms cap only applies to larger delays. State 2 lets openConnection pass its
            // guard.
            if (needReconnect && !manualClose) {
                if (!isNetworkAvailable(WebSocketManager.this.mContext)) {
                    setState(-1);
                } else if (reconnectCount <= 3) {
                    setState(2);
                    long delay = reconnectCount * 10 * 1000L;
                    handler.postDelayed(reconnectTask, delay > 2 * 60 * 1000L ? 2 * 60 * 1000L : delay);//重连频率2*60*1000为最大值
                    reconnectCount++;
                }

            }


            // The listener hears of the failure whether or not a retry was scheduled.
            if (listener != null) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(t, response);
                        }
                    });
                } else {
                    listener.onFailure(t, response);
                }
            }
        }


    };

    /**
     * 检查网络是否可用
     */
    boolean isNetworkAvailable(Context context) {
        // False for a null context or no active network; otherwise the active network's
        // isAvailable() result.
        if (context != null) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }

        return false;
    }

    /**
     * Runs on the main handler: tells the listener a retry is starting, then reopens; state 2 from
     * onFailure lets openConnection proceed.
     */
    Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onReconnecting();
            openConnection();
        }
    };

    /**
     * The host of the open socket's URL; "" when there is no open socket.
     */
    public String getIp() {
        // webSocket is assigned only in onOpen, so before the first open this returns ""; a null
        // host also maps to "".
        if (null != webSocket && null != webSocket.request()) {
            String ip = webSocket.request().url().host();
            return null == ip ? "" : ip;
        }

        return "";
    }

    /**
     * needReconnect defaults to true. The URL and the MiniAppContext should be set before
     * connect(), since openConnection reads both.
     */
    public static final class Builder {
        Context mContext;
        MiniAppContext mMiniAppContext;
        SocketRequest requestConfig;
        String url;
        boolean needReconnect = true;
        OkHttpClient client;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setMiniAppContext(MiniAppContext miniAppContext) {
            mMiniAppContext = miniAppContext;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setNeedReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public Builder setRequestConfig(SocketRequest requestConfig) {
            this.requestConfig = requestConfig;
            return this;
        }


        public WebSocketManager build() {
            return new WebSocketManager(this);
        }
    }
}
