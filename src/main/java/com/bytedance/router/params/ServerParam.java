/*
 * Holds an app id, a device id and a channel, exposed through read accessors only. isAvailable
 * requires aid > 0 and a non-empty device id; the channel is not checked.
 */
package com.bytedance.router.params;

import android.text.TextUtils;
import android.util.Log;

public final class ServerParam {

    private int aid;
    private String mDeviceId;
    private String mChannel;

    public int getAid()
    {
        return aid;
    }

    public String getDeviceId()
    {
        return mDeviceId;
    }

    public String getChannel()
    {
        return mChannel;
    }

    /**
     * Logs only the first check that fails.
     */
    public boolean isAvailable()
    {
        if (aid <= 0)
        {
            Log.e("SmartRouter", "aid <= 0, ServerParam is unavailable!!!");
            return false;
        }
        if (TextUtils.isEmpty(mDeviceId))
        {
            Log.e("SmartRouter", "device id is empty, ServerParam is unavailable!!!");
            return false;
        }
        return true;
    }

}
