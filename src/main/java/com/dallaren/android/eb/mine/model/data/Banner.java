/*
 * Holds one banner entry as three nullable strings, with Gson mapping picUri and jumpUrl to
 * snake_case JSON keys. Each of equals, hashCode and clone first calls PatchProxy with a fixed id.
 * When the result reports isSupported, that result is returned; otherwise the local logic runs.
 * Equality and hashing treat a null field as unset, so two banners match only when each field is
 * null in both or equal in both.
 */
package com.dallaren.android.eb.mine.model.data;

import com.bytedance.rpc.serialize.FieldType;
import com.google.gson.annotations.SerializedName;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;

import java.io.Serializable;

public class Banner implements Serializable, Cloneable {
    private static Class fieldTypeClassRef = FieldType.class;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;

    @SerializedName("pic_uri")
    public String picUri;

    @SerializedName("jump_url")
    public String jumpUrl;

    private static final long serialVersionUID = 0L;

    public Banner() {
    }

    /**
     * Rejects null and non-Banner arguments. A Banner argument goes to the typed overload below,
     * so both paths share one comparison.
     */
    public boolean equals(Object that) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{that}, this, changeQuickRedirect, false, 7280);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (that == null) {
            return false;
        }
        if (that instanceof Banner) {
            return equals((Banner) that);
        }
        return false;
    }

    public boolean equals(Banner that) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{that}, this, changeQuickRedirect, false, 7281);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (that == null) {
            return false;
        }
        if (this == that) {
            return true;
        }
        boolean this_present_id = isSetId();
        boolean that_present_id = that.isSetId();
        // A field set on only one side makes the objects unequal. A field that is null on both
        // sides is skipped, so two banners with every field null are equal.
        if (this_present_id || that_present_id) {
            if (!this_present_id || !that_present_id) {
                return false;
            }
            if (!this.id.equals(that.id)) {
                return false;
            }
        }
        boolean this_present_picUri = isSetPicUri();
        boolean that_present_picUri = that.isSetPicUri();
        if (this_present_picUri || that_present_picUri) {
            if (!this_present_picUri || !that_present_picUri) {
                return false;
            }
            if (!this.picUri.equals(that.picUri)) {
                return false;
            }
        }
        boolean this_present_jumpUrl = isSetJumpUrl();
        boolean that_present_jumpUrl = that.isSetJumpUrl();
        if (this_present_jumpUrl || that_present_jumpUrl) {
            if (!this_present_jumpUrl || !that_present_jumpUrl) {
                return false;
            }
            if (!this.jumpUrl.equals(that.jumpUrl)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7282);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Mixes in each field's presence marker (131071 when set, 524287 when null) and, when set,
        // its string hash, multiplying by 8191 between steps; int overflow wraps. Example: a null
        // id starts i at 524287 + 8191 = 532478, while id "a" starts it at 139262 and then adds 97
        // after the next multiply.
        int i = (isSetId() ? 131071 : 524287) + 8191;
        i = (isSetId() ? i * 8191 + this.id.hashCode() : i) * 8191 + (isSetPicUri() ? 131071 : 524287);
        i = (isSetPicUri() ? i * 8191 + this.picUri.hashCode() : i) * 8191 + (isSetJumpUrl() ? 131071 : 524287);
        return isSetJumpUrl() ? i * 8191 + this.jumpUrl.hashCode() : i;
    }

    public boolean isSetId() {
        return this.id != null;
    }

    public boolean isSetPicUri() {
        return this.picUri != null;
    }

    public boolean isSetJumpUrl() {
        return this.jumpUrl != null;
    }

    /**
     * Object.clone makes a shallow copy, so the clone holds the same String references as the
     * original.
     */
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7283);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return super.clone();
    }
}
