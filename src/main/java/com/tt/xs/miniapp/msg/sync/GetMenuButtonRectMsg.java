/*
 * Answers a synchronous API call under the name returned by getName. It builds a fixed result
 * object and returns it through the base class success helper, or through its failure helper if
 * building throws.
 */
package com.tt.xs.miniapp.msg.sync;

import com.tt.xs.miniapp.msg.core.BaseSyncMsgCtrl;
import com.tt.xs.miniapphost.AppBrandLogger;

import org.json.JSONObject;

/**
 * 获取菜单按钮（胶囊）的布局位置，各值均返回 0
 */
public final class GetMenuButtonRectMsg extends BaseSyncMsgCtrl {
    public GetMenuButtonRectMsg(String apiName) {
        super(apiName);
    }

    @Override
    public String getName() {
        return "getMenuButtonBoundingClientRect";
    }

    @Override
    public String invokeSync() {
        try {
            // JSONObject.put can throw the checked JSONException, so building happens inside the
            // try. Any failure is logged and turned into a failed response.
            JSONObject resultJo = new JSONObject();
            resultJo.put("errMsg", "getMenuButtonLayout:ok");
            resultJo.put("width", 0);
            resultJo.put("height", 0);
            resultJo.put("top", 0);
            resultJo.put("right", 0);
            resultJo.put("bottom", 0);
            resultJo.put("left",0);

            return successWithData(resultJo);
        } catch (Exception e) {
            AppBrandLogger.e("SyncMsgCtrl", e);
            return failWithError(e);
        }
    }
}
