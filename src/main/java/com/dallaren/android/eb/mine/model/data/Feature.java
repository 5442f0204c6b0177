/*
 * Holds one feature entry: four nullable strings plus two int codes, with Gson mapping iconUri,
 * featureType and pageType to snake_case keys. As in the other model classes, equals, hashCode and
 * clone return the PatchProxy result when it reports isSupported, and otherwise run their local
 * logic. The two ints always take part in equality and hashing, while each string counts as unset
 * when null. featureType is a plain int, so a code that FeatureType.findByValue does not know is
 * still stored as read.
 */
package com.dallaren.android.eb.mine.model.data;

import com.bytedance.rpc.serialize.FieldType;
import com.google.gson.annotations.SerializedName;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;

import java.io.Serializable;

public class Feature implements Serializable, Cloneable {
    private static Class fieldTypeClassRef = FieldType.class;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String desc;
    public String schema;
    @SerializedName("icon_uri")
    public String iconUri;
    @SerializedName("feature_type")
    public int featureType;
    @SerializedName("page_type")
    public int pageType;

    private static final long serialVersionUID = 0L;

    public Feature() {
    }

    /**
     * Null or non-Feature arguments give false. A Feature goes to the typed overload, and
     * List.equals in UserPage also reaches the comparison through this method.
     */
    public boolean equals(Object that) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{that}, this, changeQuickRedirect, false, 7284);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (that == null) {
            return false;
        }
        if (that instanceof Feature) {
            return equals((Feature) that);
        }
        return false;
    }

    public boolean equals(Feature that) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{that}, this, changeQuickRedirect, false, 7285);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (that == null) {
            return false;
        }
        if (this == that) {
            return true;
        }
        // The two ints have no unset state, so they are compared directly before the strings; any
        // mismatch returns false.
        if (this.featureType != that.featureType) {
            return false;
        }
        if (this.pageType != that.pageType) {
            return false;
        }
        boolean this_present_name = isSetName();
        boolean that_present_name = that.isSetName();
        // Every string follows the same presence rule: set on one side only means unequal, and
        // null on both sides means the field is skipped.
        if (this_present_name || that_present_name) {
            if (!this_present_name || !that_present_name) {
                return false;
            }
            if (!this.name.equals(that.name)) {
                return false;
            }
        }
        boolean this_present_desc = isSetDesc();
        boolean that_present_desc = that.isSetDesc();
        if (this_present_desc || that_present_desc) {
            if (!this_present_desc || !that_present_desc) {
                return false;
            }
            if (!this.desc.equals(that.desc)) {
                return false;
            }
        }
        boolean this_present_schema = isSetSchema();
        boolean that_present_schema = that.isSetSchema();
        if (this_present_schema || that_present_schema) {
            if (!this_present_schema || !that_present_schema) {
                return false;
            }
            if (!this.schema.equals(that.schema)) {
                return false;
            }
        }
        boolean this_present_iconUri = isSetIconUri();
        boolean that_present_iconUri = that.isSetIconUri();
        if (this_present_iconUri || that_present_iconUri) {
            if (!this_present_iconUri || !that_present_iconUri) {
                return false;
            }
            if (!this.iconUri.equals(that.iconUri)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7286);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Seeds the hash from featureType and pageType. For each string it then multiplies by 8191
        // and adds 131071 if the string is set or 524287 if null, followed by another multiply and
        // the string's hash when set. Example with featureType 1 and pageType 0: (1 + 8191) * 8191
        // = 67100672, then another multiply by 8191 before the name marker; that product exceeds
        // int range and wraps silently.
        int i = (((this.featureType + 8191) * 8191) + this.pageType) * 8191;
        i += isSetName() ? 131071 : 524287;
        i = isSetName() ? i * 8191 + this.name.hashCode() : i;
        i = (i * 8191) + (isSetDesc() ? 131071 : 524287);
        i = isSetDesc() ? i * 8191 + this.desc.hashCode() : i;
        i = (i * 8191) + (isSetSchema() ? 131071 : 524287);
        i = isSetSchema() ? i * 8191 + this.schema.hashCode() : i;
        i = (i * 8191) + (isSetIconUri() ? 131071 : 524287);
        return isSetIconUri() ? i * 8191 + this.iconUri.hashCode() : i;
    }

    public boolean isSetName() {
        return this.name != null;
    }

    public boolean isSetDesc() {
        return this.desc != null;
    }

    public boolean isSetSchema() {
        return this.schema != null;
    }

    public boolean isSetIconUri() {
        return this.iconUri != null;
    }

    /**
     * Shallow copy via Object.clone: the two ints are copied and the strings are shared.
     */
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7287);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return super.clone();
    }
}
