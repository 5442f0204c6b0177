package com.tt.xs.miniapphost.entity;

import com.tt.xs.option.ad.AdModel;

import java.util.ArrayList;

/**
 * What the runtime knows of one mini app or mini game: the launch schema's fields, then the meta
 * the server answered (version, package URLs, encrypted codes with their key and IV).
 */
public final class AppInfoEntity {
    // launch
    public String appId;
    public String appName;
    public String icon;
    public String schema;
    public String schemaVersion;
    public String versionType;
    public String launchFrom;
    public String launchType;
    public String scene;
    public String subScene;
    public String shareTicket;
    public String startPage;
    public String oriStartPage;
    public String query;
    public String extra;
    public String bdpLog;
    public String location;
    public String bizLocation;
    public String refererInfo;
    public String ttId;
    public String token;
    /** 1 mini app, 2 mini game; the game runtime sets 5. */
    public int type;
    /** 1 when the meta came from the local cache. */
    public int getFromType;
    // meta
    public String version;
    public long versionCode;
    public int state;
    public int versionState;
    public int isOpenLocation;
    public boolean isLandScape;
    public int shareLevel;
    public int switchBitmap;
    public int innertype;
    public String ttSafeCode;
    public String ttBlackCode;
    public String domains;
    public String md5;
    public String minJssdk;
    public String encryptextra;
    public String encryKey;
    public String encryIV;
    public String session;
    public String gtoken;
    public String roomid;
    public String loadingBg;
    public String mExtJson;
    public String privacyPolicyUrl;
    public String pkgCompressType;
    public ArrayList<AdModel> adlist;
    /** Package URLs, the first one preferred. */
    public ArrayList<String> appUrls;
    private String defaultUrl;

    public void setType(int type) {
        this.type = type;
    }

    public boolean isGame() {
        return type == 2 || type == 5;
    }

    /** A local test launch: the "local_dev" or "audit" version types. */
    public boolean isLocalTest() {
        return "local_dev".equals(versionType) || "audit".equals(versionType);
    }

    /** The package URL a local test launch uses when no meta is answered. */
    public String getDefaultUrl() {
        if (defaultUrl == null && appUrls != null && !appUrls.isEmpty()) {
            return appUrls.get(0);
        }
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }
}
