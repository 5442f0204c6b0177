/*
 * Maps string bridge names such as "common.toast" to the module classes and reflected methods that
 * serve them, and keeps both tables in static maps that every instance shares.
 * getSubscriberInfoMap fills the name-to-class table when it is empty, looks up the requested
 * name, has putSubscriberInfoMap reflect every handler of the matching class, and then copies the
 * whole class-to-methods table built so far into the caller's map. putSubscriberInfoMap finds each
 * handler with getDeclaredMethod and passes it to putSubscriberInfo. putSubscriberInfo makes the
 * method accessible and files a BridgeMethod under its owning class, carrying the public name,
 * access level, SYNC or ASYNC mode and parameter descriptors. The name table is written in a fixed
 * order, so when a name is put twice the later class wins.
 */
package com.bytedance.sdk.bridge;

import com.dallaren.android.eb.jsbridge.CommonBridgeModule;
import com.dallaren.android.eb.jsbridge.CommonLifeCycleBridgeModule;
import com.dallaren.android.eb.jsbridge.EbBridgeModule;
import com.dallaren.android.eb.jsbridge.EbMediaBridgeModule;
import com.dallaren.android.eb.jsbridge.MediaBridgeModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成桥的索引类，运行中用来根据业务方注册的桥名，来找到和桥名对应的类
 */

public class BridgeIndex_eb_jsbridge_impl implements ModuleSubscriber {
    // 存储桥方法，key是类，value里是方法列表以及相关信息
    private static Map<Class<?>, BridgeMethodInfo> sSubscriberInfoMap = new HashMap<>();
    /**
     * Name-to-class table that getSubscriberClassMap fills and getSubscriberInfoMap reads to
     * decide which class to reflect on demand. Each name holds one class, so for names put more
     * than once the last put stands. Its keys must be the same strings passed as publicName in
     * putSubscriberInfoMap; a name missing here never triggers loading of its class through
     * getSubscriberInfoMap.
     */
    private static Map<String, Class<?>>
            sClassNameMap = new HashMap<>();

