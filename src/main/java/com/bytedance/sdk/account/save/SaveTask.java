/*
 * Stores one AccountSaveEntity in the shared CacheDatabase inside an executeWrite callback. The
 * callback first trims the table down to the cap, then updates the record matching the entity's
 * type, info and time, or inserts the entity, evicting the oldest row when the table is full.
 * doSave returns the SaveResult the callback fills in, and notifyResult turns it into onSuccess or
 * onError.
 */
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.platform.callback.AccountPlatformRegistry;
import com.bytedance.sdk.account.save.AccountInfoBuilder.SaveResult;
import com.bytedance.sdk.account.save.callbacks.SaveListener;
import com.bytedance.sdk.account.save.database.CacheDatabase;
import com.bytedance.sdk.account.save.database.CacheWriteCallback;
import com.bytedance.sdk.account.save.entity.AccountSaveEntity;
import com.bytedance.sdk.account.save.task.AsyncTaskBase;

import org.json.JSONObject;

/**
 * 保存任务
 */
public final class SaveTask extends AsyncTaskBase {
    final AccountSaveEntity entity;
    final SaveListener listener;

    public SaveTask(AccountSaveEntity entity, SaveListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public Object doInBackground() {
        return doSave();
    }

    @Override
    public void onPostExecute(Object resultObj) {
        notifyResult((SaveResult) resultObj);
    }

    protected SaveResult doSave() {
        SaveResult result = null;
        if(entity == null) {
            // A null entity fails with -6 without touching the database.
            return new SaveResult(-6, "login info is empty");
        } else {
            result = new SaveResult(0, null);
        }
        final int type = entity.getType();
        final String info = entity.getInfo();
        final long lastUseTime = entity.getTime();
        final CacheDatabase database = CacheDatabase.CacheDatabaseHolder.instance;
        //获取存储的最大缓存条数，如果超过该上限，则删除最久的记录
        final SaveResult result2 = result;
        database.executeWrite(
                new CacheWriteCallback() {
                    @Override
                    public void onWrite() {
                        int count = database.getCount();
                        int maxCacheCount = CacheLimits.maxCacheCount;
                        JSONObject config = AccountPlatformRegistry.getPlatform(com.bytedance.sdk.account.platform.api.a.class).getConfigJson();
                        if (config != null) {
                            // The platform config's max_cache value, when that config exists,
                            // replaces the default of 30; negative values are then clamped to 0.
                            maxCacheCount = config.optInt(CacheKeys.maxCacheKey, CacheLimits.maxCacheCount);
                        }
                        if (maxCacheCount < 0) {
                            maxCacheCount = 0;
                        }
                        // E.g. 33 rows with a cap of 30: the three oldest rows are removed and
                        // count becomes 30.
                        if (count > maxCacheCount) {
                            int removeNum = count - maxCacheCount;
                            for (int i = 0; i < removeNum; i++) {
                                database.removeOldest();
                            }
                            count = maxCacheCount;
                        }
                        AccountSaveEntity queryResult = database.find(type, info, lastUseTime);
                        boolean success;
                        if (queryResult != null) {
                            success = database.update(entity);
                            // Code -1 marks a failed update and -2 a failed insert; code 0 stays
                            // only if the write succeeded.
                            if(!success) {
                                result2.code = -1;
                                result2.msg = "fail to update data";
                            }
                        } else if (count == maxCacheCount) {
                            database.removeOldest();
                            success = database.insert(entity);
                            if(!success) {
                                result2.code = -2;
                                result2.msg = "fail to insert data";
                            }
                        } else {
                            success = database.insert(entity);
                            if(!success) {
                                result2.code = -2;
                                result2.msg = "fail to insert data";
                            }
                        }
                    }
                }
        );
        return result;
    }

    protected void notifyResult(SaveResult result) {
        final SaveListener saveListener = listener;
        if(saveListener == null) {
            return;
        }
        // result is never null here, since doSave returns a SaveResult on every path.
        if(result.code == 0) {
            saveListener.onSuccess();
        }else{
            saveListener.onError(result.code, result.msg);
        }
    }
}
