package com.bytedance.apm.context;

import com.bytedance.apm.data.event.ServiceEvent;
import com.bytedance.apm.util.JsonUtils;

import org.json.JSONException;

/** Adds where the app was (its page path and tags) to an event. */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static void fillContext(ServiceEvent event, boolean withCommonParams) throws JSONException {
        PageTagManager tags = PageTagManager.getInstance();
        event.extra.put("page_path", tags.getPagePath());
        JsonUtils.merge(event.extra, tags.buildJson(withCommonParams));
    }
}
