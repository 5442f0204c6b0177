/*
 * Singleton that stands between the mini-app runtime and the host app by forwarding each call to
 * whoever implements it. A few calls, such as host info, image loading, permission requests, host
 * actions, activity results and the invite panel, go to the host dependency fetched from
 * HostDependencyProvider. The rest go to option groups looked up in one shared OptionRegistry. The
 * network methods wrap their calls so that callers always get a response object, turning any
 * exception into a response that carries the message and the throwable. The fallback options and
 * the map locator may be absent; the methods that use them return null or defer to the
 * DefaultOptions defaults.
 */
package com.tt.xs.miniapphost.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.dallaren.android.eb.R;
import com.ss.android.ey.eduminigame.init.dependency.HostDependencyProvider;
import com.tt.xs.depend.HostDependency;
import com.tt.xs.depend.ImageLoadRequest;
import com.tt.xs.lifecycle.AppLifeCycle;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.maplocate.LocationSource;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.LaunchReporter;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.callback.ResultCallback;
import com.tt.xs.miniapphost.entity.AppInfoEntity;
import com.tt.xs.miniapphost.entity.DisableStateEntity;
import com.tt.xs.miniapphost.entity.HostInfoEntity;
import com.tt.xs.miniapphost.util.HostLogger;
import com.tt.xs.miniapphost.util.TimeMeter;
import com.tt.xs.miniapphost.util.UIUtils;
import com.tt.xs.option.DefaultOptions;
import com.tt.xs.option.OptionBundle;
import com.tt.xs.option.OptionRegistry;
import com.tt.xs.option.api.RequestOption;
import com.tt.xs.option.callback.CallbackRegistry;
import com.tt.xs.option.dialog.DialogProvider;
import com.tt.xs.option.view.ViewOption;
import com.tt.xs.option.net.FileResponse;
import com.tt.xs.option.net.GetRequest;
import com.tt.xs.option.net.HttpRequest;
import com.tt.xs.option.net.HttpResponse;
import com.tt.xs.option.net.NetworkProvider;
import com.tt.xs.option.interceptor.InterceptEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Extending DefaultOptions is what lets the fallback-option methods below call super for a default
 * result when the registry has no fallback options.
 */
public final class MiniAppDelegate extends DefaultOptions implements HostDependency, OptionBundle {

    /**
     * Each option group is fetched from this registry on every call rather than cached, so a call
     * always uses whatever the registry returns at that moment.
     */
    private OptionRegistry components = new OptionRegistry();

    /**
     * Holder idiom: the JVM initializes this nested class only on first access, so the single
     * instance is created on the first getInstance call, and class initialization makes that
     * creation happen once.
     */
    public static final class InstanceHolder {
        public static MiniAppDelegate instance = new MiniAppDelegate();
    }

    /**
     * Every caller shares this one instance and therefore the same registry.
     */
    public static MiniAppDelegate getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Host info and its refresh are answered by the host dependency, not by the registry.
     */
    @Override
    public HostInfoEntity getHostInfo() {
        return getDependency().getHostInfo();
    }

    @Override
    public void refreshHostInfo() {
        getDependency().refreshHostInfo();
    }

    /**
     * Convenience overload that builds an ImageLoadRequest for the URI targeting the given view,
     * then hands it to the host exactly as the other overload does.
     */
    public void loadImage(Context context, ImageView imageView, Uri image) {
        ImageLoadRequest imageLoader = new ImageLoadRequest(image)
                .into(imageView);
        getDependency().loadImage(context, imageLoader);
    }

    @Override
    public void loadImage(Context context, ImageLoadRequest imageLoader) {
        getDependency().loadImage(context, imageLoader);
    }

    @Override
    public boolean requestPermissions(Activity activity, String eventName, List<String> permissions, int requestCode) {
        return getDependency().requestPermissions(activity, eventName, permissions, requestCode);
    }

