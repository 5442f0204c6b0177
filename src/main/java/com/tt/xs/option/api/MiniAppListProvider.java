/*
 * Supplies the list of ApiHandler objects for a given MiniAppManager.
 */
package com.tt.xs.option.api;

import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.MiniAppManager;

import java.util.List;

public interface MiniAppListProvider {
    List<ApiHandler> getMiniAppList(MiniAppManager manager);
}
