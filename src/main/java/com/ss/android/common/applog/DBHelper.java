/*
 * Keeps AppLog's data in one SQLite file across four tables: session, event, page and misc_log,
 * where rows of the last three point at a session through session_id. Writers insert rows as
 * things happen, and a page insert also adds to its session's duration and last_active. An upload
 * reads a Batch with readBatch, which turns rows into the JSON that is sent, and then hands the
 * same Batch to deleteBatch so only those rows are removed. clearPending and clearAll prune the
 * tables. Every data method is synchronized on the single instance, so reads and writes from
 * different threads do not interleave.
 */
package com.ss.android.common.applog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** AppLog's store: sessions, the events, page times and logs recorded in them, until they are sent. */
final class DBHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "ss_app_log.db";
    /**
     * Created lazily by getInstance; all callers share this instance and its lock.
     */
    private static DBHelper instance;

    /** What one upload carries, with the rows to delete once it went. */
    static final class Batch {
        final JSONArray events = new JSONArray();
        final JSONArray eventsV3 = new JSONArray();
        final JSONArray logs = new JSONArray();
        /**
         * Ids of the rows that were read, so deleteBatch removes exactly these and not rows
         * written after readBatch.
         */
        final List<Long> eventIds = new ArrayList<>();
        final List<Long> logIds = new ArrayList<>();

        /**
         * Every row that is read adds an id, so an empty batch also has empty events, eventsV3 and
         * logs arrays.
         */
        boolean isEmpty() {
            return eventIds.isEmpty() && logIds.isEmpty();
        }
    }

    private DBHelper(Context context) {
        // Schema version 1 with an empty onUpgrade, so the tables come only from onCreate on a
        // fresh file.
        super(context, DB_NAME, null, 1);
    }

    static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived instance holds no activity.
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // session.value holds the session's uuid, which uploads carry as session_id; duration
        // builds up through insertPage.
        db.execSQL("CREATE TABLE session (_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT, timestamp INTEGER,"
                + " duration INTEGER, last_active INTEGER, start_index INTEGER, crashed INTEGER,"
                + " launch_count INTEGER, session_key TEXT)");
        db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER, category TEXT,"
                + " tag TEXT, label TEXT, value INTEGER, ext_value INTEGER, ext_json TEXT, user_id INTEGER,"
                + " user_type INTEGER, is_login INTEGER, is_auth INTEGER, timestamp INTEGER, event_index INTEGER)");
        db.execSQL("CREATE TABLE page (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER, name TEXT,"
                + " duration INTEGER, timestamp INTEGER)");
        db.execSQL("CREATE TABLE misc_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER,"
                + " log_type TEXT, value TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    synchronized long insertSession(Session session) {
        ContentValues values = new ContentValues();
        values.put("value", session.value);
        values.put("timestamp", session.timestamp);
        values.put("duration", session.duration);
        values.put("last_active", session.lastActive);
        values.put("start_index", session.startTime);
        values.put("crashed", session.crashed ? 1 : 0);
        values.put("launch_count", session.launchCount);
        values.put("session_key", session.sessionKey);
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return getWritableDatabase().insert("session", null, values);
    }

    /** The newest session other than the one with the given id (0 for none). */
    synchronized Session getLastSession(long exceptId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, value, timestamp, duration, last_active,"
                + " start_index, crashed, launch_count, session_key FROM session WHERE _id != ? ORDER BY _id DESC LIMIT 1",
                new String[]{String.valueOf(exceptId)})) {
            // With no other stored session this returns null. AUTOINCREMENT ids start at 1, so
            // exceptId 0 excludes nothing and the newest session is returned.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Session session = new Session();
            session.id = cursor.getLong(0);
            session.value = cursor.getString(1);
            session.timestamp = cursor.getLong(2);
            session.duration = cursor.getInt(3);
            session.lastActive = cursor.getLong(4);
            session.startTime = cursor.getLong(5);
            session.crashed = cursor.getInt(6) != 0;
            session.launchCount = cursor.getInt(7);
            session.sessionKey = cursor.getString(8);
            return session;
        }
    }

    synchronized long insertEvent(EventRecord record) {
        ContentValues values = new ContentValues();
        values.put("session_id", record.sessionId);
        values.put("category", record.category);
        values.put("tag", record.tag);
        values.put("label", record.label);
        values.put("value", record.value);
        values.put("ext_value", record.startTime);
        values.put("ext_json", record.extra);
        values.put("user_id", record.endTime);
        values.put("user_type", record.priority);
        values.put("is_login", record.retryCount);
        values.put("is_auth", record.flags);
        values.put("timestamp", record.timestamp);
        values.put("event_index", record.eventIndex);
        return getWritableDatabase().insert("event", null, values);
    }

    /** A page's time in front; it adds to its session's duration. */
    synchronized long insertPage(TimingRecord record, long time) {
        ContentValues values = new ContentValues();
        values.put("session_id", record.sessionId);
        values.put("name", record.name);
        values.put("duration", record.duration);
        values.put("timestamp", time);
        SQLiteDatabase db = getWritableDatabase();
        // The session update runs before the page insert: a page with duration 3000 for session 7
        // adds 3000 to session 7's duration and sets its last_active to time.
        db.execSQL("UPDATE session SET duration = duration + ?, last_active = ? WHERE _id = ?",
                new Object[]{record.duration, time, record.sessionId});
        return db.insert("page", null, values);
    }

    synchronized long insertMiscLog(long sessionId, String logType, String json) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("log_type", logType);
        values.put("value", json);
        // The timestamp is the current wall-clock time, which clearPending compares with its
        // expiry cut-off.
        values.put("timestamp", System.currentTimeMillis());
        return getWritableDatabase().insert("misc_log", null, values);
    }

    synchronized void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : new String[]{"session", "event", "page", "misc_log"}) {
            db.delete(table, null, null);
        }
    }

    /** Drops what is older than AppLog keeps data (five days), and the sessions nothing refers to. */
    synchronized void clearPending() {
        // Rows whose timestamp is earlier than now minus sDataExpireTime are dropped.
        String expired = String.valueOf(System.currentTimeMillis() - AppLog.sDataExpireTime);
        SQLiteDatabase db = getWritableDatabase();
        db.delete("event", "timestamp < ?", new String[]{expired});
        db.delete("misc_log", "timestamp < ?", new String[]{expired});
        db.delete("page", "timestamp < ?", new String[]{expired});
        // This runs after the event delete, so a session whose events have all just expired is
        // removed as well, provided its last_active is also past the cut-off.
        db.delete("session", "last_active < ? AND _id NOT IN (SELECT session_id FROM event)", new String[]{expired});
    }

    /** The session's value (its uuid) and page time. */
    synchronized Object[] sessionInfo(long sessionId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT value, duration FROM session WHERE _id = ?",
                new String[]{String.valueOf(sessionId)})) {
            // Null when no session has that id; otherwise value as a String and duration as an
            // Integer.
            return cursor.moveToFirst() ? new Object[]{cursor.getString(0), cursor.getInt(1)} : null;
        }
    }

    /** Up to limit stored events and logs, oldest first, in the form they are uploaded. */
    synchronized Batch readBatch(int limit) throws JSONException {
        Batch batch = new Batch();
        SQLiteDatabase db = getReadableDatabase();
        // The LEFT JOIN keeps events whose session row is gone. Their s.value is null, and putting
        // null into a JSONObject leaves session_id out of the item.
        try (Cursor cursor = db.rawQuery("SELECT e._id, s.value, e.category, e.tag, e.label, e.value, e.ext_value,"
                + " e.ext_json, e.user_id, e.timestamp, e.event_index FROM event e LEFT JOIN session s"
                + " ON e.session_id = s._id ORDER BY e._id LIMIT ?", new String[]{String.valueOf(limit)})) {
            // The limit applies to each table separately, so one batch can hold up to limit events
            // plus limit logs.
            while (cursor.moveToNext()) {
                batch.eventIds.add(cursor.getLong(0));
                String category = cursor.getString(2);
                // A malformed ext_json throws JSONException out of readBatch, and no batch is
                // returned.
                JSONObject params = cursor.isNull(7) ? new JSONObject() : new JSONObject(cursor.getString(7));
                JSONObject item = new JSONObject();
                item.put("session_id", cursor.getString(1));
                item.put("datetime", AppLog.formatTime(cursor.getLong(9)));
                item.put("tea_event_index", cursor.getLong(10));
                item.put("user_id", cursor.getLong(8));
                // For event_v3 rows, a stored ext_json of {"nt":4,"_event_v3":1,"a":2} becomes a
                // top-level nt of 4 with params {"a":2}, and the tag becomes the event name.
                if ("event_v3".equalsIgnoreCase(category)) {
                    if (params.has("nt")) {
                        item.put("nt", params.remove("nt"));
                    }
                    params.remove("_event_v3");
                    item.put("event", cursor.getString(3));
                    item.put("params", params);
                    batch.eventsV3.put(item);
                } else {
                    // Other rows keep the classic shape, with the parsed extra placed under
                    // ext_json.
                    item.put("category", category);
                    item.put("tag", cursor.getString(3));
                    item.put("label", cursor.getString(4));
                    item.put("value", cursor.getLong(5));
                    item.put("ext_value", cursor.getLong(6));
                    item.put("ext_json", params);
                    batch.events.put(item);
                }
            }
        }
        try (Cursor cursor = db.rawQuery("SELECT m._id, s.value, m.log_type, m.value FROM misc_log m LEFT JOIN session s"
                + " ON m.session_id = s._id ORDER BY m._id LIMIT ?", new String[]{String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                batch.logIds.add(cursor.getLong(0));
                // A log's stored value must parse as a JSON object; log_type and session_id are
                // added to it and overwrite keys of the same name.
                JSONObject item = new JSONObject(cursor.getString(3));
                item.put("log_type", cursor.getString(2));
                item.put("session_id", cursor.getString(1));
                batch.logs.put(item);
            }
        }
        return batch;
    }

    synchronized void deleteBatch(Batch batch) {
        SQLiteDatabase db = getWritableDatabase();
        // Rows are deleted by id one at a time; session and page rows are left for clearPending.
        for (Long id : batch.eventIds) {
            db.delete("event", "_id = ?", new String[]{String.valueOf(id)});
        }
        for (Long id : batch.logIds) {
            db.delete("misc_log", "_id = ?", new String[]{String.valueOf(id)});
        }
    }
}
