/* Stand-in for the Flutter engine's path helper (the engine is not rebuilt here): the app's folders that
   Flutter code keeps its files and data in. */
package io.flutter.util;

import android.content.Context;

public final class PathUtils {
    private PathUtils() {
    }

    public static String getFilesDir(Context context) {
        return context.getFilesDir().getPath();
    }

    /** The private folder "flutter" of the app's data directory. */
    public static String getDataDirectory(Context context) {
        return context.getDir("flutter", Context.MODE_PRIVATE).getPath();
    }
}
