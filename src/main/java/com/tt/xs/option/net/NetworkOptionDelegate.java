/*
 * Lazy wrapper for NetworkProvider whose default delegate is DefaultNetworkProvider. The class is
 * not final, so a subclass can override createDelegate to supply another provider. Each method
 * forwards to cachedValue only when ensureValue() returns true.
 */
package com.tt.xs.option.net;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.impl.DefaultNetworkProvider;
import com.tt.xs.miniapp.settings.source.DefaultSettingsSource;
import com.tt.xs.miniapp.settings.source.SettingsSource;
import com.tt.xs.option.LazyValue;

public class NetworkOptionDelegate extends LazyValue implements NetworkProvider {

    @Override
    public Object createValue() {
        return createDelegate();
    }

    protected NetworkProvider createDelegate() {
        return new DefaultNetworkProvider();
    }

    @Override
    public HttpResponse execute3(HttpRequest req) throws Exception {
        if (ensureValue()) {
            return ((NetworkProvider) cachedValue).execute3(req);
        }

        // With no delegate, the three execute methods and downloadFile return null instead of
        // throwing, so callers must check the response.
        return null;
    }

    @Override
    public HttpResponse executeSilently(HttpRequest req) throws Exception {
        if (ensureValue()) {
            return ((NetworkProvider) cachedValue).executeSilently(req);
        }

        return null;
    }

    @Override
    public HttpResponse executeRetry(HttpRequest req) throws Exception {
        if (ensureValue()) {
            return ((NetworkProvider) cachedValue).executeRetry(req);
        }

        return null;
    }

    @Override
    public FileResponse downloadFile(MiniAppContext context, GetRequest req, ProgressListener listener) throws Exception {
        if (ensureValue()) {
            return ((NetworkProvider) cachedValue).downloadFile(context, req, listener);
        }
        return null;
    }

    @Override
    public HttpRequest applyInterceptor(HttpRequest request) {
        // The fallback hands back the same request object unchanged.
        return ensureValue() ? ((NetworkProvider) cachedValue).applyInterceptor(request) : request;
    }

    @Override
    public SettingsSource getNetworkSettings() {
        if (ensureValue()) {
            return ((NetworkProvider) cachedValue).getNetworkSettings();
        }

        // The fallback is a new DefaultSettingsSource, so this never returns null.
        return new DefaultSettingsSource();
    }
}
