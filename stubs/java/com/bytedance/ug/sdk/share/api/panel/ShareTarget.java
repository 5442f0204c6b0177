/* Stand-in for the share SDK's panel item target type (a channel or another panel action). */
package com.bytedance.ug.sdk.share.api.panel;

public interface ShareTarget {
}
