/*
 * Reports an outcome as success or failure, each carrying an insertion-ordered map of integer keys
 * to strings.
 */
package com.tt.xs.miniapphost.callback;

import java.util.LinkedHashMap;

/**
 * Result status callback
 */
public interface ResultCallback {
    void onSuccess(LinkedHashMap<Integer, String> response);
    void onFailure(LinkedHashMap<Integer, String> response);
}
