/*
 * Stand-in for the app-log middleware's service interface (com.service.middleware.applog; no
 * registry serves it): the event call the update screens make when a log service is registered.
 */
package com.service.middleware.applog;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface ApplogService extends IService {
    void onEvent(Context context, String category, String tag);
}