    /**
     * Reflects and files every handler of one module class. It picks the branch by exact class
     * equality, so a subclass or any class without a branch does nothing, and a null argument
     * throws NullPointerException from equals. Results build up in the static sSubscriberInfoMap.
     * Calling again for a class that is already loaded repeats every getDeclaredMethod lookup and
     * passes new BridgeMethod objects to putMethod under the same names.
     */
    public void putSubscriberInfoMap(Class<?> targetClass) {
        // Three names are served by this class; its hideLoading shares the public name
        // "common.hideLoading" with CommonBridgeModule, and the two can coexist in
        // sSubscriberInfoMap because they are filed under different class keys.
        if (targetClass.equals(CommonLifeCycleBridgeModule.class)) {
            // Registrations run one after another inside a single try, so if a later
            // getDeclaredMethod fails, the earlier methods of the class are already filed when the
            // catch runs.
            try {
                // hideLoading
                putSubscriberInfo(CommonLifeCycleBridgeModule.class,
                        CommonLifeCycleBridgeModule.class.getDeclaredMethod("hideLoading", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.hideLoading", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // pageRenderSuccess
                putSubscriberInfo(CommonLifeCycleBridgeModule.class,
                        CommonLifeCycleBridgeModule.class.getDeclaredMethod("pageRenderSuccess", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class ),
                        "common.pageRenderSuccess", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "path", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "url", "", false)
                        });
                // pageRenderFailure
                putSubscriberInfo(CommonLifeCycleBridgeModule.class,
                        CommonLifeCycleBridgeModule.class.getDeclaredMethod("pageRenderFailure", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, int.class, java.lang.String.class ),
                        "common.pageRenderFailure", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "path", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "url", "", false)
                                , new MethodParamInfo(0, int.class, "err_no", 0, false)
                                , new MethodParamInfo(0, java.lang.String.class, "err_tips", "", false)
                        });
            } catch (NoSuchMethodException e) {
                // The failure is only printed, not rethrown, so the caller of getSubscriberInfoMap
                // still receives a map and cannot tell from the return that this class failed.
                e.printStackTrace();
                // Dropping the whole class entry discards every method filed for it, including
                // ones filed successfully in this call or an earlier call. The class then has no
                // entry at all rather than a partial one, until a later call succeeds for every
                // method.
                sSubscriberInfoMap.remove(CommonLifeCycleBridgeModule.class);
            }
        } else if (targetClass.equals(EbBridgeModule.class)) {
            // Both names here take the callback plus one int; getDeclaredMethod needs the
            // primitive int.class, so an Integer parameter in the module would fail the lookup and
            // empty this class's entry.
            try {
                // changeReadingLevel
                putSubscriberInfo(EbBridgeModule.class,
                        EbBridgeModule.class.getDeclaredMethod("changeReadingLevel", com.bytedance.sdk.bridge.model.BridgeCallback.class , int.class),
                        "eb.changeReadingLevel", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, int.class, "level", 0, false)
                        });
                // showTaskCardAnimation
                putSubscriberInfo(EbBridgeModule.class,
                        EbBridgeModule.class.getDeclaredMethod("showTaskCardAnimation", com.bytedance.sdk.bridge.model.BridgeCallback.class , int.class),
                        "eb.showTaskCardAnimation", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, int.class, "day", 0, false)
                        });
            } catch (NoSuchMethodException e) {
                // Same handling as every other branch: print the exception and carry on without
                // it.
                e.printStackTrace();
                // Removes the class entry, so neither "eb." name stays filed even if only one
                // lookup failed.
                sSubscriberInfoMap.remove(EbBridgeModule.class);
            }
        } else if (targetClass.equals(EbMediaBridgeModule.class)) {
            // Files the same four public names as the first four in the MediaBridgeModule branch,
            // here with access level "public" and with the Java method preloadMedia published as
            // "common.loadMedia". Because getSubscriberClassMap later points those four names at
            // MediaBridgeModule, a lookup by name never selects this branch; it runs only when
            // this class is passed to putSubscriberInfoMap directly.
            try {
                // preloadMedia
                putSubscriberInfo(EbMediaBridgeModule.class,
                        EbMediaBridgeModule.class.getDeclaredMethod("preloadMedia", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class ),
                        "common.loadMedia", "public",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "id", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_vid", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "mediaType", "", false)
                        });
                // playMedia
                putSubscriberInfo(EbMediaBridgeModule.class,
                        EbMediaBridgeModule.class.getDeclaredMethod("playMedia", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class ),
                        "common.playMedia", "public",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "id", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_vid", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "mediaType", "", false)
                        });
                // pauseMedia
                putSubscriberInfo(EbMediaBridgeModule.class,
                        EbMediaBridgeModule.class.getDeclaredMethod("pauseMedia", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class ),
                        "common.pauseMedia", "public",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "id", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_vid", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "mediaType", "", false)
                        });
                // stopMedia
                putSubscriberInfo(EbMediaBridgeModule.class,
                        EbMediaBridgeModule.class.getDeclaredMethod("stopMedia", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class ),
                        "common.stopMedia", "public",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "id", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_vid", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "mediaType", "", false)
                        });
            } catch (NoSuchMethodException e) {
                // The exception is logged and swallowed, so execution continues to the end of the
                // method with this class left unregistered.
                e.printStackTrace();
                // Clears any EbMediaBridgeModule methods already filed before the failing lookup.
                sSubscriberInfoMap.remove(EbMediaBridgeModule.class);
            }
        } else if (targetClass.equals(MediaBridgeModule.class)) {
            // Handlers here take extra parameters compared with the EbMediaBridgeModule versions:
            // playMedia adds a boolean and a string, pauseMedia and stopMedia add one string, and
            // stopMediaAll takes only the callback. Each getDeclaredMethod type list must match
            // the declared parameters in exact order and type, or the whole class is dropped.
            try {
                // loadMedia
                putSubscriberInfo(MediaBridgeModule.class,
                        MediaBridgeModule.class.getDeclaredMethod("loadMedia", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class ),
                        "common.loadMedia", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "id", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_vid", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "mediaType", "", false)
                        });
                // playMedia
                putSubscriberInfo(MediaBridgeModule.class,
                        MediaBridgeModule.class.getDeclaredMethod("playMedia", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, boolean.class, java.lang.String.class ),
                        "common.playMedia", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "id", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_vid", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "mediaType", "", false)
                                , new MethodParamInfo(0, boolean.class, "clearBlankness", false, false)
                                , new MethodParamInfo(0, java.lang.String.class, "recordUrl", "", false)
                        });
                // pauseMedia
                putSubscriberInfo(MediaBridgeModule.class,
                        MediaBridgeModule.class.getDeclaredMethod("pauseMedia", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class ),
                        "common.pauseMedia", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "id", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_vid", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "mediaType", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "recordUrl", "", false)
                        });
                // stopMedia
                putSubscriberInfo(MediaBridgeModule.class,
                        MediaBridgeModule.class.getDeclaredMethod("stopMedia", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class ),
                        "common.stopMedia", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "id", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "media_vid", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "mediaType", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "recordUrl", "", false)
                        });
                // stopMediaAll
                putSubscriberInfo(MediaBridgeModule.class,
                        MediaBridgeModule.class.getDeclaredMethod("stopMediaAll", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.stop_all_media", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
            } catch (NoSuchMethodException e) {
                // Logged only, so a missing media handler shows up as a stack trace and an absent
                // class entry, not as a thrown error.
                e.printStackTrace();
                // Removes every MediaBridgeModule method, so all five names, including
                // "common.stop_all_media", stop resolving to filed methods.
                sSubscriberInfoMap.remove(MediaBridgeModule.class);
            }
        } else if (targetClass.equals(CommonBridgeModule.class)) {
            // Files 32 handlers. getAppInfo and open are the only ones marked "SYNC"; the rest are
            // "ASYNC". Some public names differ from the Java method names: showCommonLoadingView
            // is "common.showLoading" and agreePrivacy uses the "eb." prefix although it lives in
            // this class. In setWebviewOptions the single JSONObject parameter is described with
            // the name "__all_params__".
            try {
                // getAppInfo
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("getAppInfo", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.getAppInfo", "protected",
                        "SYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // getNetInfo
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("getNetInfo", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.getNetInfo", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // open
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("open", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, boolean.class ),
                        "common.open", "protected",
                        "SYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "url", "", false)
                                , new MethodParamInfo(0, boolean.class, "close_self", false, false)
                        });
                // openWebView
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("openWebView", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, boolean.class, java.lang.String.class, boolean.class ),
                        "common.openWebView", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "url", "", false)
                                , new MethodParamInfo(0, boolean.class, "show_title_bar", false, false)
                                , new MethodParamInfo(0, java.lang.String.class, "title_bar_text", "", false)
                                , new MethodParamInfo(0, boolean.class, "refresh_after_back", false, false)
                        });
                // close
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("close", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.close", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // fetch
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("fetch", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, boolean.class ),
                        "common.fetch", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "method", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "header", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "params", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "data", "", false)
                                , new MethodParamInfo(0, boolean.class, "needCommonParams", false, false)
                        });
                // openThird
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("openThird", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class ),
                        "common.openThird", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "appName", "", false)
                        });
                // copyToClipboard
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("copyToClipboard", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, boolean.class, java.lang.String.class ),
                        "common.copyToClipboard", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "content", "", false)
                                , new MethodParamInfo(0, boolean.class, "showToast", false, false)
                                , new MethodParamInfo(0, java.lang.String.class, "toastText", "", false)
                        });
                // saveImage
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("saveImage", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class ),
                        "common.saveImage", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "imageBase64", "", false)
                        });
                // setBackIconVisibility
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("setBackIconVisibility", com.bytedance.sdk.bridge.model.BridgeCallback.class , boolean.class ),
                        "common.setBackIconVisibility", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, boolean.class, "visible", false, false)
                        });
                // back
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("back", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.back", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // showLoadingView
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("showLoadingView", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class ),
                        "common.showLoadingView", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "text", "", false)
                        });
                // hideLoadingView
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("hideLoadingView", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.hideLoadingView", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // log
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("log", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, int.class ),
                        "common.log", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "tag", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "msg", "", false)
                                , new MethodParamInfo(0, int.class, "level", 0, false)
                        });
                // notify
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("notify", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class ),
                        "common.notify", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "event", "", false)
                        });
                // hideLoading
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("hideLoading", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.hideLoading", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // alert
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("alert", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class ),
                        "common.alert", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "title", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "content", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "left_btn_text", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "right_btn_text", "", false)
                        });
                // hasPermission
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("hasPermission", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class ),
                        "common.hasPermission", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "permissionName", "", false)
                        });
                // toast
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("toast", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, int.class ),
                        "common.toast", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "text", "", false)
                                , new MethodParamInfo(0, int.class, "icon_type", 0, false)
                        });
                // share
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("share", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, org.json.JSONArray.class ),
                        "common.share", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "platform", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "title", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "desc", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "imageUrl", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "h5Url", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "imageBase64", "", false)
                                , new MethodParamInfo(0, org.json.JSONArray.class, "extraEntry", null, false)
                        });
                // track
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("track", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, org.json.JSONObject.class ),
                        "common.track", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "event", "", false)
                                , new MethodParamInfo(0, org.json.JSONObject.class, "params", null, false)
                        });
                // broadcast
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("broadcast", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, org.json.JSONObject.class ),
                        "common.broadcast", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "event", "", false)
                                , new MethodParamInfo(0, org.json.JSONObject.class, "extra", null, false)
                        });
                // setWebviewOptions
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("setWebviewOptions", com.bytedance.sdk.bridge.model.BridgeCallback.class , org.json.JSONObject.class ),
                        "common.setWebviewOptions", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, org.json.JSONObject.class, "__all_params__", null, false)
                        });
                // payOrder
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("payOrder", com.bytedance.sdk.bridge.model.BridgeCallback.class , java.lang.String.class, java.lang.String.class ),
                        "common.payOrder", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, java.lang.String.class, "payInfo", "", false)
                                , new MethodParamInfo(0, java.lang.String.class, "platform", "", false)
                        });
                // showCommonLoadingView
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("showCommonLoadingView", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.showLoading", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // h5MonitorTrack
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("h5MonitorTrack", com.bytedance.sdk.bridge.model.BridgeCallback.class , org.json.JSONObject.class, org.json.JSONObject.class, org.json.JSONObject.class, org.json.JSONArray.class, org.json.JSONObject.class ),
                        "common.h5MonitorTrack", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                                , new MethodParamInfo(0, org.json.JSONObject.class, "performance", null, false)
                                , new MethodParamInfo(0, org.json.JSONObject.class, "renderSuccess", null, false)
                                , new MethodParamInfo(0, org.json.JSONObject.class, "renderFailure", null, false)
                                , new MethodParamInfo(0, org.json.JSONArray.class, "business", null, false)
                                , new MethodParamInfo(0, org.json.JSONObject.class, "dimension", null, false)
                        });
                // onBack
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("onBack", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.onBack", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // onLoginStateChanged
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("onLoginStateChanged", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.onLoginStateChanged", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // onBroadcast
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("onBroadcast", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.onBroadcast", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // onPageVisible
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("onPageVisible", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.onPageVisible", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // onPageInvisible
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("onPageInvisible", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "common.onPageInvisible", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
                // agreePrivacy
                putSubscriberInfo(CommonBridgeModule.class,
                        CommonBridgeModule.class.getDeclaredMethod("agreePrivacy", com.bytedance.sdk.bridge.model.BridgeCallback.class ),
                        "eb.agreePrivacy", "protected",
                        "ASYNC", new MethodParamInfo[]{
                                new MethodParamInfo(1)
                        });
            } catch (NoSuchMethodException e) {
                // As in the other branches, the exception is printed and swallowed, and control
                // falls out of the method.
                e.printStackTrace();
                // With 32 methods in one try, a single mismatched signature removes the entire
                // CommonBridgeModule entry, so every "common." name this class serves loses its
                // filed method at once.
                sSubscriberInfoMap.remove(CommonBridgeModule.class);
            }
        }
    }

    /**
     * Files one reflected method under its class, creating the class container on first use. The
     * descriptor array is positional: the single-argument MethodParamInfo(1) always comes first,
     * matching the BridgeCallback parameter. Then one five-argument descriptor follows for each
     * remaining Java parameter in declaration order. Its fourth value is "" for String, 0 for int,
     * false for boolean and null for the JSON types. Every call in this class keeps the array the
     * same length and order as the reflected method's parameters.
     */
    private static void putSubscriberInfo(Class<?> mClass, Method mMethod, String publicName, String accessLevel, String runtimeType, MethodParamInfo[] methodParamInfoArray) {
        // Marks the Method accessible before filing it, so the module methods, which need not be
        // public, can be invoked through reflection later without an IllegalAccessException.
        mMethod.setAccessible(true);
        // Either the existing container for the class or a new one; nothing here ever stores a
        // null value for a class key.
        BridgeMethodInfo bridgeMethodInfo;

        // The first handler of a class creates the container; each later handler of the same class
        // reuses it, so all of a class's methods sit in one BridgeMethodInfo.
        if (sSubscriberInfoMap.containsKey(mClass)) {
            // Reusing the stored object matters because getSubscriberInfoMap hands callers the
            // same BridgeMethodInfo references, so methods added here later appear there too.
            bridgeMethodInfo = sSubscriberInfoMap.get(mClass);
        } else {
            // After a NoSuchMethodException removes a class, the next successful registration
            // lands here and starts a new container, which callers holding the old reference do
            // not see.
            bridgeMethodInfo = new BridgeMethodInfo();
            // Stored before any method is added, so the class is present in the map even while its
            // first putMethod runs.
            sSubscriberInfoMap.put(mClass, bridgeMethodInfo);
        }

        // The public name serves both as the putMethod key and as a field of the BridgeMethod. Two
        // handlers of one class with the same public name would be handed to putMethod under one
        // key.
        bridgeMethodInfo.putMethod(publicName, new BridgeMethod(mMethod, publicName, accessLevel, runtimeType, methodParamInfoArray));
    }

    /**
     * Entry point for resolving one bridge name. It loads only the class behind that name but
     * returns everything loaded so far.
     */
    @Override
    public void getSubscriberInfoMap(Map<Class<?>, BridgeMethodInfo> subscriberInfoMap, String bridge) {
        // The name table is built only while it is empty, so through this path it is filled once
        // per process. On the first call it ends up with 41 distinct names from 46 puts, because
        // five names are put twice.
        if (sClassNameMap.isEmpty()) {
            // Must run before the containsKey check below; otherwise the first lookup would find
            // an empty table and load nothing.
            getSubscriberClassMap();
        }

        // 根据方法名找到对应类，按需加载
        if (sClassNameMap.containsKey(bridge)) {
            // Trace: "common.toast" maps to CommonBridgeModule, which files its 32 handlers in one
            // container. A following call with "common.playMedia" maps to MediaBridgeModule and
            // adds a second class key with five handlers. An unknown or null name matches nothing,
            // since no null key is ever put, and loads no class.
            putSubscriberInfoMap(sClassNameMap.get(bridge));
        }
        // Copies every class entry filed so far, not just the one for the requested name. putAll
        // copies references, so the caller's map shares the BridgeMethodInfo containers held in
        // sSubscriberInfoMap.
        subscriberInfoMap.putAll(sSubscriberInfoMap);
        // Reached for unknown names too; the caller then gets only the classes loaded by earlier
        // calls, or nothing if none were loaded.
        return;
    }

    /**
     * Fills the name-to-class table in a fixed order, one try block per class group. An exception
     * in one group leaves that group's earlier puts in place and does not stop the later groups.
     * Order matters, because a name put twice keeps the class from its last put.
     */
    private void getSubscriberClassMap() {
        // Lifecycle group: three names, of which "common.hideLoading" is later overwritten by the
        // CommonBridgeModule group.
        try {
            sClassNameMap.put("common.hideLoading", CommonLifeCycleBridgeModule.class);
            sClassNameMap.put("common.pageRenderSuccess", CommonLifeCycleBridgeModule.class);
            sClassNameMap.put("common.pageRenderFailure", CommonLifeCycleBridgeModule.class);
        } catch (Exception e) {
            // Printed only; the table keeps whatever puts completed before the exception.
            e.printStackTrace();
        }

        // The two "eb." names here are not shared with any other group, so they always resolve to
        // EbBridgeModule.
        try {
            sClassNameMap.put("eb.changeReadingLevel", EbBridgeModule.class);
            sClassNameMap.put("eb.showTaskCardAnimation", EbBridgeModule.class);
        } catch (Exception e) {
            // Logged and swallowed, matching every other group.
            e.printStackTrace();
        }
        // These four puts are written first and then replaced by the next group, so after the
        // method finishes none of the names resolve to EbMediaBridgeModule.
        try {
            sClassNameMap.put("common.loadMedia", EbMediaBridgeModule.class);
            sClassNameMap.put("common.playMedia", EbMediaBridgeModule.class);
            sClassNameMap.put("common.pauseMedia", EbMediaBridgeModule.class);
            sClassNameMap.put("common.stopMedia", EbMediaBridgeModule.class);
        } catch (Exception e) {
            // Logged only.
            e.printStackTrace();
        }
        // Runs after the EbMediaBridgeModule group, so its puts for the four shared names
        // overwrite that group's and decide the final class for them.
        try {
            // From here the four shared media names resolve to MediaBridgeModule. A lookup of any
            // of them reflects this class with its longer parameter lists, not
            // EbMediaBridgeModule's.
            sClassNameMap.put("common.loadMedia", MediaBridgeModule.class);
            sClassNameMap.put("common.playMedia", MediaBridgeModule.class);
            sClassNameMap.put("common.pauseMedia", MediaBridgeModule.class);
            sClassNameMap.put("common.stopMedia", MediaBridgeModule.class);
            // The only media name with no earlier put, so it has just one class.
            sClassNameMap.put("common.stop_all_media", MediaBridgeModule.class);
        } catch (Exception e) {
            // Logged only.
            e.printStackTrace();
        }
        // Largest group: 32 names, one per handler filed in the CommonBridgeModule branch, listed
        // in the same order.
        try {
            // getAppInfo is one of the two handlers marked "SYNC" in putSubscriberInfoMap.
            sClassNameMap.put("common.getAppInfo", CommonBridgeModule.class);
            sClassNameMap.put("common.getNetInfo", CommonBridgeModule.class);
            sClassNameMap.put("common.open", CommonBridgeModule.class);
            sClassNameMap.put("common.openWebView", CommonBridgeModule.class);
            sClassNameMap.put("common.close", CommonBridgeModule.class);
            sClassNameMap.put("common.fetch", CommonBridgeModule.class);
            sClassNameMap.put("common.openThird", CommonBridgeModule.class);
            sClassNameMap.put("common.copyToClipboard", CommonBridgeModule.class);
            sClassNameMap.put("common.saveImage", CommonBridgeModule.class);
            sClassNameMap.put("common.setBackIconVisibility", CommonBridgeModule.class);
            sClassNameMap.put("common.back", CommonBridgeModule.class);
            sClassNameMap.put("common.showLoadingView", CommonBridgeModule.class);
            sClassNameMap.put("common.hideLoadingView", CommonBridgeModule.class);
            sClassNameMap.put("common.log", CommonBridgeModule.class);
            sClassNameMap.put("common.notify", CommonBridgeModule.class);
            sClassNameMap.put("common.hideLoading", CommonBridgeModule.class);
            sClassNameMap.put("common.alert", CommonBridgeModule.class);
            sClassNameMap.put("common.hasPermission", CommonBridgeModule.class);
            sClassNameMap.put("common.toast", CommonBridgeModule.class);
            sClassNameMap.put("common.share", CommonBridgeModule.class);
            sClassNameMap.put("common.track", CommonBridgeModule.class);
            sClassNameMap.put("common.broadcast", CommonBridgeModule.class);
            sClassNameMap.put("common.setWebviewOptions", CommonBridgeModule.class);
            sClassNameMap.put("common.payOrder", CommonBridgeModule.class);
            // Public name differs from the Java method, which is showCommonLoadingView.
            sClassNameMap.put("common.showLoading", CommonBridgeModule.class);
            sClassNameMap.put("common.h5MonitorTrack", CommonBridgeModule.class);
            sClassNameMap.put("common.onBack", CommonBridgeModule.class);
            sClassNameMap.put("common.onLoginStateChanged", CommonBridgeModule.class);
            sClassNameMap.put("common.onBroadcast", CommonBridgeModule.class);
            sClassNameMap.put("common.onPageVisible", CommonBridgeModule.class);
            sClassNameMap.put("common.onPageInvisible", CommonBridgeModule.class);
            // Uses the "eb." prefix but resolves to CommonBridgeModule, matching the branch where
            // agreePrivacy is filed.
            sClassNameMap.put("eb.agreePrivacy", CommonBridgeModule.class);
        } catch (Exception e) {
            // Logged only; puts completed before an exception stay in the table.
            e.printStackTrace();
        }

    }

    /**
     * Returns the full name-to-class table without loading any class methods.
     */
    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> subscriberClassMap) {
        // Unlike getSubscriberInfoMap, this rebuilds the table on every call. Because the same
        // puts run in the same order, the table ends with the same 41 names and the same winners
        // each time.
        getSubscriberClassMap();
        // Copies all names, including the shared ones, each with only its final class, so callers
        // never see EbMediaBridgeModule here.
        subscriberClassMap.putAll(sClassNameMap);
    }
}
