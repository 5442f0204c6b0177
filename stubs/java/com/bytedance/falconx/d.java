/*
 * Stand-in for the Falcon X web-offline SDK (com.bytedance.falconx), which no registry serves: d
 * is a web-offline client's configuration, built with d.a: the Gecko access key whose packages it
 * serves, the URL prefixes (patterns) it intercepts, the Gecko resource folders, and its
 * statistics listener. Only the members the app calls.
 */
package com.bytedance.falconx;

import android.content.Context;
import android.net.Uri;

import com.bytedance.falconx.statistic.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class d {
    final Context context;
    final String accessKey;
    final List<Pattern> patterns;
    final List<Uri> cacheDirs;
    final a_2 listener;

    private d(a builder) {
        context = builder.context;
        accessKey = builder.accessKey;
        patterns = builder.patterns;
        cacheDirs = builder.cacheDirs;
        listener = builder.listener;
    }

    public static final class a {
        private final Context context;
        private String accessKey;
        private List<Pattern> patterns = new ArrayList<>();
        private List<Uri> cacheDirs = new ArrayList<>();
        private a_2 listener;

        public a(Context context) {
            this.context = context;
        }

        /** The Gecko access key. */
        public a dt(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        /** The URL prefixes served from the packages. */
        public a G(List<Pattern> patterns) {
            this.patterns = patterns == null ? new ArrayList<>() : patterns;
            return this;
        }

        /** The app's version (reported with events). */
        public a dr(String appVersion) {
            return this;
        }

        /** The device id (reported with events). */
        public a du(String deviceId) {
            return this;
        }

        /** The Gecko resource root folders, as file URIs. */
        public a H(List<Uri> cacheDirs) {
            this.cacheDirs = cacheDirs == null ? new ArrayList<>() : cacheDirs;
            return this;
        }

        /** The Gecko server host (for the SDK's own updates, which the app makes itself here). */
        public a ds(String host) {
            return this;
        }

        /** The region (for the SDK's own updates). */
        public a dv(String region) {
            return this;
        }

        /** Whether the SDK checks for updates itself. */
        public a ai(boolean autoUpdate) {
            return this;
        }

        public a a(a_2 listener) {
            this.listener = listener;
            return this;
        }

        public d qq() {
            if (accessKey == null || context == null) {
                throw new IllegalArgumentException("web offline config needs a context and an access key");
            }
            return new d(this);
        }
    }
}
