/* Stand-in for the push SDK: its configuration, made with the builder c_2.a(...) returns. */
package com.bytedance.push;

import android.app.Application;

import com.bytedance.push.e.f;
import com.bytedance.push.e.m;
import com.bytedance.push.e.t;

public final class c_2 {
    public final Application application;
    public final a_2 appInfo;
    public final String host;
    public final boolean debug;
    public final boolean autoStart;
    public final String processName;
    public final m connectionListener;
    public final t clickHandler;
    public final f eventSender;
    public final com.bytedance.common.b.a.c frontierConfig;

    private c_2(Builder builder) {
        application = builder.application;
        appInfo = builder.appInfo;
        host = builder.host;
        debug = builder.debug;
        autoStart = builder.autoStart;
        processName = builder.processName;
        connectionListener = builder.connectionListener;
        clickHandler = builder.clickHandler;
        eventSender = builder.eventSender;
        frontierConfig = builder.frontierConfig;
    }

    public static Builder a(Application application, a_2 appInfo, String host) {
        return new Builder(application, appInfo, host);
    }

    public static final class Builder {
        final Application application;
        final a_2 appInfo;
        final String host;
        boolean debug;
        boolean autoStart;
        String processName;
        m connectionListener;
        t clickHandler;
        f eventSender;
        com.bytedance.common.b.a.c frontierConfig;

        Builder(Application application, a_2 appInfo, String host) {
            this.application = application;
            this.appInfo = appInfo;
            this.host = host;
        }

        public Builder ba(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder bb(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder gm(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder a(m listener) {
            this.connectionListener = listener;
            return this;
        }

        public Builder a(t handler) {
            this.clickHandler = handler;
            return this;
        }

        public Builder a(f sender) {
            this.eventSender = sender;
            return this;
        }

        public Builder a(com.bytedance.common.b.a.c config) {
            this.frontierConfig = config;
            return this;
        }

        public c_2 Bz() {
            return new c_2(this);
        }
    }
}
