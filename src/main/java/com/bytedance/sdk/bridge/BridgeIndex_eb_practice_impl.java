/*
 * Builds a static, reflection-based table that maps three bridge classes to their callable
 * methods. Each method is exposed under a dotted name such as "eb.doMotivate", with an access
 * level, a thread mode and parameter descriptions. The static initializer resolves each method
 * with getDeclaredMethod and feeds it through putSubscriberInfo, which groups the methods per
 * class in SUBSCRIBER_INDEX. Callers then copy the finished table into their own map with
 * getSubscriberInfoMap; class initialization runs the static block first, so the table is complete
 * before that copy happens.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.BridgeCallback;
import com.dallaren.android.eb.practice.impl.bridge2.AnimationBridge;
import com.dallaren.android.eb.practice.impl.bridge2.MediaBridgeModule2;
import com.dallaren.android.eb.practice.impl.bridge2.PracticeBridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeIndex_eb_practice_impl {
    /**
     * Keyed by bridge class; each value collects that class's registered methods. It is written
     * only by the static block and read by getSubscriberInfoMap.
     */
    private static Map<Class<?>, BridgeMethodInfo> SUBSCRIBER_INDEX = new HashMap();

    // Registers a bridge method under its JS name for the given bridge class.
    private static void putSubscriberInfo(Class<?> bridgeClass, Method method, String methodName, String access, String threadMode, MethodParamInfo[] params) {
        // Lets later reflective calls reach the method even when it is not public.
        method.setAccessible(true);
        // Reuses the class's existing BridgeMethodInfo when there is one, so methods added for the
        // same class accumulate in one entry instead of replacing each other; the put on the next
        // line then just stores the same object again.
        BridgeMethodInfo bridgeMethodInfo = SUBSCRIBER_INDEX.containsKey(bridgeClass) ? SUBSCRIBER_INDEX.get(bridgeClass) : new BridgeMethodInfo();
        SUBSCRIBER_INDEX.put(bridgeClass, bridgeMethodInfo);
        bridgeMethodInfo.putMethod(methodName, new BridgeMethod(method, methodName, access, threadMode, params));
    }

    // A bridge class whose methods cannot all be resolved is left out entirely.
    static {
        // Each bridge class gets its own try block, so a missing method in one class does not drop
        // the others. If getDeclaredMethod throws partway through, the methods registered earlier
        // in the same block are already in the table, which is why the catch removes the whole
        // class.
        try {
            Class<MediaBridgeModule2> bridgeClass = MediaBridgeModule2.class;
            // The first descriptor, built from a single argument, lines up with the BridgeCallback
            // parameter; each later one gives the Java type, a key, a default and a flag, in the
            // same order as the remaining declared parameters. Here "preloadMedia" is exposed as
            // "common.loadMedia".
            putSubscriberInfo(bridgeClass, bridgeClass.getDeclaredMethod("preloadMedia", new Class[]{BridgeCallback.class, String.class, String.class, String.class, String.class}), "common.loadMedia", "public", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1),
                    new MethodParamInfo(0, String.class, "id", "", false),
                    new MethodParamInfo(0, String.class, "media_url", "", false),
                    new MethodParamInfo(0, String.class, "media_vid", "", false),
                    new MethodParamInfo(0, String.class, "mediaType", "", false)});
            // All four media methods share one signature and the same four string keys, each
            // defaulting to an empty string.
            Class<MediaBridgeModule2> bridgeClass2 = MediaBridgeModule2.class;
            putSubscriberInfo(bridgeClass2, bridgeClass2.getDeclaredMethod("playMedia", new Class[]{BridgeCallback.class, String.class, String.class, String.class, String.class}), "common.playMedia", "public", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1),
                    new MethodParamInfo(0, String.class, "id", "", false),
                    new MethodParamInfo(0, String.class, "media_url", "", false),
                    new MethodParamInfo(0, String.class, "media_vid", "", false),
                    new MethodParamInfo(0, String.class, "mediaType", "", false)});
            Class<MediaBridgeModule2> bridgeClass3 = MediaBridgeModule2.class;
            putSubscriberInfo(bridgeClass3, bridgeClass3.getDeclaredMethod("pauseMedia", new Class[]{BridgeCallback.class, String.class, String.class, String.class, String.class}), "common.pauseMedia", "public", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1),
                    new MethodParamInfo(0, String.class, "id", "", false),
                    new MethodParamInfo(0, String.class, "media_url", "", false),
                    new MethodParamInfo(0, String.class, "media_vid", "", false),
                    new MethodParamInfo(0, String.class, "mediaType", "", false)});
            Class<MediaBridgeModule2> bridgeClass4 = MediaBridgeModule2.class;
            putSubscriberInfo(bridgeClass4, bridgeClass4.getDeclaredMethod("stopMedia", new Class[]{BridgeCallback.class, String.class, String.class, String.class, String.class}), "common.stopMedia", "public", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1),
                    new MethodParamInfo(0, String.class, "id", "", false),
                    new MethodParamInfo(0, String.class, "media_url", "", false),
                    new MethodParamInfo(0, String.class, "media_vid", "", false),
                    new MethodParamInfo(0, String.class, "mediaType", "", false)});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            SUBSCRIBER_INDEX.remove(MediaBridgeModule2.class);
        }
        try {
            Class<PracticeBridge> bridgeClass5 = PracticeBridge.class;
            putSubscriberInfo(bridgeClass5, bridgeClass5.getDeclaredMethod("enterSuccessPage", new Class[]{BridgeCallback.class, String.class}), "eb.sendCharacterSuccess", "public", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1),
                    new MethodParamInfo(0, String.class, "study_id", "", false)});
            Class<PracticeBridge> bridgeClass6 = PracticeBridge.class;
            putSubscriberInfo(bridgeClass6, bridgeClass6.getDeclaredMethod("onWebViewBridgeReady", new Class[]{BridgeCallback.class}), "eb.webviewBridgeReady", "public", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1)});
            Class<PracticeBridge> bridgeClass7 = PracticeBridge.class;
            // Integer.TYPE is primitive int, so the lookup matches a method declared with int, not
            // Integer; the default is passed boxed as Integer.valueOf(0).
            putSubscriberInfo(bridgeClass7, bridgeClass7.getDeclaredMethod("doMotivate", new Class[]{BridgeCallback.class, Integer.TYPE}), "eb.doMotivate", "public", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1),
                    new MethodParamInfo(0, Integer.TYPE, "star", Integer.valueOf(0), false)});
            Class<PracticeBridge> bridgeClass8 = PracticeBridge.class;
            putSubscriberInfo(bridgeClass8, bridgeClass8.getDeclaredMethod("toggleQuitModal", new Class[]{BridgeCallback.class, Integer.TYPE}), "eb.toggleQuitModal", "public", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1),
                    new MethodParamInfo(0, Integer.TYPE, "type", Integer.valueOf(0), false)});
            Class<PracticeBridge> bridgeClass9 = PracticeBridge.class;
            // Unlike the other PracticeBridge entries, this one is registered with "protected"
            // access, and its JSONObject parameter defaults to null instead of an empty string.
            putSubscriberInfo(bridgeClass9, bridgeClass9.getDeclaredMethod("track", new Class[]{BridgeCallback.class, String.class, JSONObject.class}), "eb.practiceTrack", "protected", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1),
                    new MethodParamInfo(0, String.class, "event", "", false),
                    new MethodParamInfo(0, JSONObject.class, "params", null, false)});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            SUBSCRIBER_INDEX.remove(PracticeBridge.class);
        }
        try {
            Class<AnimationBridge> bridgeClass10 = AnimationBridge.class;
            // Every AnimationBridge entry takes only the callback and is registered as
            // "protected".
            putSubscriberInfo(bridgeClass10, bridgeClass10.getDeclaredMethod("onAnimationFinished", new Class[]{BridgeCallback.class}), "eb.onAnimationFinished", "protected", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1)});
            Class<AnimationBridge> bridgeClass11 = AnimationBridge.class;
            putSubscriberInfo(bridgeClass11, bridgeClass11.getDeclaredMethod("onTriggerGoBack", new Class[]{BridgeCallback.class}), "eb.onTriggerGoBack", "protected", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1)});
            Class<AnimationBridge> bridgeClass12 = AnimationBridge.class;
            putSubscriberInfo(bridgeClass12, bridgeClass12.getDeclaredMethod("onTriggerPlayGame", new Class[]{BridgeCallback.class}), "eb.onTriggerPlayGame", "protected", "ASYNC", new MethodParamInfo[]{
                    new MethodParamInfo(1)});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            SUBSCRIBER_INDEX.remove(AnimationBridge.class);
        }
    }

    /**
     * putAll copies entries into the caller's map and replaces any entry it already holds for the
     * same class; the BridgeMethodInfo values are shared by reference, not copied.
     */
    public static void getSubscriberInfoMap(Map<Class<?>, BridgeMethodInfo> map) {
        map.putAll(SUBSCRIBER_INDEX);
    }
}
