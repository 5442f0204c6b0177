/* Stand-in for the account SDK's login-history query result. */
package com.bytedance.sdk.account.save.callbacks;

import com.bytedance.sdk.account.save.entity.AccountSaveEntity;

import java.util.List;

public interface QueryListener {
    void onSuccess(List<AccountSaveEntity> entities);

    void onError(int code, String msg);
}
