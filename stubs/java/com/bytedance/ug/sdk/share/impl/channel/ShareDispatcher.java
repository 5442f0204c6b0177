/* Stand-in for the share SDK's channel dispatcher: WeChat goes through the WeChat OpenSDK, QQ through its
   app's send intent, a link to the clipboard; each result is reported to the content's event callback. */
package com.bytedance.ug.sdk.share.impl.channel;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.PermissionState;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShareDispatcher {
    public static final int SUCCESS = 10000;
    public static final int FAILED = 10001;
    public static final int CANCELED = 10002;
    public static final int NOT_INSTALLED = 10011;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Shares sent to WeChat by their transaction, until WeChat answers. */
    private static final Map<String, ShareContent> SENT_TO_WECHAT = new ConcurrentHashMap<>();

    /** Shares the content to its channel; false when the channel could not take it. */
    public static boolean share(Context context, ShareContent content) {
        if (context == null || content == null || content.getShareChanelType() == null) {
            return false;
        }
        switch (content.getShareChanelType()) {
            case WX:
            case WX_TIMELINE:
                return shareToWeChat(context, content);
            case QQ:
            case QZONE:
                return shareToQQ(context, content);
            case COPY_LINK:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                String text = content.getShareTextProvider() == null ? null
                        : content.getShareTextProvider().getShareText(content);
                clipboard.setPrimaryClip(ClipData.newPlainText("share", text != null ? text : content.getTargetUrl()));
                PermissionState.record(SUCCESS, content);
                return true;
            default:
                return false;
        }
    }

    private static boolean shareToWeChat(Context context, ShareContent content) {
        String appId = ShareFeatureSwitch.manager.getPlatformKey("wechat");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            PermissionState.record(NOT_INSTALLED, content);
            return false;
        }
        api.registerApp(appId);
        WXMediaMessage message = new WXMediaMessage();
        message.title = content.getTitle();
        message.description = content.getText();
        if (!TextUtils.isEmpty(content.getTargetUrl())) {
            message.mediaObject = new WXWebpageObject(content.getTargetUrl());
        } else if (content.getImage() != null) {
            message.mediaObject = new WXImageObject(content.getImage());
        } else {
            message.mediaObject = new WXTextObject(content.getText() != null ? content.getText() : content.getTitle());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = content.getShareId();
        req.message = message;
        req.scene = content.getShareChanelType() == ShareChannelType.WX_TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            PermissionState.record(FAILED, content);
            return false;
        }
        if (req.transaction != null) {
            SENT_TO_WECHAT.put(req.transaction, content);
        }
        return true;
    }

    /** WeChat's answer to a share: reported to the content sent under that transaction. */
    public static void onWeChatResult(String transaction, int errCode, String errStr) {
        ShareContent content = transaction == null ? null : SENT_TO_WECHAT.remove(transaction);
        if (content == null || content.getEventCallback() == null) {
            return;
        }
        int code = errCode == BaseResp.ErrCode.ERR_OK ? SUCCESS
                : errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? CANCELED : FAILED;
        PermissionState state = new PermissionState(code, content.getShareChanelType());
        state.detailErrorCode = errCode;
        state.errorMsg = errStr;
        content.getEventCallback().onPermissionRequest(state);
    }

    private static boolean shareToQQ(Context context, ShareContent content) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PermissionState.record(NOT_INSTALLED, content);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(content.getTargetUrl()) ? content.getText() : content.getTargetUrl())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PermissionState.record(NOT_INSTALLED, content);
            return false;
        }
        PermissionState.record(SUCCESS, content);
        return true;
    }
}
