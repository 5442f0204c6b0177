/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

/** A response body. */
public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
