/*
 * Resolves a URI's host to addresses on a worker thread, backed by a per-host cache, and reports
 * once through a callback. A fresh cache entry is returned at once; otherwise the host HttpService
 * is asked, then the default one, any non-empty answer is cached, and a stale entry is the
 * fallback. A delayed runnable on a separate looper returns the stale entry if resolution outlasts
 * the timeout. An AtomicBoolean shared with the normal path lets only the first result reach the
 * callback.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.Uri;
import android.os.Handler;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.network.worker.WorkerThreads;
import com.ss.android.socialbase.downloader.settings.GlobalSettings;
import com.ss.android.socialbase.downloader.thread.looper.LooperProvider;
import com.ss.android.socialbase.downloader.utils.LruCache;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DNS lookup with in-memory cache.
 */
public final class DnsCache {
    /**
     * Keyed by host rather than full URI, so URIs on one host share an entry; each access here
     * locks this object.
     */
    final LruCache<String, DnsEntry> cache = new LruCache(4, 16, false);
    private final Handler workerHandler;
    /**
     * Uses a separate looper so the timeout can fire while the worker thread is still blocked in a
     * lookup.
     */
    final Handler timeoutHandler;

    /**
     * Callback for DNS lookup result.
     */
    public interface LookupCallback {
        void onDnsResult(String uri, List<InetAddress> addresses);
    }

    /**
     * DNS cache entry.
     */
    static final class DnsEntry {
        List<InetAddress> addresses;
        long timestamp;

        private DnsEntry() {
        }
    }

    private DnsCache() {
        this.workerHandler = new Handler(WorkerThreads.handlerThread.getLooper());
        this.timeoutHandler = new Handler(LooperProvider.sharedLooper);
    }

    public void lookup(final String uri, final LookupCallback callback, final long timeoutMs) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String host = Uri.parse(uri).getHost();
                    DnsEntry entry;
                    synchronized (cache) {
                        entry = cache.get(host);
                    }
                    if (entry != null) {
                        // Expiry comes from settings in minutes, default 10: an entry stored 9
                        // minutes ago (540000 ms) is served, and one stored 11 minutes ago is
                        // refreshed.
                        int cacheExpireMinutes = GlobalSettings.instance.optInt("dns_expire_min", 10);
                        if (System.currentTimeMillis() - entry.timestamp < cacheExpireMinutes * 60 * 1000) {
                            if (callback != null) {
                                callback.onDnsResult(uri, entry.addresses);
                            }
                            return;
                        }
                    }
                    // Falls back to the stale entry if the lookup does not finish in time
                    final AtomicBoolean delivered = new AtomicBoolean(false);
                    final Runnable timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            final LookupCallback cb = callback;
                            if (cb != null && delivered.compareAndSet(false, true)) {
                                // Stale addresses are better than none; with no entry at all the
                                // callback gets null.
                                cb.onDnsResult(uri, entry == null ? null : entry.addresses);
                            }
                        }
                    };
                    timeoutHandler.postDelayed(timeoutRunnable, timeoutMs);
                    List<InetAddress> addresses = null;
                    // The host service is tried first when use_host_dns is 1, the default; its
                    // exceptions are only logged, so the default service still gets a try.
                    if (GlobalSettings.instance.optInt("use_host_dns", 1) == 1) {
                        HttpService httpService = DownloadComponents.hostHttpService;
                        if (httpService != null) {
                            try {
                                addresses = httpService.lookup(host);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (addresses == null || addresses.isEmpty()) {
                        HttpService defaultService = DownloadComponents.getDefaultHttpService();
                        try {
                            addresses = defaultService.lookup(host);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // A failed refresh leaves the old entry and its timestamp untouched, so it
                    // stays expired and the next lookup tries the network again.
                    if (addresses == null || addresses.isEmpty()) {
                        if (entry != null) {
                            addresses = entry.addresses;
                        }
                    } else {
                        putCache(host, addresses);
                    }
                    // If the timeout already fired, compareAndSet fails and this result never
                    // reaches the caller, though a fresh answer has still been cached.
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    if (callback != null && delivered.compareAndSet(false, true)) {
                        callback.onDnsResult(uri, addresses);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mutates an existing entry in place and restamps it, which restarts its expiry window.
     */
    void putCache(String host, List<InetAddress> addresses) {
        synchronized (cache) {
            DnsEntry entry = cache.get(host);
            if (entry == null) {
                entry = new DnsEntry();
                cache.put(host, entry);
            }
            entry.addresses = addresses;
            entry.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Singleton holder for DnsCache.
     */
    public static final class SingletonHolder {
        public static final DnsCache INSTANCE = new DnsCache();
    }
}
