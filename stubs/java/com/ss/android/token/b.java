/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the token settings: how long a token lasts,
 * whether it is synced at once, and the hosts that share the session cookie. */
package com.ss.android.token;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class b {
    long timeoutMs = 600000L;
    boolean forceSync;
    final Set<String> hosts = new LinkedHashSet<>();

    public b eJ(long timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public b gS(boolean forceSync) {
        this.forceSync = forceSync;
        return this;
    }

    public b i(Collection<String> hosts) {
        if (hosts != null) {
            this.hosts.addAll(hosts);
        }
        return this;
    }
}
