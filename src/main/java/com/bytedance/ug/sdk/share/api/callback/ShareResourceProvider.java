package com.bytedance.ug.sdk.share.api.callback;

/**
 * The host's share resources a direct share carries; the SDK reads none of them yet.
 */
public interface ShareResourceProvider {
}
