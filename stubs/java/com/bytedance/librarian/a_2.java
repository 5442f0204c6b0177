/* Stand-in for the Librarian loader under its short name: a(context, version, monitor) sets it up. */
package com.bytedance.librarian;

import android.content.Context;

public final class a_2 extends Librarian {
    private a_2() {
    }

    public static void a(Context context, String version, Object monitor) {
        init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
