/*
 * Stand-in for the common library's MultiProcessSharedProvider (com.ss.android.common.util), an
 * outside SDK no registry serves: preferences shared by the app's processes. The app runs in one
 * process here, so they are plain SharedPreferences.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class MultiProcessSharedProvider {
    private static final String NAME = "multi_process_shared";

    private MultiProcessSharedProvider() {
    }

    /** An editor of the shared preferences; the second argument names no other file here. */
    public static Editor a(Context context, Object unused) {
        return new Editor(prefs(context).edit());
    }

    /** The shared preferences. */
    public static SharedPreferences eb(Context context) {
        return prefs(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /** Puts an int. */
        public Editor R(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        /** Puts a long. */
        public Editor v(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        /** Puts a float. */
        public Editor e(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        /** Puts a boolean. */
        public Editor J(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        /** Puts a string. */
        public Editor bM(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void commit() {
            editor.commit();
        }
    }
}
