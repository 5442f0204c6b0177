package com.tt.xs.option.api;

import com.tt.xs.miniapphost.HostApiHandler;
import com.tt.xs.miniapphost.MiniAppManager;

import java.util.List;

/**
 * Returns a list of host API handlers for the given manager.
 */
public interface MiniAppListProvider {
    List<HostApiHandler> getMiniAppList(MiniAppManager manager);
}
