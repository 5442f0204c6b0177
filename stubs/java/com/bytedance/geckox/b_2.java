/*
 * Stand-in for the Gecko offline-resource SDK (com.bytedance.geckox), which no registry serves:
 * b_2 is its client configuration, built with b_2.a (the builder). Only the members the app calls.
 */
package com.bytedance.geckox;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public final class b_2 {
    final Context context;
    final int appId;
    final List<String> accessKeys;
    final List<String> allAccessKeys;
    final String host;
    final String deviceId;
    final String appVersion;
    final File resRootDir;
    final Executor checkExecutor;
    final com.bytedance.geckox.g.b network;

    private b_2(a builder) {
        context = builder.context;
        appId = builder.appId;
        accessKeys = builder.accessKeys;
        allAccessKeys = builder.allAccessKeys;
        host = builder.host;
        deviceId = builder.deviceId;
        appVersion = builder.appVersion;
        resRootDir = builder.resRootDir;
        checkExecutor = builder.checkExecutor;
        network = builder.network;
    }

    public File getResRootDir() {
        return resRootDir;
    }

    public String getHost() {
        return host;
    }

    /** The builder: access keys, app id, host, device id, version, resource folder, executors. */
    public static final class a {
        private final Context context;
        private int appId;
        private List<String> accessKeys = Arrays.asList();
        private List<String> allAccessKeys = Arrays.asList();
        private String host;
        private String deviceId;
        private String appVersion;
        private File resRootDir;
        private Executor checkExecutor;
        private com.bytedance.geckox.g.b network;

        public a(Context context) {
            this.context = context;
        }

        /** The app id. */
        public a aP(int appId) {
            this.appId = appId;
            return this;
        }

        /** The access keys whose channels are checked. */
        public a g(String... accessKeys) {
            this.accessKeys = Arrays.asList(accessKeys);
            return this;
        }

        /** Every access key the app holds resources under. */
        public a f(String... accessKeys) {
            this.allAccessKeys = Arrays.asList(accessKeys);
            return this;
        }

        /** The Gecko server's host. */
        public a dE(String host) {
            this.host = host;
            return this;
        }

        public a dD(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public a dC(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /** The folder resources are kept in: <folder>/<access key>/<channel>/<version>/res. */
        public a z(File resRootDir) {
            this.resRootDir = resRootDir;
            return this;
        }

        /** The executor checks run on; without one a check runs on the calling thread. */
        public a c(Executor executor) {
            this.checkExecutor = executor;
            return this;
        }

        /** The executor updates run on (here the same as the checks'). */
        public a b(Executor executor) {
            if (checkExecutor == null) {
                checkExecutor = executor;
            }
            return this;
        }

        /** The host's network for checks and downloads; without one the client uses its own. */
        public a a(com.bytedance.geckox.g.b network) {
            this.network = network;
            return this;
        }

        public b_2 qW() {
            if (context == null || resRootDir == null || host == null) {
                throw new IllegalArgumentException("gecko config needs a context, a resource folder and a host");
            }
            return new b_2(this);
        }
    }
}
