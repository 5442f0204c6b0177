/*
 * Implements ShareTarget with no members; ShareChannel.getItemType returns a new instance of it.
 */
package com.dallaren.android.eb.share;

public final class EmptySharePanel implements com.bytedance.ug.sdk.share.api.panel.ShareTarget {
}
