/*
 * Bus service that caches push bodies by id with an integer status and finds them by raw content.
 */
package com.bytedance.push.cache;

import com.bytedance.push.PushBody;
import com.ss.android.ug.bus.BusService;

public interface PushBodyCache extends BusService {
    /**
     * 是否包含item
     */
    boolean hasBodyWithContent(String content);
    
    PushBody getBody(long id);

    int getStatus(PushBody body);

    void setStatus(PushBody body, int status);
}
