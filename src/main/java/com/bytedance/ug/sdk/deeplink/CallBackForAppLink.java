package com.bytedance.ug.sdk.deeplink;

import java.util.List;

/** The host's handler of app links: the hosts its links use, and the scheme each link stands for. */
public interface CallBackForAppLink {
    List<String> getHostList();

    void dealWithSchema(String schema);
}
