package com.bytedance.ug.sdk.share.api.callback;

/**
 * Handed to a host that takes over a share (PanelListener.onItemShare, ShareGate.handleShare).
 */
public interface ShareResultCallback {
}
