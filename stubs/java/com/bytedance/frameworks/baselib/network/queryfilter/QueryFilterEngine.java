/*
 * Stand-in for TTNet's base network library (com.bytedance.frameworks.baselib.network), an
 * outside SDK no registry serves.
 */
package com.bytedance.frameworks.baselib.network.queryfilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The query filter: "rm" actions name query params that requests to their hosts must not carry.
 * The stand-in keeps the config; filter applies its remove lists to a URL.
 */
public final class QueryFilterEngine {
    private static final QueryFilterEngine INSTANCE = new QueryFilterEngine();
    private volatile List<String[]> removals = Collections.emptyList();

    private QueryFilterEngine() {
    }

    public static QueryFilterEngine inst() {
        return INSTANCE;
    }

    /** Reads the config: {"data": {"query_filter_enabled": 1, "query_filter_actions": [...]}}. */
    public void setLocalCommonParamsConfig(String config) throws JSONException {
        JSONObject data = new JSONObject(config).getJSONObject("data");
        List<String[]> found = new ArrayList<>();
        JSONArray actions = data.optJSONArray("query_filter_actions");
        if (data.optInt("query_filter_enabled") == 1 && actions != null) {
            for (int i = 0; i < actions.length(); i++) {
                JSONObject action = actions.getJSONObject(i);
                JSONObject param = action.optJSONObject("param");
                if (!"rm".equals(action.optString("action")) || param == null) {
                    continue;
                }
                JSONArray hosts = param.optJSONArray("host_group");
                JSONArray names = param.optJSONArray("remove_list");
                for (int h = 0; hosts != null && names != null && h < hosts.length(); h++) {
                    for (int n = 0; n < names.length(); n++) {
                        found.add(new String[]{hosts.getString(h), names.getString(n).trim()});
                    }
                }
            }
        }
        removals = found;
    }

    /** The URL without the query params the config removes for its host. */
    public String filter(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        String host = uri.getHost();
        if (host == null || uri.getQuery() == null) {
            return url;
        }
        android.net.Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean changed = false;
        for (String name : uri.getQueryParameterNames()) {
            if (removed(host, name)) {
                changed = true;
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return changed ? builder.build().toString() : url;
    }

    private boolean removed(String host, String name) {
        for (String[] removal : removals) {
            String pattern = removal[0];
            boolean hostMatches = pattern.startsWith("*.") ? host.endsWith(pattern.substring(1)) : host.equals(pattern);
            if (hostMatches && removal[1].equals(name)) {
                return true;
            }
        }
        return false;
    }
}
