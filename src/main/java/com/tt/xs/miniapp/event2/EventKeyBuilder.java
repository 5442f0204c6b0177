/*
 * Forms an event key from the event name, "@", and the StringUtils2.md5Hex digest of appKey plus
 * pagePath.
 */
package com.tt.xs.miniapp.event2;

import com.tt.xs.miniapphost.util.StringUtils2;

public final class EventKeyBuilder {

    public static String buildKey(String appKey, MiniAppEvent event) {
        return event.eventName + "@" + StringUtils2.md5Hex(appKey + event.pagePath);
    }

}
