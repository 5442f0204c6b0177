/* Stand-in for the push SDK: a vendor push channel's adapter, as the push service drives it. */
package com.bytedance.push.third;

import android.content.Context;

public interface PushChannel {
    void registerPush(Context context, int channel);

    void setAlias(Context context, String alias, int channel);

    void unregisterPush(Context context, int channel);

    boolean isPushAvailable(Context context, int channel);

    boolean requestNotificationPermission(int channel);

    void trackPush(Context context, int channel, Object message);

    boolean checkThirdPushConfig(String tag, Context context) throws Exception;
}
