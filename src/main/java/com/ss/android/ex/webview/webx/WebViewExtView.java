/*
 * Builds a WebX container inside this wrapper and drives the screen's views from its page events.
 * initData has to run first: it keeps the screen's param, creates the quality tracker and the
 * container, and installs clients that call back into this object. onPageStarted, onReceivedError
 * and onPageFinished share the loadFailed flag, which decides whether the loading and error views
 * stay up once a load ends. A renderer crash drops the container, and reload rebuilds it from the
 * kept param. Detaching releases the data sources held by the offline feature's providers.
 */
package com.ss.android.ex.webview.webx;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.webx.ExtensionConfig;
import com.bytedance.webx.ExtensionRepository;
import com.bytedance.webx.core.webview.WebViewComponent;
import com.bytedance.webx.core.webview.WebViewContainer;
import com.dallaren.android.appcontext.AppConfigDelegate;
import com.dallaren.android.eb.webview.offline.OfflineWebViewFeature;
import com.dallaren.android.eb.webview.offline.api.EgglOfflineConfig;
import com.dallaren.android.eb.webview.offline.api.EgglOfflineDataSourceProviderInfo;
import com.dallaren.android.eb.webview.offline.api.OfflineResourceHandler;
import com.dallaren.android.log.LogDelegator;
import com.selrirex.android.network.api.AppNetConstDel;
import com.selrirex.android.webview.api.IWebViewWrapper;
import com.selrirex.android.webview.api.webx.WebViewInnerParam;
import com.selrirex.android.webview.api.webx.WebViewLifecycleCallback;
import com.ss.android.ex.webview.client.ExWebChromeClient;
import com.ss.android.ex.webview.client.ExWebViewClient;
import com.ss.android.ex.webview.client.WebChromeCallback;
import com.ss.android.ex.webview.client.WebViewClientCallback;

import com.dallaren.quality.QualityReporter;
import com.dallaren.quality.scene.SceneSession;
import com.ss.android.ex.webview.quality.QualityTransaction;
import com.ss.android.ex.webview.utils.PathJsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * The web page view of the app's web screens: a WebX container (file chooser and offline-package
 * extensions, plus those the screen's init listener adds) with the JS bridge attached, driving the
 * screen's loading and error views (WebViewInnerParam) from the page's load events. The error
 * view's onPageStart shows it and onPageFinish hides it (ErrorStateController); the loading view
 * shows on onPageStart and hides on onPageFinish (LoadingViewWrapper).
 */
public class WebViewExtView extends IWebViewWrapper implements WebViewClientCallback, WebChromeCallback {
    private static final String TAG = "WebViewExtView";

    /**
     * Null before initData and after onRenderProcessGone; reload checks for null and then builds a
     * new container from param.
     */
    private WebViewContainer wvContent;
    /**
     * Set in the same initData call that creates webViewTrackerHelper, so page callbacks that
     * check only param for null can use the tracker.
     */
    private WebViewInnerParam param;
    /**
     * The file-chooser extension's configurator in initData reads this field when it runs and
     * hands the value to the extension.
     */
    private FileChooserHelper fileChooserHelper;
    /**
     * Assigned by the offline extension's configurator, so it stays null if that extension is
     * never configured; initData and onDetachedFromWindow check for that.
     */
    private OfflineWebViewFeature offlineFeature;
    private WebViewTrackerHelper webViewTrackerHelper;
    /** A main-frame error of the current load: the page finishing then keeps the error view. */
    private boolean loadFailed;

    public WebViewExtView(Context context) {
        super(context);
    }

    public WebViewExtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFileChooserHelper(FileChooserHelper fileChooserHelper) {
        this.fileChooserHelper = fileChooserHelper;
    }

    public WebViewTrackerHelper getWebViewTrackerHelper() {
        return webViewTrackerHelper;
    }

    public WebView getWvContent() {
        return wvContent;
    }

    @Override
    public WebView getWebview() {
        return wvContent;
    }

