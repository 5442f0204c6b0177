package com.tt.xs.miniapphost.process.service;

import com.tt.xs.miniapphost.process.channel.CrossProcessCallback;
import com.tt.xs.miniapphost.process.data.CrossProcessCallEntity;
import com.tt.xs.miniapphost.process.data.CrossProcessDataEntity;

/**
 * The host process's side of cross-process calls: handlers by call type answer each call.
 */
public interface CrossProcessService {
    /** Answers calls of one type. */
    interface Handler {
        String getType();

        CrossProcessDataEntity handle(CrossProcessDataEntity data);
    }

    /** Answers calls of one type later, through the caller's callback. */
    interface AsyncHandler {
        String getType();

        void handle(CrossProcessDataEntity data, CrossProcessCallback callback);
    }

    void callAsync(CrossProcessCallEntity call, CrossProcessCallback callback);

    CrossProcessDataEntity callSync(CrossProcessCallEntity call);
}
