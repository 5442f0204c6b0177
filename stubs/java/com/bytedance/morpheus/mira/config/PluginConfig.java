/* Stand-in for the Morpheus plugin SDK's plugin config: one plugin the server offers and how to download it. */
package com.bytedance.morpheus.mira.config;

import java.util.List;

public final class PluginConfig {
    public String mPackageName;
    public int mVersionCode;
    public String mUrl;
    public String md5;
    public boolean onlyWifi;
    public List<String> backupUrls;
    /** 0 automatic, 1 on the user's demand, 3 pre-download. */
    public int source;
    /** Required plugins are downloaded before any pre-download. */
    public boolean required;
    public boolean preDownload;
    public boolean offline;
}
