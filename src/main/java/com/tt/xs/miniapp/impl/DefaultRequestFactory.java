/*
 * Maps the API names a game calls to the handlers that serve them. createFrontend builds async
 * handlers that answer through the ResultCallback with their callback id. createMsg builds the two
 * sync handlers from the raw argument. createNative builds host-side handlers bound to a
 * MiniAppContext. Each method returns null for a name it does not list.
 */
package com.tt.xs.miniapp.impl;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.msg.CheckSessionHandler;
import com.tt.xs.miniapp.msg.ClearStorageHandler;
import com.tt.xs.miniapp.msg.CreateInvitePanelHandler;
import com.tt.xs.miniapp.msg.GetBatteryInfoHandler;
import com.tt.xs.miniapp.msg.GetFileInfoCtrl;
import com.tt.xs.miniapp.msg.GetSettingCtrl;
import com.tt.xs.miniapp.msg.GetStorageInfoCtrl;
import com.tt.xs.miniapp.msg.GetSystemInfoCtrl;
import com.tt.xs.miniapp.msg.RemoveSavedFileApi;
import com.tt.xs.miniapp.msg.SaveFileApi;
import com.tt.xs.miniapp.msg.SetKeepScreenOnApi;
import com.tt.xs.miniapp.msg.SystemLogHandler;
import com.tt.xs.miniapp.msg.VibrateLongHandler;
import com.tt.xs.miniapp.msg.VibrateShortHandler;
import com.tt.xs.miniapp.msg.compress.ImageCompressHandler;
import com.tt.xs.miniapp.msg.core.BaseSyncMsgCtrl;
import com.tt.xs.miniapp.msg.core.SyncSystemInfoCtrl;
import com.tt.xs.miniapp.msg.file.FileApiHandler;
import com.tt.xs.miniapp.msg.gameRecord.ApiOperateScreenRecorderCtrl;
import com.tt.xs.miniapp.msg.gameRecord.ApiShareVideoCtrl;
import com.tt.xs.miniapp.msg.sync.GetMenuButtonRectMsg;
import com.tt.xs.miniapp.net.DownloadTaskRequest;
import com.tt.xs.miniapp.net.download.OperateDownloadTaskImpl;
import com.tt.xs.miniapp.phone.MakePhoneCallApi;
import com.tt.xs.miniapp.toast.HideToast;
import com.tt.xs.miniapp.toast.ShowToast;
import com.tt.xs.option.api.RequestOption;
import com.tt.xs.option.api.ResultCallback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The runtime's own APIs by name: async ones answer through the callback, sync ones at once, and
 * the native ones are the host-side APIs (toast, phone, download tasks).
 */
public final class DefaultRequestFactory implements RequestOption.RequestFactory {
    /**
     * The single instance; the private constructor means all callers share it. It holds no state
     * besides the constant name set.
     */
    public static final DefaultRequestFactory INSTANCE = new DefaultRequestFactory();

    /**
     * File system API names, all served by one FileApiHandler that takes the name. They are
     * checked before the switch, so these names never reach it.
     */
    static final Set<String> FILE_APIS = new HashSet<>(Arrays.asList("rename", "mkdir", "access", "rmdir",
            "readFile", "writeFile", "unzip", "copyFile", "readdir", "stat", "unlink"));

    private DefaultRequestFactory() {
    }

    /** type is the API's name; args its JSON arguments (the handlers keep them as their apiName). */
    @Override
    public ApiHandler createFrontend(String type, String args, int callbackId, ResultCallback callback) {
        // For example, "readFile" gives a FileApiHandler with type "readFile", while
        // "getSystemInfo" falls through to the switch.
        if (FILE_APIS.contains(type)) {
            return new FileApiHandler(type, args, callbackId, callback);
        }
        // Names match exactly and case-sensitively. A name not listed here, such as
        // "getSystemInfoSync", yields null.
        switch (type) {
            case "getSystemInfo":
                return new GetSystemInfoCtrl(args, callbackId, callback);
            case "getStorageInfo":
                return new GetStorageInfoCtrl(args, callbackId, callback);
            case "clearStorage":
                return new ClearStorageHandler(args, callbackId, callback);
            case "getFileInfo":
                return new GetFileInfoCtrl(args, callbackId, callback);
            case "saveFile":
                return new SaveFileApi(args, callbackId, callback);
            case "removeSavedFile":
                return new RemoveSavedFileApi(args, callbackId, callback);
            case "setKeepScreenOn":
                return new SetKeepScreenOnApi(args, callbackId, callback);
            case "vibrateShort":
                return new VibrateShortHandler(args, callbackId, callback);
            case "vibrateLong":
                return new VibrateLongHandler(args, callbackId, callback);
            case "getBatteryInfo":
                return new GetBatteryInfoHandler(args, callbackId, callback);
            case "checkSession":
                return new CheckSessionHandler(args, callbackId, callback);
            case "getSetting":
                return new GetSettingCtrl(args, callbackId, callback);
            case "systemLog":
                return new SystemLogHandler(args, callbackId, callback);
            case "createInvitePanel":
                return new CreateInvitePanelHandler(args, callbackId, callback);
            case "compressImage":
                return new ImageCompressHandler(args, callbackId, callback);
            case "operateScreenRecorder":
                return new ApiOperateScreenRecorderCtrl(args, callbackId, callback);
            case "shareVideo":
                return new ApiShareVideoCtrl(args, callbackId, callback);
            // Unknown names return null rather than throwing.
            default:
                return null;
        }
    }

    @Override
    public BaseSyncMsgCtrl createMsg(String type, String argument) {
        // Sync APIs answer at once through a BaseSyncMsgCtrl built from the argument string. The
        // names are compared with equals on the constant, so a null type gives null.
        if ("getSystemInfoSync".equals(type)) {
            return new SyncSystemInfoCtrl(argument);
        }
        if ("getMenuButtonBoundingClientRect".equals(type)) {
            return new GetMenuButtonRectMsg(argument);
        }
        return null;
    }

    /** The host-side APIs; null for other names. */
    public com.tt.xs.miniapphost.ApiHandler createNative(String type, MiniAppContext context) {
        // Each call builds a new handler bound to the given app context, so no handler is shared
        // between calls or apps.
        switch (type) {
            case "showToast":
                return new ShowToast(context);
            case "hideToast":
                return new HideToast(context);
            case "makePhoneCall":
                return new MakePhoneCallApi(context);
            case "createDownloadTask":
                return new DownloadTaskRequest(context);
            case "operateDownloadTask":
                return new OperateDownloadTaskImpl(context);
            case "createSocketTask":
                return new com.tt.xs.miniapp.socket.CreateSocketTaskImpl(context);
            case "operateSocketTask":
                return new com.tt.xs.miniapp.socket.OperateSocketTaskImpl(context);
            // Any other name gives null here, including all of the frontend and sync API names.
            default:
                return null;
        }
    }
}
