/*
 * Stand-in for the Gecko offline-resource SDK: where a download the host's network (g.b) makes is
 * written.
 */
package com.bytedance.geckox.buffer.a;

import java.io.IOException;

public interface b {
    void write(byte[] data, int offset, int length) throws IOException;
}
