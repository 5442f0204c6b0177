/*
 * Keeps one process-wide holder of page names and custom tags in concurrent collections, so
 * threads can read them without locking. getTags and buildJson copy the tags into a fresh
 * JSONObject, while getPagePath joins the page names into one string.
 */
package com.bytedance.apm.context;

import android.text.TextUtils;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.util.params.CommonParams;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class PageTagManager {
    /**
     * Volatile is needed for the double-checked locking below, so other threads never see a partly
     * built instance.
     */
    private static volatile PageTagManager sInstance = null;
    /**
     * A copy-on-write set keeps insertion order and drops duplicates, so the path order follows
     * the order in which names were added.
     */
    private CopyOnWriteArraySet<String> pageNames;
    private ConcurrentHashMap<String, String> customTags;

    private PageTagManager() {
        pageNames = new CopyOnWriteArraySet<>();
        customTags = new ConcurrentHashMap<>();
    }

    public static PageTagManager getInstance() {
        if (sInstance == null) {
            synchronized (PageTagManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new PageTagManager();
                }
            }
        }

        return sInstance;
    }

    public JSONObject getTags() {
        return buildJson(false);
    }

    public JSONObject buildJson(boolean needCommonParams) {
        JSONObject jsonObject = new JSONObject();
        try {
            // This iterator is weakly consistent, so concurrent tag updates never throw while it
            // runs.
            Iterator<Map.Entry<String, String>> it = customTags.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            if (needCommonParams) {
                CommonParams.INSTANCE.appendTo(jsonObject);
            }
        } catch (JSONException e) {
            //no op
        }
        // If a put fails, the object still holds the entries added before the failure.
        return jsonObject;
    }

    /**
     * Joins the page names with '#'; falls back to the top activity's class name when empty.
     */
    public String getPagePath() {
        Object[] objects = pageNames.toArray();
        String path = "";
        if (objects == null) {
            path = "";
        } else {
            StringBuilder builder = new StringBuilder();
            boolean firstElement = true;
            for (Object s : objects) {
                // For the names "Home" then "Detail", the result is "Home#Detail", with no leading
                // separator.
                if (firstElement) {
                    firstElement = false;
                } else {
                    builder.append("#");
                }
                builder.append(s.toString());
            }
            path = builder.toString();
        }
        // An empty set yields an empty string, so the top activity's class name is used instead.
        if (TextUtils.isEmpty(path)) {
            path = ActivityLifeObserver.getInstance().getTopActivityClassName();
        }
        return path;
    }

}