    @Override
    public boolean handleHostAction(Activity activity, HashMap<String, Object> dataStatistics) {
        return getDependency().handleHostAction(activity, dataStatistics);
    }

    @Override
    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        return getDependency().dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * From here on, each method gets its handler from the registry at call time, so a group getter
     * returning null would cause a NullPointerException, except where a null check is shown below.
     */
    @Override
    public RequestOption.RequestFactory getFactory() {
        return components.getFeatureOption().getFactory();
    }

    @Override
    public List<ApiHandler> getMiniAppList(MiniAppManager manager) {
        return components.getServiceOption().getMiniAppList(manager);
    }

    @Override
    public List<com.tt.xs.miniapphost.process.model.ProcessInfo> getProcessInfoList() {
        return components.getStorageOption().getProcessInfoList();
    }

    @Override
    public List<com.tt.xs.miniapphost.process.model.ProcessState> getProcessStateList() {
        return components.getStorageOption().getProcessStateList();
    }

    @Override
    public void launchPage(Context context, String openUrl, String launchSource, boolean existPage) {
        components.getPermissionOption().launchPage(context, openUrl, launchSource, existPage);
    }

    @Override
    public void applyTransition(Activity activity, int bottomDrawable, int topDrawable, int transitionDuration) {
        components.getPermissionOption().applyTransition(activity, bottomDrawable, topDrawable, transitionDuration);
    }

    @Override
    public boolean canOpen(Context context, String url) {
        return components.getPermissionOption().canOpen(context, url);
    }

    @Override
    public AppBrandLogger.ILogger getLogger() {
        return components.getNetworkOption().getLogger();
    }

    @Override
    public com.tt.xs.miniapp.settings.data.VidExposureStore.VidListener getSettings() {
        return components.getNetworkOption().getSettings();
    }

    @Override
    public void onLaunch(Activity activity, int versionCode, boolean cacheEnabled, boolean animate, String decoderClass) {
        components.getDeviceOption().onLaunch(activity, versionCode, cacheEnabled, animate, decoderClass);
    }

