/*
 * Stand-in for the Gecko offline-resource SDK (com.bytedance.geckox): the network the host hands
 * the client (b_2.a.a). V posts a JSON body and answers the response; a downloads a file into the
 * client's buffer writer.
 */
package com.bytedance.geckox.g;

import java.io.IOException;

public interface b {
    c V(String url, String json);

    void a(String url, long contentLength, com.bytedance.geckox.buffer.a.b writer) throws IOException;
}
