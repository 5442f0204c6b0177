/*
 * Stand-in for the Librarian native-library loader: loads lib<name>.so from the app's native
 * library folder once it is given the app's context, else through the system loader.
 */
package com.bytedance.librarian;

import android.content.Context;

import java.io.File;

public class Librarian {
    private static volatile Context context;

    protected Librarian() {
    }

    static void init(Context appContext) {
        context = appContext;
    }

    public static void loadLibrary(String name) {
        Context app = context;
        if (app != null && app.getApplicationInfo().nativeLibraryDir != null) {
            File file = new File(app.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(name));
            if (file.isFile()) {
                System.load(file.getAbsolutePath());
                return;
            }
        }
        System.loadLibrary(name);
    }
}
