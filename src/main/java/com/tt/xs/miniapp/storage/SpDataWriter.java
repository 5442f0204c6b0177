/*
 * Stores a value under a key in a named file by sending a saveSpData request through
 * CrossProcessDispatcher.sendSync, carrying file, key and value as entity fields.
 */
package com.tt.xs.miniapp.storage;

import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;
import com.tt.xs.miniapphost.process.dispatch.CrossProcessDispatcher;

public final class SpDataWriter {
    public static void saveSpData(String file, String key, String value) {
        CrossProcessDispatcher.sendSync(
                "saveSpData",
                new CrossProcessDataEntity.Builder()
                        .put("sp_data_key", key)
                        .put("sp_data_file", file)
                        .put("sp_data_value", value)
                        .build()
        );
    }
}
