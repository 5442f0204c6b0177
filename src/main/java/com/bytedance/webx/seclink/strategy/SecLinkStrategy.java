/*
 * Answers the two checks SecWebWebview makes before allowing back navigation.
 */
package com.bytedance.webx.seclink.strategy;

public interface SecLinkStrategy {
    boolean isBlocked();
    boolean canGoBack();
}
