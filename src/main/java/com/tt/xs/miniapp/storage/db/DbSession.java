/*
 * Wraps an SQLiteOpenHelper for transactional work. beginTransaction opens the writable database
 * and starts a transaction, and commit marks it successful, ends it and closes the database. The
 * database and cursor fields are shared with subclasses.
 */
package com.tt.xs.miniapp.storage.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * simple database helper
 */
public class DbSession {

    protected SQLiteOpenHelper dbHelper;
    protected SQLiteDatabase database;
    protected Cursor cursor;

    /**
     * 构造方法
     */
    public DbSession(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * <p>事务开始：
     * <br>开启一个带事务的操作
     */
    public void beginTransaction() {
        database = dbHelper.getWritableDatabase();
        database.beginTransaction();
    }

    /**
     * <p>事务提交：
     * <br>提交完成后所有设置的数据库操作才会执行
     */
    public void commit() {
        // Needs a prior beginTransaction, since database is unset until then; marking success
        // before endTransaction is what keeps the changes.
        database.setTransactionSuccessful();
        database.endTransaction();
        database.close();
    }

    /**
     * <p>数据库Cursor关闭：
     * <br>数据库查询Cursor关闭操作
     */
    public void closeCursor() {
        if (cursor != null) {
            cursor.close();
            // Clearing the field makes a repeated call a no-op.
            cursor = null;
        }
    }

}
