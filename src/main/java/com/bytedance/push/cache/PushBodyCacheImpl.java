/*
 * Keeps each push body paired with its status in a concurrent map keyed by body id. setStatus is
 * the only way entries get in, and nothing here removes them.
 */
package com.bytedance.push.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.push.PushBody;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushBodyCacheImpl implements PushBodyCache {

    private final Map<Long, Pair<PushBody, Integer>> bodyMap;

    public PushBodyCacheImpl() {
        bodyMap = new ConcurrentHashMap<>();
    }

    @Override
    public boolean hasBodyWithContent(String content) {
        for (Map.Entry<Long, Pair<PushBody, Integer>> pair : bodyMap.entrySet()) {
            Pair<PushBody, Integer> value = pair.getValue();
            // Scans every entry, linear in cache size, comparing each body's rawData string form
            // with content; null pairs or bodies are skipped.
            if (value != null && value.first != null && TextUtils.equals(value.first.rawData.toString(), content)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PushBody getBody(long id) {
        Pair<PushBody, Integer> pair = bodyMap.get(id);
        if (pair != null) { return pair.first; }
        return null;
    }

    @Override
    public int getStatus(PushBody body) {
        if (body == null) {
            return 0;
        }
        Pair<PushBody, Integer> pair = bodyMap.get(body.id);
        // Unknown bodies and null input both report status 0, which cannot be told apart from a
        // stored 0.
        if (pair == null) { return 0; }
        return pair.second;
    }

    @Override
    public void setStatus(PushBody body, int status) {
        // Replaces any earlier pair for the same id, so the latest body object and status win.
        bodyMap.put(body.id, new Pair<>(body, status));
    }
}
