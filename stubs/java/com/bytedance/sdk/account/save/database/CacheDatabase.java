/* Stand-in for the account SDK's login-history database: one SQLite table of saved sign-ins in the app's
   databases, newest by last use. */
package com.bytedance.sdk.account.save.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.account.save.entity.AccountSaveEntity;
import com.ss.android.account.f;

import java.util.ArrayList;
import java.util.List;

public final class CacheDatabase extends SQLiteOpenHelper {
    /** Query by the sign-in's type (value: Integer), or by user id (value: Long). */
    public static final int QUERY_BY_TYPE = 1;
    public static final int QUERY_BY_USER_ID = 2;
    private static final String TABLE = "account_save";

    public static final class CacheDatabaseHolder {
        public static final CacheDatabase instance = new CacheDatabase(f.drx.getApplicationContext());
    }

    private CacheDatabase(Context context) {
        super(context, "account_save.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, sec_user_id TEXT,"
                + " screen_name TEXT, avatar_url TEXT, account_name TEXT, account_id TEXT, country_code INTEGER,"
                + " source_type INTEGER, source_key TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void executeWrite(CacheWriteCallback callback) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            callback.onWrite();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int getCount() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public void removeOldest() {
        getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE _id = (SELECT _id FROM " + TABLE
                + " ORDER BY time ASC, _id ASC LIMIT 1)");
    }

    /** The saved sign-in with this type and key (the time is the new use, so it is not matched). */
    public AccountSaveEntity find(int type, String info, long time) {
        List<AccountSaveEntity> found = read("source_type = ? AND source_key IS ?", String.valueOf(type), info);
        return found.isEmpty() ? null : found.get(0);
    }

    public boolean update(AccountSaveEntity entity) {
        return getWritableDatabase().update(TABLE, values(entity), "source_type = ? AND source_key IS ?",
                new String[]{String.valueOf(entity.getType()), entity.getInfo()}) > 0;
    }

    public boolean insert(AccountSaveEntity entity) {
        return getWritableDatabase().insert(TABLE, null, values(entity)) != -1;
    }

    public List<AccountSaveEntity> query(int queryType, Object value) {
        if (queryType == QUERY_BY_TYPE) {
            return read("source_type = ?", String.valueOf(value));
        }
        if (queryType == QUERY_BY_USER_ID) {
            return read("user_id = ?", String.valueOf(value));
        }
        return read(null);
    }

    public boolean updateSecUid(String userId, String secUid) {
        ContentValues values = new ContentValues();
        values.put("sec_user_id", secUid);
        return getWritableDatabase().update(TABLE, values, "user_id = ?", new String[]{userId}) > 0;
    }

    private static ContentValues values(AccountSaveEntity e) {
        ContentValues v = new ContentValues();
        v.put("user_id", e.getUserId());
        v.put("sec_user_id", e.getSecUserId());
        v.put("screen_name", e.getScreenName());
        v.put("avatar_url", e.getAvatarUrl());
        v.put("account_name", e.getAccountName());
        v.put("account_id", e.getAccountId());
        v.put("country_code", e.getCountryCode());
        v.put("source_type", e.getType());
        v.put("source_key", e.getInfo());
        v.put("time", e.getTime());
        return v;
    }

    private List<AccountSaveEntity> read(String where, String... args) {
        List<AccountSaveEntity> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, where == null ? null : args, null, null, "time DESC")) {
            while (c.moveToNext()) {
                list.add(new AccountSaveEntity.Builder()
                        .setUserId(c.getLong(c.getColumnIndexOrThrow("user_id")))
                        .setSecUserId(c.getString(c.getColumnIndexOrThrow("sec_user_id")))
                        .setScreenName(c.getString(c.getColumnIndexOrThrow("screen_name")))
                        .setAvatarUrl(c.getString(c.getColumnIndexOrThrow("avatar_url")))
                        .setAccountName(c.getString(c.getColumnIndexOrThrow("account_name")))
                        .setAccountId(c.getString(c.getColumnIndexOrThrow("account_id")))
                        .setCountryCode(c.getInt(c.getColumnIndexOrThrow("country_code")))
                        .setSourceType(c.getInt(c.getColumnIndexOrThrow("source_type")))
                        .setSourceKey(c.getString(c.getColumnIndexOrThrow("source_key")))
                        .setTime(c.getLong(c.getColumnIndexOrThrow("time")))
                        .build());
            }
        }
        return list;
    }
}
