/*
 * Login service contract that ServiceBus can hold and return, since it extends BusService: callers
 * register a LoginListener to receive the recent-login history list, and can read the current
 * secUid.
 */
package com.ss.android.ug.bus.login;

import com.ss.android.ug.bus.BusService;
import com.ss.android.ug.bus.login.history.HistoryLoginInfo;

import java.util.List;

public interface LoginService extends BusService {

    interface LoginListener {

        /**
         * 加载历史列表
         *
         * @param historyList 最近登录列表
         */
        void onHistoryLoaded(List<HistoryLoginInfo> historyList);
    }

    /**
     * 注册登录监听
     *
     * @param listener 登录监听
     */
    void registerListener(LoginListener listener);

    /**
     * 获取secUid
     *
     * @return secUid
     */
    String getSecUid();
}
