/*
 * Lazily created singleton that looks up UpdateCheckerService and UpdateService from
 * ServiceManager once, in its constructor, and hands out the latter; parseWhatsNew just delegates
 * to it.
 */
package com.ss.android.update;

import com.bytedance.news.common.service.manager.ServiceManager;

/**
 *  工具类，与update service装配
 * @deprecated {@link UpdateService}.
 */
@Deprecated
public class UpdateServiceHolder {

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built holder.
     */
    private static volatile UpdateServiceHolder instance;
    private UpdateCheckerService updateCheckerService;
    private UpdateService updateService;

    public static UpdateServiceHolder getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (UpdateServiceHolder.class) {
            if (instance != null) {
                return instance;
            }
            instance = new UpdateServiceHolder();
        }
        return instance;
    }

    /**
     * Runs once, so the holder keeps whatever services this single lookup returned.
     */
    private UpdateServiceHolder() {
        updateCheckerService = ServiceManager.getService(UpdateCheckerService.class);
        updateService = ServiceManager.getService(UpdateService.class);
    }

    @Deprecated
    public UpdateService getUpdateService() {
        return updateService;
    }

    @Deprecated
    public String parseWhatsNew(String whatsNew) {
        return updateService.parseWhatsNew(whatsNew);
    }
}
