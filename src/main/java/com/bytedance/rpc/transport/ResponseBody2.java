package com.bytedance.rpc.transport;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body of a transport response, read once through in().
 */
public interface ResponseBody2 {
    String contentType();

    long contentLength() throws IOException;

    InputStream in() throws IOException;
}
