package com.bytedance.ug.sdk.share.api.host;

/**
 * A host hook ShareConfig carries; the SDK calls none of its members yet.
 */
public interface ShareBridge {
}
