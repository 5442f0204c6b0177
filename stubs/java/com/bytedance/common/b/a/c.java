/* Stand-in for the push SDK: the app's long-connection (frontier) configuration. */
package com.bytedance.common.b.a;

import com.bytedance.push.frontier.FrontierStrategy;

public interface c {
    FrontierStrategy kQ();

    com.bytedance.push.frontier.a.b kR();

    String getSessionId();
}
