/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2;

/** Converters: the stand-in reads bodies as TypedInput, String, or JSON into the declared type. */
public final class f {
    private f() {
    }

    /** A converter factory; the stand-in's own conversion covers the types the app declares. */
    public abstract static class a {
    }
}
