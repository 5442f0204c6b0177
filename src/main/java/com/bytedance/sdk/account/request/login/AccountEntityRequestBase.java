/*
 * Fixes BaseAccountRequest's type arguments to AccountResponse<AccountRequestEntity> and
 * AccountRequestEntity, adding no members.
 */
package com.bytedance.sdk.account.request.login;

import com.bytedance.sdk.account.BaseAccountRequest;
import com.bytedance.sdk.account.api.response.AccountResponse;
import com.bytedance.sdk.account.request.entity.AccountRequestEntity;

public abstract class AccountEntityRequestBase extends BaseAccountRequest<AccountResponse<AccountRequestEntity>, AccountRequestEntity> {
}
