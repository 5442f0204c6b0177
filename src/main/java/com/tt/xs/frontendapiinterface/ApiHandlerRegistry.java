/*
 * Process-wide list of ApiHandler instances, created once in RegistryHolder and filled by
 * ApiHandler.execute() when shouldRegister() is true.
 */
package com.tt.xs.frontendapiinterface;

import java.util.ArrayList;
import java.util.List;

public final class ApiHandlerRegistry {

    List<ApiHandler> handlers;

    private ApiHandlerRegistry() {
        handlers = new ArrayList<>();
    }

    public static final class RegistryHolder {
        public static ApiHandlerRegistry instance = new ApiHandlerRegistry();
    }

    public void register(ApiHandler handler) {
        if (handler == null) {
            return;
        }

        // Duplicates are kept; each unregister call removes one occurrence.
        handlers.add(handler);
    }

    public void unregister(ApiHandler handler) {
        handlers.remove(handler);
    }

    public List<ApiHandler> getHandlers() {
        // Returns the live list, not a copy.
        return handlers;
    }
}
