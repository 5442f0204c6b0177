package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import java.util.List;

/**
 * 接口描述: //分享面板结果回调
 */
public interface ShareInfoListener {
    /**
     * 分享面板回调
     */
    void onSuccess(List<ShareInfo> shareInfos);

    /**
     * 分享面板失败
     */
    void onFailed();

}