    @Override
    public com.tt.xs.miniapphost.entity.ActivityResult onActivityResult(int requestCode, int resultCode, Intent data) {
        return components.getDeviceOption().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFinish(Activity activity, int versionCode, boolean cacheEnabled, boolean animate, String decoderClass) {
        components.getDeviceOption().onFinish(activity, versionCode, cacheEnabled, animate, decoderClass);
    }

    @Override
    public com.tt.xs.miniapphost.entity.ActivityResultData onActivityResultData(int requestCode, int resultCode, Intent data) {
        return components.getDeviceOption().onActivityResultData(requestCode, resultCode, data);
    }

    /**
     * Never returns null. An exception from the init option becomes a response whose message is
     * the exception class plus its message; an IOException with message "timeout" gives "class
     * java.io.IOException:timeout". The throwable is kept for the caller to inspect.
     */
    @Override
    public HttpResponse execute3(HttpRequest request) {
        HttpResponse response = null;
        try {
            response = components.getInitOption().execute3(request);
        } catch (Exception e) {
            response = new HttpResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setThrowable(e);
            // Only when the debug flag is set is the failure also sent as an event, with a null
            // label, value 0, and a localized prefix in front of the exception message.
            if (HostLogger.sDebug) {
                reportEvent(MiniAppManager.getInst().getApplicationContext(), null, UIUtils.getString(R.string.xx) + e.getMessage(), 0, null);
            }
        }
        // Covers the case where the init option returns null without throwing, so callers can read
        // the message without a null check.
        if (response == null) {
            response = new HttpResponse();
            response.setMessage("unknown net error");
        }
        return response;
    }

    /**
     * Runs the request and reports it together with its duration.
     */
    public HttpResponse requestWithLog(HttpRequest request, AppInfoEntity appInfo) {
        // The elapsed time covers the whole execute3 call, including the error wrapping. Starting
        // at 1000 ms and ending at 1250 ms reports 250. Because execute3 never returns null, the
        // report always receives a response.
        long start = TimeMeter.currentMillis();
        HttpResponse resp = execute3(request);
        LaunchReporter.reportRequest(appInfo, request, resp, TimeMeter.currentMillis() - start);
        return resp;
    }

    /**
     * Same wrapping and null guarantee as execute3, but the request goes through the init option's
     * silent path.
     */
    @Override
    public HttpResponse executeSilently(HttpRequest request) {
        TimeMeter.currentMillis();
        HttpResponse response = null;
        try {
            response = components.getInitOption().executeSilently(request);
        } catch (Exception e) {
            response = new HttpResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setThrowable(e);
            if (HostLogger.sDebug) {
                reportEvent(MiniAppManager.getInst().getApplicationContext(), null, UIUtils.getString(R.string.xx) + e.getMessage(), 0, null);
            }
        }
        if (response == null) {
            response = new HttpResponse();
            response.setMessage("unknown net error");
        }
        return response;
    }

    /**
     * Runs the request silently and reports it together with its duration.
     */
    public HttpResponse requestWithLogSecondary(HttpRequest request, AppInfoEntity appInfo) {
        // Mirrors requestWithLog but runs the request through executeSilently, so the reported
        // duration is that of the silent path.
        long start = TimeMeter.currentMillis();
        HttpResponse resp = executeSilently(request);
        LaunchReporter.reportRequest(appInfo, request, resp, TimeMeter.currentMillis() - start);
        return resp;
    }

    /**
     * Unlike the other network wrappers, this one catches Throwable, so Errors thrown by the retry
     * path are also turned into a response rather than propagating.
     */
    @Override
    public HttpResponse executeRetry(HttpRequest request) {
        HttpResponse response = null;
        try {
            response = components.getInitOption().executeRetry(request);
        } catch (Throwable e) {
            response = new HttpResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setThrowable(e);
            if (HostLogger.sDebug) {
                reportEvent(MiniAppManager.getInst().getApplicationContext(), null, UIUtils.getString(R.string.xx) + e.getMessage(), 0, null);
            }
        }
        if (response == null) {
            response = new HttpResponse();
            response.setMessage("unknown net error");
        }
        return response;
    }

    @Override
    public FileResponse downloadFile(MiniAppContext miniAppContext, GetRequest request, NetworkProvider.ProgressListener download) {
        // Timing starts before the try, so the reported duration includes failed attempts and the
        // fallback response construction.
        long start = TimeMeter.currentMillis();
        FileResponse response = null;
        try {
            response = components.getInitOption().downloadFile(miniAppContext, request, download);
        } catch (Exception e) {
            response = new FileResponse();
            response.setMessage(e.getClass() + ":" + e.getMessage());
            response.setThrowable(e);
            if (HostLogger.sDebug) {
                // Reads the prefix through the application context's resources; the other wrappers
                // use UIUtils for the same string id.
                reportEvent(MiniAppManager.getInst().getApplicationContext(), null, MiniAppManager.getInst().getApplicationContext().getResources().getString(R.string.xx) + e.getMessage(), 0, null);
            }
        }
        if (response == null) {
            response = new FileResponse();
            response.setMessage("unknown net error");
        }
        // The download is reported on every outcome, success, exception or null. miniAppContext
        // must be non-null here, because its app info is read for the report.
        LaunchReporter.reportRequest(miniAppContext.getAppInfo(), request, response, TimeMeter.currentMillis() - start);
        return response;
    }

    /**
     * Interceptor and settings lookups are forwarded without a try/catch, so any exception reaches
     * the caller.
     */
    @Override
    public HttpRequest applyInterceptor(HttpRequest request) {
        return components.getInitOption().applyInterceptor(request);
    }

    @Override
    public com.tt.xs.miniapp.settings.source.SettingsSource getNetworkSettings() {
        return components.getInitOption().getNetworkSettings();
    }

    @Override
    public boolean chooseLocation(Activity activity, String title, String cancelText, double lat, double lng, int requestCode, String callbackId) {
        return components.getPluginOption().chooseLocation(activity, title, cancelText, lat, lng, requestCode, callbackId);
    }

    @Override
    public boolean requestLocationPermission(Activity activity, int requestCode) {
        return components.getPluginOption().requestLocationPermission(activity, requestCode);
    }

    @Override
    public com.tt.xs.miniapphost.entity.LocationResultEntity handleActivityResult(int requestCode, int resultCode, Intent data) {
        return components.getPluginOption().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void reportEvent(Context context, String label, String tag, long value, String data) {
        components.getThemeOption().reportEvent(context, label, tag, value, data);
    }

    @Override
    public void dismissDialog() {
        components.getThemeOption().dismissDialog();
    }

    @Override
    public void showPermissionDialog(Activity activity, String prompt, String title, String showTitle, boolean tracked, String eventType, String position, String reportTag, String reportExtra, ApiHandler.ApiCallback<Integer> callback) {
        components.getThemeOption().showPermissionDialog(activity, prompt, title, showTitle, tracked, eventType, position, reportTag, reportExtra, callback);
    }

    @Override
    public Dialog createAlertDialog(Activity activity, String source) {
        return components.getThemeOption().createAlertDialog(activity, source);
    }

    @Override
    public Dialog createTypedDialog(Activity activity, MiniAppContext miniAppContext, int index, String method, com.tt.xs.miniapphost.callback.ActionCallback callback) {
        return components.getThemeOption().createTypedDialog(activity, miniAppContext, index, method, callback);
    }

    @Override
    public Dialog createSelectDialog(Activity activity, MiniAppContext miniAppContext, Set<Integer> dataSet, LinkedHashMap<Integer, String> stateText, ResultCallback callback, HashMap<String, String> localCallback) {
        return components.getThemeOption().createSelectDialog(activity, miniAppContext, dataSet, stateText, callback, localCallback);
    }

    @Override
    public void hideDialog() {
        components.getThemeOption().hideDialog();
    }

    @Override
    public void showConfirmDialog(Activity activity, String title, DialogProvider.DismissCallback callback) {
        components.getThemeOption().showConfirmDialog(activity, title, callback);
    }

    @Override
    public void preload(Context context) {
        components.getThemeOption().preload(context);
    }

    @Override
    public com.tt.xs.option.permission.PermissionDialogInfo getDialogInfo() {
        return components.getMediaOption().getDialogInfo();
    }

    @Override
    public void updateAppInfo(AppInfoEntity appInfoEntity, int notificationState, boolean push) {
        components.getMediaOption().updateAppInfo(appInfoEntity, notificationState, push);
    }

    @Override
    public void requestPermission(Activity activity, String url) {
        components.getMediaOption().requestPermission(activity, url);
    }

    @Override
    public Set<com.tt.xs.miniapp.permission.MiniAppPermissions.PermissionInfo> filterPermissions(String element, Set<com.tt.xs.miniapp.permission.MiniAppPermissions.PermissionInfo> permissionInfos) {
        return components.getMediaOption().filterPermissions(element, permissionInfos);
    }

    @Override
    public void setPermissionState(int granted) {
        components.getMediaOption().setPermissionState(granted);
    }

    @Override
    public void putSetting(String name, String jsonObject) {
        components.getMediaOption().putSetting(name, jsonObject);
    }

    @Override
    public void reset() {
        components.getMediaOption().reset();
    }

    @Override
    public com.tt.xs.miniapp.permission.MiniAppPermissions.PermissionInfo getPermissionByName(String permissionName) {
        return components.getMediaOption().getPermissionByName(permissionName);
    }

    @Override
    public com.tt.xs.miniapp.permission.MiniAppPermissions.PermissionInfo getPermissionByCode(int permissionCode) {
        return components.getMediaOption().getPermissionByCode(permissionCode);
    }

    @Override
    public String translate(String scheme) {
        return components.getUpdateOption().translate(scheme);
    }

    /**
     * With no fallback options registered, this and getExtraInfo return null, so callers must
     * handle null.
     */
    @Override
    public DisableStateEntity getDisableState(Context context, int state) {
        if (components.getFallbackOptions() != null) {
            return components.getFallbackOptions().getDisableState(context, state);
        }
        return null;
    }

    @Override
    public JSONObject getExtraInfo() {
        if (components.getFallbackOptions() != null) {
            return components.getFallbackOptions().getExtraInfo();
        }
        return null;
    }

    /**
     * Unlike the two methods above, the remaining fallback-backed methods fall back to the
     * DefaultOptions implementation instead of null.
     */
    @Override
    public boolean resolveFlag(boolean forceClose, String openId, String source) {
        if (components.getFallbackOptions() != null) {
            return components.getFallbackOptions().resolveFlag(forceClose, openId, source);
        }
        return super.resolveFlag(forceClose, openId, source);
    }

    /**
     * The default value passes through unchanged to whichever implementation answers, so the
     * fallback options can decide whether to return it.
     */
    @Override
    public <T> T selectOrDefault(int key, T defaultValue) {
        if (components.getFallbackOptions() != null) {
            return components.getFallbackOptions().selectOrDefault(key, defaultValue);
        }
        return super.selectOrDefault(key, defaultValue);
    }

    @Override
    public AppLifeCycle getAppConfig() {
        if (components.getFallbackOptions() != null) {
            return components.getFallbackOptions().getAppConfig();
        }
        return super.getAppConfig();
    }

    @Override
    public TimeSource createTimeSource() {
        if (components.getFallbackOptions() != null) {
            return components.getFallbackOptions().createTimeSource();
        }
        return super.createTimeSource();
    }

    @Override
    public String getAppPrefix() {
        return components.getLogOption().getAppPrefix();
    }

    @Override
    public String getAppSuffix() {
        return components.getLogOption().getAppSuffix();
    }

    /**
     * The map locator is optional. Without it, both the locate option and the location source are
     * null.
     */
    @Override
    public ViewOption getLocateOption() {
        if (components.getMapLocator() != null) {
            return components.getMapLocator().getLocateOption();
        }
        return null;
    }

    @Override
    public LocationSource locate(Context context) {
        if (components.getMapLocator() != null) {
            return components.getMapLocator().locate(context);
        }
        return null;
    }

    /**
     * Account and cache groups are reached without null checks, unlike the fallback options and
     * map locator.
     */
    @Override
    public void register(String event, CallbackRegistry.ResultListener callback) {
        components.getAccountOption().register(event, callback);
    }

    @Override
    public boolean shouldBlock(String eventName) {
        return components.getCacheOption().shouldBlock(eventName);
    }

    @Override
    public void dispatchEvent(String eventName, InterceptEvent event) {
        components.getCacheOption().dispatchEvent(eventName, event);
    }

    @Override
    public boolean shouldAllow(String eventName) {
        return components.getCacheOption().shouldAllow(eventName);
    }

    /** A dialog that shows the message with a spinner while work runs. */
    public Dialog createLoadingDialog(Activity activity, String message) {
        // The dialog is built but not shown; the caller must call show() and later dismiss it.
        // Indeterminate mode shows activity without a progress value.
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        return dialog;
    }

    @Override
    public void createInvitePanel() {
        getDependency().createInvitePanel();
    }

    /**
     * Looked up from the provider on every call rather than stored, so host-backed methods always
     * use the currently provided host dependency.
     */
    public HostDependency getDependency() {
        return HostDependencyProvider.getHostDependency();
    }
}
