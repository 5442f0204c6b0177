/*
 * Holds the data for a user page: one Banner and six nullable lists of Feature, with Gson mapping
 * each list to its snake_case JSON key. equals and hashCode walk the fields in a fixed order,
 * banner first and basicFeatureList last, and delegate to Banner and to List, whose element
 * comparison and hashing reach Feature's methods. Like the other model classes, each of equals,
 * hashCode and clone returns the PatchProxy result when isSupported is set. A null field counts as
 * unset but an empty list counts as set, so a null list and an empty list are not equal.
 */
package com.dallaren.android.eb.mine.model.data;

import com.bytedance.rpc.serialize.FieldType;
import com.google.gson.annotations.SerializedName;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class UserPage implements Serializable, Cloneable {
    private static Class fieldTypeClassRef = FieldType.class;
    public static ChangeQuickRedirect changeQuickRedirect;
    public Banner banner;
    @SerializedName("mot_feature_list")
    public List<Feature> motFeatureList;
    @SerializedName("mall_feature_list")
    public List<Feature> mallFeatureList;
    @SerializedName("marketing_feature_list")
    public List<Feature> marketingFeatureList;
    @SerializedName("course_feature_list")
    public List<Feature> courseFeatureList;
    @SerializedName("order_feature_list")
    public List<Feature> orderFeatureList;
    @SerializedName("basic_feature_list")
    public List<Feature> basicFeatureList;

    private static final long serialVersionUID = 0L;

    public UserPage() {
    }

    /**
     * Null and non-UserPage arguments give false; a UserPage argument is routed to the typed
     * overload.
     */
    public boolean equals(Object that) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{that}, this, changeQuickRedirect, false, 7290);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (that == null) {
            return false;
        }
        if (that instanceof UserPage) {
            return equals((UserPage) that);
        }
        return false;
    }

    public boolean equals(UserPage that) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{that}, this, changeQuickRedirect, false, 7291);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (that == null) {
            return false;
        }
        // Identity skips the field-by-field walk.
        if (this == that) {
            return true;
        }
        boolean this_present_banner = isSetBanner();
        boolean that_present_banner = that.isSetBanner();
        // Banner.equals(Object) decides the nested match, so the banner's own null-field rules
        // apply here.
        if (this_present_banner || that_present_banner) {
            if (!this_present_banner || !that_present_banner) {
                return false;
            }
            if (!this.banner.equals(that.banner)) {
                return false;
            }
        }
        boolean this_present_motFeatureList = isSetMotFeatureList();
        boolean that_present_motFeatureList = that.isSetMotFeatureList();
        // List.equals compares size and then each element in order via Feature.equals, so the same
        // features in a different order make the pages unequal.
        if (this_present_motFeatureList || that_present_motFeatureList) {
            if (!this_present_motFeatureList || !that_present_motFeatureList) {
                return false;
            }
            if (!this.motFeatureList.equals(that.motFeatureList)) {
                return false;
            }
        }
        boolean this_present_mallFeatureList = isSetMallFeatureList();
        boolean that_present_mallFeatureList = that.isSetMallFeatureList();
        if (this_present_mallFeatureList || that_present_mallFeatureList) {
            if (!this_present_mallFeatureList || !that_present_mallFeatureList) {
                return false;
            }
            if (!this.mallFeatureList.equals(that.mallFeatureList)) {
                return false;
            }
        }
        boolean this_present_marketingFeatureList = isSetMarketingFeatureList();
        boolean that_present_marketingFeatureList = that.isSetMarketingFeatureList();
        if (this_present_marketingFeatureList || that_present_marketingFeatureList) {
            if (!this_present_marketingFeatureList || !that_present_marketingFeatureList) {
                return false;
            }
            if (!this.marketingFeatureList.equals(that.marketingFeatureList)) {
                return false;
            }
        }
        boolean this_present_courseFeatureList = isSetCourseFeatureList();
        boolean that_present_courseFeatureList = that.isSetCourseFeatureList();
        if (this_present_courseFeatureList || that_present_courseFeatureList) {
            if (!this_present_courseFeatureList || !that_present_courseFeatureList) {
                return false;
            }
            if (!this.courseFeatureList.equals(that.courseFeatureList)) {
                return false;
            }
        }
        boolean this_present_orderFeatureList = isSetOrderFeatureList();
        boolean that_present_orderFeatureList = that.isSetOrderFeatureList();
        if (this_present_orderFeatureList || that_present_orderFeatureList) {
            if (!this_present_orderFeatureList || !that_present_orderFeatureList) {
                return false;
            }
            if (!this.orderFeatureList.equals(that.orderFeatureList)) {
                return false;
            }
        }
        boolean this_present_basicFeatureList = isSetBasicFeatureList();
        boolean that_present_basicFeatureList = that.isSetBasicFeatureList();
        // basicFeatureList follows the same rule as the lists above: present on one side only, or
        // differing contents, returns false.
        if (this_present_basicFeatureList || that_present_basicFeatureList) {
            if (!this_present_basicFeatureList || !that_present_basicFeatureList) {
                return false;
            }
            if (!this.basicFeatureList.equals(that.basicFeatureList)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7292);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // This local is only the presence marker for basicFeatureList. It stays 131071 when the
        // list is set and becomes 524287 below when the list is null, matching the inline markers
        // used for the other fields.
        int hashCode = 131071;
        // Starts with the banner marker plus 8191 and mixes in banner.hashCode when set. It then
        // repeats marker and hash for each list, multiplying by 8191 before each addition.
        // Example: with banner null, i begins at 524287 + 8191 = 532478 and the banner hash step
        // is skipped.
        int i = (isSetBanner() ? 131071 : 524287) + 8191;
        i = isSetBanner() ? i * 8191 + this.banner.hashCode() : i;
        i = (i * 8191) + (isSetMotFeatureList() ? 131071 : 524287);
        // List.hashCode combines each element's Feature.hashCode in order, so reordering a list
        // changes the page hash just as it changes equality.
        i = isSetMotFeatureList() ? i * 8191 + this.motFeatureList.hashCode() : i;
        i = (i * 8191) + (isSetMallFeatureList() ? 131071 : 524287);
        i = isSetMallFeatureList() ? i * 8191 + this.mallFeatureList.hashCode() : i;
        i = (i * 8191) + (isSetMarketingFeatureList() ? 131071 : 524287);
        i = isSetMarketingFeatureList() ? i * 8191 + this.marketingFeatureList.hashCode() : i;
        i = (i * 8191) + (isSetCourseFeatureList() ? 131071 : 524287);
        i = isSetCourseFeatureList() ? i * 8191 + this.courseFeatureList.hashCode() : i;
        i = (i * 8191) + (isSetOrderFeatureList() ? 131071 : 524287);
        i = isSetOrderFeatureList() ? i * 8191 + this.orderFeatureList.hashCode() : i;
        // The last field uses the same pattern as the lines above, split over several statements:
        // multiply, add the marker, then mix in the list hash if the list is set.
        i *= 8191;
        if (!isSetBasicFeatureList()) {
            hashCode = 524287;
        }
        i += hashCode;
        return isSetBasicFeatureList() ? i * 8191 + this.basicFeatureList.hashCode() : i;
    }

    public boolean isSetBanner() {
        return this.banner != null;
    }

    public boolean isSetMotFeatureList() {
        return this.motFeatureList != null;
    }

    public boolean isSetMallFeatureList() {
        return this.mallFeatureList != null;
    }

    public boolean isSetMarketingFeatureList() {
        return this.marketingFeatureList != null;
    }

    public boolean isSetCourseFeatureList() {
        return this.courseFeatureList != null;
    }

    public boolean isSetOrderFeatureList() {
        return this.orderFeatureList != null;
    }

    public boolean isSetBasicFeatureList() {
        return this.basicFeatureList != null;
    }

    /**
     * Object.clone copies only references, so the clone shares the same Banner and list objects.
     * Changing a list through either page changes it for both.
     */
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7293);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return super.clone();
    }
}
