/*
 * Stand-in for the settings SDK's configuration: the application, its logger, the service that
 * fetches the settings, whether this is the main process (only it fetches), the receiver of the AB
 * version, and the executor the fetch runs on. Built with b.a.
 */
package com.bytedance.news.common.settings;

import android.content.Context;

import com.bytedance.news.common.settings.api.d;
import com.bytedance.news.common.settings.api.e;

import java.util.concurrent.Executor;

public final class b {
    private final Context context;
    private final e logger;
    private final com.bytedance.news.common.settings.api.b requestService;
    private final boolean mainProcess;
    private final d abVersionReceiver;
    private final Executor executor;

    b(a builder) {
        context = builder.context;
        logger = builder.logger;
        requestService = builder.requestService;
        mainProcess = builder.mainProcess;
        abVersionReceiver = builder.abVersionReceiver;
        executor = builder.executor;
    }

    public Context getContext() {
        return context;
    }

    public e getLogger() {
        return logger;
    }

    public com.bytedance.news.common.settings.api.b getRequestService() {
        return requestService;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    public d getAbVersionReceiver() {
        return abVersionReceiver;
    }

    public Executor getExecutor() {
        return executor;
    }

    /** The builder. */
    public static final class a {
        private Context context;
        private e logger;
        private com.bytedance.news.common.settings.api.b requestService;
        private boolean mainProcess = true;
        private d abVersionReceiver;
        private Executor executor;

        public a bo(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public a a(e logger) {
            this.logger = logger;
            return this;
        }

        public a a(com.bytedance.news.common.settings.api.b requestService) {
            this.requestService = requestService;
            return this;
        }

        public a aR(boolean mainProcess) {
            this.mainProcess = mainProcess;
            return this;
        }

        public a a(d abVersionReceiver) {
            this.abVersionReceiver = abVersionReceiver;
            return this;
        }

        public a d(Executor executor) {
            this.executor = executor;
            return this;
        }

        public b zA() {
            if (context == null || requestService == null) {
                throw new IllegalArgumentException("settings config needs a context and a request service");
            }
            if (executor == null) {
                executor = java.util.concurrent.Executors.newSingleThreadExecutor();
            }
            return new b(this);
        }
    }
}
