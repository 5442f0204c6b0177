/*
 * Fixes BaseAccountRequest's type arguments to AccountResponse<AccountRequestData> and
 * AccountRequestData, adding no members.
 */
package com.bytedance.sdk.account.request.login;

import com.bytedance.sdk.account.BaseAccountRequest;
import com.bytedance.sdk.account.api.response.AccountResponse;
import com.bytedance.sdk.account.request.entity.AccountRequestData;

public abstract class AccountRequestBase extends BaseAccountRequest<AccountResponse<AccountRequestData>, AccountRequestData> {
}
