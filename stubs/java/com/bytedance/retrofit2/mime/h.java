/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2.mime;

import java.nio.charset.StandardCharsets;

/** A text body in UTF-8. */
public class h extends e {
    public h(String value) {
        super("text/plain; charset=UTF-8", value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return new String(getBytes(), StandardCharsets.UTF_8);
    }
}
