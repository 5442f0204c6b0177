/* Stand-in for the app middleware's hook on AppLog. */
package com.service.middleware.applog;

public interface AppLogMiddleware {
}
