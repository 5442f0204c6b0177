package com.tt.xs.option.process;

import com.tt.xs.miniapphost.process.service.CrossProcessService;

import java.util.List;

/**
 * The host's handlers for the runtime's calls into the host process: those that answer at once,
 * and those that answer later through the caller's callback.
 */
public abstract class DataHandlerOption {
    public abstract List<CrossProcessService.Handler> createSyncHandlers();

    public abstract List<CrossProcessService.AsyncHandler> createAsyncHandlers();
}
