/* Stand-in for the Smartisan ("mitara") push SDK's message service; no vendor service sends it messages here. */
package com.mitara.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
