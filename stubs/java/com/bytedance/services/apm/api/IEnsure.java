/* Stand-in for the APM SDK's ensure service: reports a state the code should never reach. */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import java.util.Map;

public interface IEnsure extends IService {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable);

    void ensureNotReachHere(Throwable throwable, String message);

    void ensureNotReachHere(Throwable throwable, String message, Map<String, String> data);
}
