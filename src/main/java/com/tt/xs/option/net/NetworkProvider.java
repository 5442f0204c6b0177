/*
 * Contract for running HTTP requests in three ways (plain, silent and retrying), downloading a
 * file with progress callbacks, rewriting a request through an interceptor and supplying network
 * settings.
 */
package com.tt.xs.option.net;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.settings.source.SettingsSource;

public interface NetworkProvider {

    interface ProgressListener {
        void onProgress(int percent, long downloadedBytes, long totalBytes);
    }


    HttpResponse execute3(HttpRequest req) throws Exception;

    HttpResponse executeSilently(HttpRequest req) throws Exception;

    HttpResponse executeRetry(HttpRequest req) throws Exception;

    FileResponse downloadFile(MiniAppContext context, GetRequest req, ProgressListener listener) throws Exception;

    HttpRequest applyInterceptor(HttpRequest request);

    SettingsSource getNetworkSettings();
}
