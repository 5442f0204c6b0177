/* Stand-in for the app middleware's analytics service interface. */
package com.service.middleware.applog;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface ApplogService extends IService {
    void onEvent(Context context, String event, String label);
}
