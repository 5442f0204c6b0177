/*
 * Gathers host-supplied services, callbacks, an executor, UI config and a debug flag into one
 * object that code outside this package reads through getters. The private constructor leaves
 * Builder as the only creator; each Builder setter writes straight into the single ShareConfig
 * that Builder made and returns the Builder for chaining. Fields never set stay null, or false for
 * the flags, so getter callers must handle those defaults.
 */
package com.bytedance.ug.sdk.share.api.host;

import com.bytedance.ug.sdk.share.api.callback.ShareInfoListener;
import com.bytedance.ug.sdk.share.keep.impl.UIConfigImpl;

import java.util.concurrent.Executor;

public final class ShareConfig {

    /**
     * Private, so instances come only from Builder, which fills the package-private fields
     * directly.
     */
    private ShareConfig() {
    }

    /**
     * Package-private, so besides Builder, other classes in this package can assign it directly.
     */
    HostInfoProvider hostInfoProvider;

    public HostInfoProvider getHostInfoProvider() {
        return hostInfoProvider;
    }

    PlatformConfig platformConfig;

    public PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    HostEventListener eventListener;

    public HostEventListener getEventListener() {
        return eventListener;
    }

    ShareImageLoader idGenerator;

    public ShareImageLoader getIdGenerator() {
        return idGenerator;
    }

    HostExtraProvider panelListener;

    public HostExtraProvider getPanelListener() {
        return panelListener;
    }

    SharePanelListener sharePanelListener;

    public SharePanelListener getSharePanelListener() {
        return sharePanelListener;
    }

    HostApiClient apiClient;

    public HostApiClient getApiClient() {
        return apiClient;
    }

    ShareBridge bridge;

    public ShareBridge getBridge() {
        return bridge;
    }

    ShareAppChecker permissionHost;

    public ShareAppChecker getPermissionHost() {
        return permissionHost;
    }

    ShareInfoListener shareInfoListener;

    public ShareInfoListener getShareInfoListener() {
        return shareInfoListener;
    }

    private ExtraProvider extraProvider;

    public ExtraProvider getExtraProvider() {
        return extraProvider;
    }

    private DataFetcher dataFetcher;

    public DataFetcher getDataFetcher() {
        return dataFetcher;
    }

    private ResultCallback resultCallback;

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    ShareOptions shareOptions;

    public ShareOptions getShareOptions() {
        return shareOptions;
    }

    TokenAuthorizer tokenAuthorizer;

    public TokenAuthorizer getTokenAuthorizer() {
        return tokenAuthorizer;
    }

    private PreferenceProvider preferenceProvider;

    public PreferenceProvider getPreferenceProvider() {
        return preferenceProvider;
    }

    private boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Debug flag written by Builder.setDebug; false unless set.
     */
    boolean mIsDebug;

    public boolean isDebug() {
        return mIsDebug;
    }

    UIConfigImpl uiConfig;

    /**
     * No default executor is supplied here, so getExecutor returns null unless setExecutor was
     * called.
     */
    Executor executor;

    ShareDownloader downloader;

    public ShareDownloader getDownloader() {
        return downloader;
    }

    public Executor getExecutor() {
        return executor;
    }

    public UIConfigImpl getUIConfig() {
        return uiConfig;
    }

    private boolean boeEnabled;

    public boolean isBoe() {
        return boeEnabled;
    }

    /**
     * Creates the ShareConfig up front and mutates it in place; setters may be called in any
     * order, and a repeated call replaces the earlier value.
     */
    public static final class Builder {

        private ShareConfig config;

        /**
         * Since the target exists from construction, build performs no checks and hands back
         * whatever has been set, with unset fields null.
         */
        public Builder() {
            config = new ShareConfig();
        }

        public Builder setHostInfoProvider(HostInfoProvider hostInfoProvider) {
            config.hostInfoProvider = hostInfoProvider;
            return this;
        }

        public Builder setPlatformConfig(PlatformConfig platformConfig) {
            config.platformConfig = platformConfig;
            return this;
        }

        public Builder setEventListener(HostEventListener eventListener) {
            config.eventListener = eventListener;
            return this;
        }

        /**
         * Stores a ShareImageLoader in the idGenerator field; getIdGenerator returns it.
         */
        public Builder setIdGenerator(ShareImageLoader idGenerator) {
            config.idGenerator = idGenerator;
            return this;
        }

        public Builder setPanelListener(HostExtraProvider panelListener) {
            config.panelListener = panelListener;
            return this;
        }

        public Builder setSharePanelListener(SharePanelListener sharePanelListener) {
            config.sharePanelListener = sharePanelListener;
            return this;
        }

        public Builder setApiClient(HostApiClient apiClient) {
            config.apiClient = apiClient;
            return this;
        }

        public Builder setBridge(ShareBridge bridge) {
            config.bridge = bridge;
            return this;
        }

        public Builder setPermissionHost(ShareAppChecker permissionHost) {
            config.permissionHost = permissionHost;
            return this;
        }

        public Builder setShareInfoListener(ShareInfoListener shareInfoListener) {
            config.shareInfoListener = shareInfoListener;
            return this;
        }

        public Builder setTokenAuthorizer(TokenAuthorizer tokenAuthorizer) {
            config.tokenAuthorizer = tokenAuthorizer;
            return this;
        }

        public Builder setShareOptions(ShareOptions shareOptions) {
            config.shareOptions = shareOptions;
            return this;
        }

        public Builder setDownloader(ShareDownloader downloader) {
            config.downloader = downloader;
            return this;
        }

        /**
         * Stored as given; null is accepted and leaves getExecutor returning null.
         */
        public Builder setExecutor(Executor executor) {
            config.executor = executor;
            return this;
        }

        public Builder setUIConfig(UIConfigImpl uiConfig) {
            config.uiConfig = uiConfig;
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            config.mIsDebug = isDebug;
            return this;
        }

        /**
         * Returns the Builder's own instance rather than a copy, so setter calls made on this
         * Builder after build still change the config already returned; use a new Builder for each
         * separate config.
         */
        public ShareConfig build() {
            return config;
        }

    }

}
