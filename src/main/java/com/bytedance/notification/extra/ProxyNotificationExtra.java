/*
 * Builds a proxy-notification description from a JSON object and carries it across processes as a
 * Parcelable. The JSON constructor copies known keys into public fields and keeps the JSON text;
 * the Parcel constructor restores the fields in the order writeToParcel wrote them. proxyType and
 * partner are not written to the parcel; they are re-read from the stored JSON text.
 * isPartnerProxy checks those two fields.
 */
package com.bytedance.notification.extra;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ProxyNotificationExtra implements Parcelable {

    public JSONObject extras;
    public String pkg;
    public String opPkg;
    public boolean forceUpdateIcon;
    public int originApp;
    public int targetApp;
    public int sender;
    public String iconUrl;
    public String targetPkg;
    public String targetAppName;
    public JSONObject partner;
    /**
     * Android uses this to rebuild instances from a Parcel, delegating to the protected Parcel
     * constructor.
     */
    public static final Creator<ProxyNotificationExtra> CREATOR = new Creator<ProxyNotificationExtra>() {
        @Override
        public ProxyNotificationExtra createFromParcel(Parcel in) {
            return new ProxyNotificationExtra(in);
        }

        @Override
        public ProxyNotificationExtra[] newArray(int size) {
            return new ProxyNotificationExtra[size];
        }
    };

    private JSONObject json;

    /**
     * This text is what goes into the parcel, so keys that are not written on their own, such as
     * proxy_type and partner, survive the trip.
     */
    private String rawJsonString;
    public int proxyType;

    /**
     * With a null json every field keeps its Java default (0, false, null), so originApp,
     * targetApp and sender are 0 here rather than the -1 used for absent keys.
     */
    public ProxyNotificationExtra(JSONObject json) {
        this.json = json;
        if (json != null) {
            this.rawJsonString = json.toString();
        }

        if (this.json != null) {
            this.forceUpdateIcon = this.json.optBoolean("force_update_icon");
            this.originApp = this.json.optInt("origin_app", -1);
            this.targetApp = this.json.optInt("target_app", -1);
            this.sender = this.json.optInt("sender", -1);
            this.iconUrl = this.json.optString("icon_url");
            this.extras = this.json.optJSONObject("extras");
            // Whenever json is non-null, extras ends up non-null, so a payload without "extras"
            // gives an empty object.
            if (this.extras == null) {
                this.extras = new JSONObject();
            }
            this.targetPkg = this.json.optString("target_pkg");
            this.targetAppName = this.json.optString("target_app_name");
            this.pkg = this.json.optString("pkg");
            this.opPkg = this.json.optString("op_pkg");
            this.proxyType = this.json.optInt("proxy_type", 0);
            this.partner = this.json.optJSONObject("partner");
        }
    }

    /**
     * Reads must follow exactly the write order in writeToParcel, or every later field gets the
     * wrong value.
     */
    protected ProxyNotificationExtra(Parcel in) {
        this.rawJsonString = in.readString();
        this.forceUpdateIcon = in.readInt() == 1;
        this.iconUrl = in.readString();
        // If the stored extras text is missing or cannot be parsed, the exception is caught and
        // extras stays null, unlike the JSON constructor.
        try {
            this.extras = new JSONObject(in.readString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.targetPkg = in.readString();
        this.targetAppName = in.readString();
        this.pkg = in.readString();
        this.opPkg = in.readString();
        this.originApp = in.readInt();
        this.targetApp = in.readInt();
        this.sender = in.readInt();
        // These two values are rebuilt from the raw JSON. If rawJsonString is null or invalid,
        // parsing fails, proxyType stays 0 and partner stays null.
        try {
            JSONObject raw = new JSONObject(this.rawJsonString);
            this.proxyType = raw.optInt("proxy_type", 0);
            this.partner = raw.optJSONObject("partner");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the wire format that the Parcel constructor reads back.
        dest.writeString(this.rawJsonString);
        dest.writeInt(this.forceUpdateIcon ? 1 : 0);
        dest.writeString(this.iconUrl);
        dest.writeString(this.extras == null ? null : this.extras.toString());
        dest.writeString(this.targetPkg);
        dest.writeString(this.targetAppName);
        dest.writeString(this.pkg);
        dest.writeString(this.opPkg);
        dest.writeInt(this.originApp);
        dest.writeInt(this.targetApp);
        dest.writeInt(this.sender);
    }

    /**
     * True only for proxy_type 1 with a "partner" object present; for example, proxy_type 1
     * without partner gives false, and proxy_type 2 with partner also gives false.
     */
    public boolean isPartnerProxy() {
        if (this.proxyType != 1) return false;
        return this.partner != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
