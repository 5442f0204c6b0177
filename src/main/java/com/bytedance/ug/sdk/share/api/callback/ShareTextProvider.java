package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * The host's text for a content shared as text (a copied link); null keeps the content's link.
 */
public interface ShareTextProvider {
    String getShareText(ShareContent content);
}
