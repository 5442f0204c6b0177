/*
 * Lazy wrapper for MiniAppListProvider whose createDelegate builds nothing and returns null;
 * getMiniAppList calls neither ensureValue nor cachedValue and returns null for any manager.
 */
package com.tt.xs.option.api;

import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.option.LazyValue;

import java.util.List;

public final class MiniAppListOptionDelegate extends LazyValue implements MiniAppListProvider {
    @Override
    public Object createValue() {
        return createDelegate();
    }

    protected MiniAppListProvider createDelegate()  {
        return null;
    }

    @Override
    public List<ApiHandler> getMiniAppList(MiniAppManager manager) {
        return null;
    }
}
