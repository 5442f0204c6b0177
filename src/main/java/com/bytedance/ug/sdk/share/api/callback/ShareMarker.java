/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.bytedance.ug.sdk.share.api.callback;

public interface ShareMarker {
}
