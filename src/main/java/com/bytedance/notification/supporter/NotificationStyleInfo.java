/*
 * Notification configuration with fixed defaults. No code here assigns to its fields after they
 * are initialized, so it always reports style index 0, priority -1 and a null app name.
 */
package com.bytedance.notification.supporter;

import com.bytedance.notification.NotificationStyle;
import com.bytedance.notification.api.NotificationConfig;

public final class NotificationStyleInfo implements NotificationConfig {
    /**
     * These copy the enum's style indexes into int constants for use elsewhere.
     */
    public static final int normalStyleIndex = NotificationStyle.NORMAL.styleIndex;
    public static final int smallPictureStyleIndex = NotificationStyle.SMALL_PICTURE.styleIndex;
    private int priority = -1;
    private int styleIndex;
    private String mAppName;

    @Override // com.bytedance.notification.api.NotificationConfig
    public int getStyleIndex() {
        return this.styleIndex;
    }

    @Override // com.bytedance.notification.api.NotificationConfig
    public int getPriority() {
        return this.priority;
    }

    @Override // com.bytedance.notification.api.NotificationConfig
    public String getAppName() {
        return this.mAppName;
    }
}
