/*
 * Gathers the host's setup in a Builder, copies it into an immutable holder, and on build()
 * registers that holder with DeepLinkManager2 so other SDK classes can reach it statically.
 * Services are keyed by their Class object, and lookups go through getService. Each build()
 * replaces whatever ability was registered before, so the last one built is the one the SDK uses.
 */
package com.bytedance.ug.sdk.deeplink;

import android.app.Application;

import com.bytedance.ug.sdk.deeplink.callback.CallBackForHost;

import java.util.HashMap;
import java.util.Map;

/** What the host hands DeepLinkApi.init: the application, its depend, callbacks and services (IExecutor, INetwork). */
public final class DeepLinkDependAbility {
    private final Application application;
    private final IDeepLinkDepend deepLinkDepend;
    private final boolean autoCheck;
    private final CallBackForHost callBackForHost;
    private final CallBackForAppLink callBackForAppLink;
    private final Map<Class<?>, Object> services;

    private DeepLinkDependAbility(Builder builder) {
        application = builder.application;
        deepLinkDepend = builder.deepLinkDepend;
        autoCheck = builder.autoCheck;
        callBackForHost = builder.callBackForHost;
        callBackForAppLink = builder.callBackForAppLink;
        // The map is copied so that withService calls made on the same builder after build()
        // cannot change this ability's services.
        services = new HashMap<>(builder.services);
    }

    public Application getApplication() {
        return application;
    }

    public IDeepLinkDepend getDeepLinkDepend() {
        return deepLinkDepend;
    }

    /** Whether the clipboard is checked when the app comes to the front; off unless the host turns it on (withAutoCheck, DeepLinkApi.setAutoCheck). */
    public boolean getAutoCheck() {
        return autoCheck;
    }

    public CallBackForHost getCallBackForHost() {
        return callBackForHost;
    }

    public CallBackForAppLink getCallBackForAppLink() {
        return callBackForAppLink;
    }

    /**
     * The cast holds as long as entries only come through withService, whose signature ties each
     * key type to its value; a type never given returns null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        return (T) services.get(type);
    }

    public static final class Builder {
        private Application application;
        private IDeepLinkDepend deepLinkDepend;
        /**
         * A Java boolean field starts false, so auto check stays off unless withAutoCheck(true) is
         * called.
         */
        private boolean autoCheck;
        private CallBackForHost callBackForHost;
        private CallBackForAppLink callBackForAppLink;
        /**
         * One service per Class key: calling withService twice with the same type keeps only the
         * second value.
         */
        private final Map<Class<?>, Object> services = new HashMap<>();

        public Builder withApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder withDeepLinkDepend(IDeepLinkDepend depend) {
            this.deepLinkDepend = depend;
            return this;
        }

        public Builder withAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            return this;
        }

        public Builder withCallBackForHost(CallBackForHost callBackForHost) {
            this.callBackForHost = callBackForHost;
            return this;
        }

        public Builder withCallBackForAppLink(CallBackForAppLink callBackForAppLink) {
            this.callBackForAppLink = callBackForAppLink;
            return this;
        }

        /**
         * Storing a null service gives the same lookup result as never storing one, since
         * getService then returns null either way.
         */
        public <T> Builder withService(Class<T> type, T service) {
            services.put(type, service);
            return this;
        }

        /** Builds the ability and makes it the SDK's (DeepLinkManager2). */
        public DeepLinkDependAbility build() {
            DeepLinkDependAbility ability = new DeepLinkDependAbility(this);
            // Registration happens before the ability is returned, so SDK code running after
            // build() already sees the depend, callbacks and services.
            DeepLinkManager2.setAbility(ability);
            return ability;
        }
    }
}
