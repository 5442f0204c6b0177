/*
 * Plain data holder for one update: version code and name, description, whats-new lines, md5, mode
 * flags and download URL.
 */
package com.ss.android.update;

import java.util.List;

public final class UpdateInfo {

    public int versionCode;

    public String versionName;

    public String updateDescription;

    public List<String> whatsNewList;

    public String md5;

    public boolean isForceInstall;

    public boolean isSilent;

    public boolean forceUpdate;

    public boolean isWifiOnly;

    public String downloadUrl;

}
