/*
 * Declares the account service contract: login state, mobile number, user id and session key, plus
 * logout with prepare and success callbacks, refresh listeners, and polling. Logout listener
 * registration returns the manager, so calls can be chained.
 */
package com.dallaren.android.eb.account.api;

import com.bytedance.news.common.service.manager.IService;
import com.dallaren.android.eb.account.api.listener.AccountRefreshListener;

public interface IAccountManager extends IService {
    void init();

    boolean isLogin();

    String getMobile();

    long getUserId();

    String getSessionKey();

    void logout();
    IAccountManager registerLogOutListener(LogOutListener listener);
    IAccountManager unRegisterLogOutListener(LogOutListener listener);

    void addAccountListener(AccountRefreshListener listener);

    void startPollingAndMonitor();

    interface LogOutListener {

        void onLogOutPrepared();

        void success();

    }

}