    @Override
    public void initData(WebViewInnerParam param) {
        this.param = param;
        // Each initData call opens a new quality scene, and the tracker and its transaction share
        // it, so the start, render and failure reports of later loads on this view all go to that
        // scene.
        SceneSession scene = QualityReporter.INSTANCE.createScene(param.getBusinessType(), "WebView", "load", null);
        webViewTrackerHelper = new WebViewTrackerHelper(scene, new QualityTransaction(scene));
        // The page being opened, until its load starts (a back press can come before that).
        webViewTrackerHelper.setUrl(param.getUrl() != null ? param.getUrl() : "");
        // extractPath may answer null, which is stored as "" like a missing url.
        String path = PathJsonBuilder.INSTANCE.extractPath(param.getUrl());
        webViewTrackerHelper.setPath(path != null ? path : "");
        Activity activity = (Activity) getContext();
        // Extension configurators registered here run against the container's extensions; the
        // screen's init listener below can add more to the same builder before it is built.
        ExtensionConfig.ExtensionConfigBuilder builder = new ExtensionConfig.ExtensionConfigBuilder()
                .addExtension(FileChooserExtension.class,
                        extension -> ((FileChooserExtension) extension).setFileChooserHelper(fileChooserHelper))
                .addExtension(OfflineWebViewFeature.class, extension -> {
                    offlineFeature = (OfflineWebViewFeature) extension;
                    addDataSources(offlineFeature, param.getEgglOfflineConfig());
                });
        if (param.getIWebViewInitListener() != null) {
            param.getIWebViewInitListener().configure(builder);
        }
        // The container is created for the hosting activity; getContext() is cast to Activity
        // above, so this view must live in an Activity context.
        wvContent = ExtensionRepository.get(WebViewComponent.class).createContainer(activity, builder.build());
        addView(wvContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs after createContainer because offlineFeature is only assigned by the configurator,
        // and addDataSources has already filled its provider list by then.
        if (offlineFeature != null) {
            offlineFeature.createDataSources();
        }

        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // This WebView setting is static and covers every WebView in the process, so admin mode
        // turns on remote debugging for all of them.
        WebView.setWebContentsDebuggingEnabled(AppConfigDelegate.INSTANCE.isAdminMode());

        // Both clients get this object as their callback, which is how the page events below reach
        // onPageStarted, onReceivedError and the others.
        wvContent.setWebViewClient(new ExWebViewClient(this));
        wvContent.setWebChromeClient(new ExWebChromeClient(this, activity, null, param.getFlFullVideoView()));
        // The JS bridge gets null instead of a lifecycle when the activity is not a
        // LifecycleOwner.
        Lifecycle lifecycle = activity instanceof LifecycleOwner ? ((LifecycleOwner) activity).getLifecycle() : null;
        JsBridgeManager.INSTANCE.delegateJavaScriptInterface(wvContent, lifecycle);

        // Without autoLoad, nothing loads until reload is called; reload then loads param's url
        // because the container has no url yet.
        if (param.getAutoLoad() && param.getUrl() != null) {
            load(param.getUrl());
        }
    }

    private void load(String url) {
        // The app's common extra headers are sent with every load started here, but not with
        // wvContent.reload().
        Map<String, String> headers = AppNetConstDel.INSTANCE.getCommonExtraHeaders();
        if (headers != null) {
            wvContent.loadUrl(url, headers);
        } else {
            wvContent.loadUrl(url);
        }
    }

    /** Each offline data source the screen asks for, by its service (or its own class). */
    private static void addDataSources(OfflineWebViewFeature feature, EgglOfflineConfig config) {
        // A null config adds no providers, and createDataSources still runs on the empty list.
        if (config == null) {
            return;
        }
        for (EgglOfflineDataSourceProviderInfo info : config.getProviders()) {
            Class<? extends OfflineResourceHandler> cls = info.getDataSourceClass();
            if (cls == null) {
                continue;
            }
            OfflineResourceHandler source = null;
            try {
                // Service classes are looked up first; a concrete class with no service behind it
                // is then built through its no-argument constructor, and an interface with no
                // service stays null.
                if (IService.class.isAssignableFrom(cls)) {
                    source = (OfflineResourceHandler) ServiceManager.getService((Class) cls);
                }
                if (source == null && !cls.isInterface()) {
                    source = cls.newInstance();
                }
            } catch (Exception e) {
                // A lookup or construction failure is only logged: the provider is still added,
                // with a null source.
                LogDelegator.INSTANCE.e(TAG, "offline data source " + cls + ": " + e);
            }
            // Providers with a null source stay in the list, and onDetachedFromWindow skips them.
            feature.getDataSourceProviders().add(new OfflineWebViewFeature.DataSourceProvider(info.getConfig(), source));
        }
    }

    @Override
    public void reload() {
        // A null container with a kept param means onRenderProcessGone dropped the view; a null
        // param means initData never ran, so there is nothing to rebuild.
        if (wvContent == null) {
            if (param == null) {
                return;
            }
            // The view was dropped with its renderer: a new one is built (and loads on its own when auto-loading).
            initData(param);
            // initData has just started the load, so going on would load the page a second time.
            if (param.getAutoLoad() && param.getUrl() != null) {
                return;
            }
        }
        // Clears the failure now, so an onPageFinished that arrives before the next onPageStarted
        // does not keep the error state.
        loadFailed = false;
        // A null url means the container never loaded anything, for example after a rebuild
        // without autoLoad, so param's url is loaded with the common headers.
        if (wvContent.getUrl() != null) {
            wvContent.reload();
        } else if (param != null && param.getUrl() != null) {
            load(param.getUrl());
        }
    }

    public void showBigLoadingView() {
        WebViewLifecycleCallback loading = param != null ? param.getILoadingView() : null;
        if (loading != null) {
            // The loading view's onPageStart shows it, as the class comment describes.
            loading.onPageStart();
        }
    }

    @Override
    public void hideBigLoadingView() {
        WebViewLifecycleCallback loading = param != null ? param.getILoadingView() : null;
        if (loading != null) {
            loading.onPageFinish();
        }
    }

    @Override
    public void onWebPageRenderSuccess(String path, String url) {
        if (webViewTrackerHelper == null) {
            return;
        }
        // Marks the tracked load as rendered before the success report, so the tracker state and
        // the scene report agree.
        webViewTrackerHelper.setLoaded(true);
        QualityTransaction transaction = webViewTrackerHelper.getQualityTransaction();
        transaction.markRendered();
        QualityReporter.INSTANCE.reportSceneSuccess(webViewTrackerHelper.getQualityReporter(),
                PathJsonBuilder.INSTANCE.buildPathJson(path, url, "render"));
    }

    @Override
    public void onWebPageRenderFailed(String path, String url, int errNo, String errTips) {
        if (webViewTrackerHelper != null) {
            webViewTrackerHelper.trackFailed(path != null ? path : "", url != null ? url : "", errNo,
                    errTips != null ? errTips : "");
        }
    }

    /** The page's own performance timing and dimensions go into the load's quality record. */
    @Override
    public void h5MonitorTrack(JSONObject performance, JSONObject renderSuccessInfo, JSONObject renderFailureInfo,
                               JSONArray business, JSONObject dimension) {
        // Only the success, failure and business info is logged; performance and dimension go to
        // the transaction.
        LogDelegator.INSTANCE.d(TAG, "h5MonitorTrack: success=" + renderSuccessInfo + ", failure=" + renderFailureInfo
                + ", business=" + business);
        if (webViewTrackerHelper != null) {
            webViewTrackerHelper.getQualityTransaction().recordH5(performance, dimension);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        // Cleared before the param check, so every new load starts without the previous load's
        // failure.
        loadFailed = false;
        if (param == null) {
            return;
        }
        // The tracker is reset for each load: url, path, start time and flags, followed by a fresh
        // transaction start and scene start report.
        webViewTrackerHelper.setUrl(url);
        String path = PathJsonBuilder.INSTANCE.extractPath(url);
        webViewTrackerHelper.setPath(path != null ? path : "");
        webViewTrackerHelper.setStartTime(System.currentTimeMillis());
        webViewTrackerHelper.setLoaded(false);
        webViewTrackerHelper.setFailed(false);
        QualityTransaction transaction = webViewTrackerHelper.getQualityTransaction();
        transaction.start();
        transaction.markPageStart();
        QualityReporter.INSTANCE.reportSceneStart(webViewTrackerHelper.getQualityReporter(),
                PathJsonBuilder.INSTANCE.buildPathJson(path, url, "load"));
        // The loading view shows only when the screen asks for it, but onReceivedError and a
        // failed onPageFinished hide it either way.
        if (param.getShowLoading()) {
            showBigLoadingView();
        }
        ProgressBar progressBar = param.getPbProgress();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (param == null) {
            return;
        }
        // onPageFinished arrives for failed loads too, so the page-finish mark is recorded whether
        // or not loadFailed is set.
        QualityTransaction transaction = webViewTrackerHelper.getQualityTransaction();
        transaction.markPageFinish();
        ProgressBar progressBar = param.getPbProgress();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Example: if autoHideLoadingView is false and the load succeeded, the loading view stays
        // up for the page to hide; if the load failed, it is hidden here as well.
        if (param.getAutoHideLoadingView() || loadFailed) {
            hideBigLoadingView();
        }
        // The error view is hidden only when no main-frame error came during this load, so a
        // failed load keeps the error view that onReceivedError showed.
        if (!loadFailed && param.getIErrorView() != null) {
            param.getIErrorView().onPageFinish();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl, boolean isMainFrame) {
        // Sub-resource errors are ignored; only a main-frame failure counts as a failed page.
        if (!isMainFrame || param == null) {
            return;
        }
        LogDelegator.INSTANCE.w(TAG, "load failed " + errorCode + " " + description + ": " + failingUrl);
        // Set before the page finishes, so onPageFinished keeps the error view instead of hiding
        // it.
        loadFailed = true;
        webViewTrackerHelper.trackFailed(webViewTrackerHelper.getPath(), failingUrl != null ? failingUrl : "", errorCode,
                description != null ? description : "");
        hideBigLoadingView();
        if (param.getIErrorView() != null) {
            param.getIErrorView().onPageStart();
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The page's renderer is gone: the view is dropped and the page shows its error state.
        if (wvContent != null) {
            // The dead container is removed, destroyed and set to null so that reload knows it
            // must call initData again.
            removeView(wvContent);
            wvContent.destroy();
            wvContent = null;
        }
        if (param != null && param.getIErrorView() != null) {
            param.getIErrorView().onPageStart();
        }
        // Returning true tells WebView that the app handled the renderer's death, so the app
        // process is not killed with it.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        ProgressBar progressBar = param != null ? param.getPbProgress() : null;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        TextView titleView = param != null ? param.getTvTitleBar() : null;
        if (titleView != null && title != null && titleView.getText().length() == 0
                && !title.startsWith("http") && !title.contains("/")) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only providers that have a data source get onDestroyDataSource, each with the config it
        // was created from.
        if (offlineFeature != null) {
            for (OfflineWebViewFeature.DataSourceProvider provider : offlineFeature.getDataSourceProviders()) {
                if (provider.getDataSource() != null) {
                    provider.getDataSource().onDestroyDataSource(provider.getConfig());
                }
            }
        }
    }
}
