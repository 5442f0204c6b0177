/*
 * Replaces the stored secUid for a user id in the shared CacheDatabase and wraps the outcome in a
 * SaveResult: code 0 on success, -1 with "fail to update data" otherwise.
 */
package com.bytedance.sdk.account.save;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.account.save.AccountInfoBuilder.SaveResult;
import com.bytedance.sdk.account.save.callbacks.UpdateListener;
import com.bytedance.sdk.account.save.database.CacheDatabase;
import com.bytedance.sdk.account.save.task.AsyncTaskBase;
import com.bytedance.sdk.account.utils.AccountStorage;

/**
 * 更新 secUid 任务
 */
public final class UpdateSecUidTask extends AsyncTaskBase {
    final String userId;
    final String secUid;
    final Context context;
    final UpdateListener listener;

    public UpdateSecUidTask(String userId, String secUid, Context context, UpdateListener listener) {
        this.userId = userId;
        this.secUid = secUid;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Object doInBackground() {
        return doUpdateSecUid();
    }

    @Override
    public void onPostExecute(Object resultObj) {
        // The cast relies on doUpdateSecUid returning a non-null SaveResult on both branches.
        notifyUpdateResult((SaveResult) resultObj);
    }

    protected SaveResult doUpdateSecUid() {
        boolean res = CacheDatabase.CacheDatabaseHolder.instance.updateSecUid(userId, secUid);
        // The raw boolean is logged under the SaveService tag whatever the outcome.
        Logger.d("SaveService", "updateSecUid res = " + res);
        SaveResult result = null;
        if(res) {
            // The user's AccountStorage entry is invalidated only when the database update
            // succeeds.
            AccountStorage.getInstance(context).invalidate(userId);
            result = new SaveResult(0, null);
        }else{
            result = new SaveResult(-1, "fail to update data");
        }
        return result;
    }

    protected void notifyUpdateResult(SaveResult result) {
        final UpdateListener updateListener = listener;
        if(updateListener == null) {}
    }
}
