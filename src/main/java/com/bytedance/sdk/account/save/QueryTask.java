/*
 * Looks up saved accounts by query type and value in the shared CacheDatabase instance, then
 * reports the list to a QueryListener. queryEntities does the lookup and notifyQueryResult does
 * the reporting. A null or empty list is reported as error -3 rather than as an empty success.
 */
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.save.callbacks.QueryListener;
import com.bytedance.sdk.account.save.database.CacheDatabase;
import com.bytedance.sdk.account.save.entity.AccountSaveEntity;
import com.bytedance.sdk.account.save.task.AsyncTaskBase;

import java.util.List;

/**
 * 查询任务
 */
public final class QueryTask extends AsyncTaskBase {
    final int queryType;
    final Object queryValue;
    final QueryListener listener;

    public QueryTask(int queryType, Object queryValue, QueryListener listener) {
        this.queryType = queryType;
        this.queryValue = queryValue;
        this.listener = listener;
    }

    @Override
    public Object doInBackground() {
        return queryEntities();
    }

    @Override
    public void onPostExecute(Object resultObj) {
        // The unchecked cast relies on doInBackground returning the list from queryEntities.
        notifyQueryResult((List<AccountSaveEntity>) resultObj);
    }

    protected List<AccountSaveEntity> queryEntities() {
        return CacheDatabase.CacheDatabaseHolder.instance.query(queryType, queryValue);
    }

    protected void notifyQueryResult(List<AccountSaveEntity> resultObj) {
        List<AccountSaveEntity> list = resultObj;
        final QueryListener queryListener = listener;
        // Without a listener the result is dropped.
        if(queryListener == null) {
            return;
        }
        if(list != null && list.size() != 0) {
            queryListener.onSuccess(list);
        }else{
            queryListener.onError(-3, "fail to query data list");
        }
    }
}
