/* Stand-in for the share SDK's WeChat entry activity: WeChat opens it with its answer to a share, which the
   WeChat OpenSDK hands over here and ShareDispatcher reports to the share's content. */
package com.bytedance.ug.sdk.share.channel.wechat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ug.sdk.share.impl.channel.ShareDispatcher;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        String appId = ShareFeatureSwitch.manager.getPlatformKey("wechat");
        if (!WXAPIFactory.createWXAPI(this, appId, false).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            ShareDispatcher.onWeChatResult(resp.transaction, resp.errCode, resp.errStr);
        }
        finish();
    }
}
