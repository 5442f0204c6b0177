package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request and response value types. Every response carries errNo, errMsg and a data payload. Each
 * class compares, hashes and clones by the value of its fields.
 */
public final class Pb_Service {

    /**
     * Has no fields, so every instance carries the same content.
     */
    public static final class GetAppGlobalRequest implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept at 0L. Changing it makes instances serialized under the old value fail to
         * deserialize.
         */
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            // When the hook reports isSupported, its result replaces the whole method body, so
            // none of the checks below run. Each method passes its own integer constant, distinct
            // from every other one in this file.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5517);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetAppGlobalRequest)) {
                    // Reached for null or any other type. Object.equals is an identity test that
                    // already failed above, so this yields false.
                    return super.equals(obj);
                }
                // With no fields, any two instances are equal. Returning a fixed hashCode keeps
                // that consistent.
                return true;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5518);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Object.clone requires Cloneable, which this class implements, so the declared
            // CloneNotSupportedException does not arise here.
            return super.clone();
        }

        public int hashCode() {
            // Constant because there is no state. Unlike equals and clone, this method does not go
            // through the hook.
            return 0 + 0;
        }
    }

    /**
     * Response whose payload is an AppGlobalConfig.
     */
    public static final class GetAppGlobalResponse implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gson reads and writes this field under the key "err_no" rather than the field name.
         */
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        /**
         * Has no SerializedName, so Gson uses the field name "data" as the key. Renaming the field
         * changes the key.
         */
        @RpcFieldTag(Ie = 1)
        public AppGlobalConfig data;
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            // Follows the same hook, identity and type steps as the request's equals, then
            // compares fields.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5520);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetAppGlobalResponse)) {
                    return super.equals(obj);
                }
                GetAppGlobalResponse response = (GetAppGlobalResponse) obj;
                // Null-safe on both sides: two null payloads match, but one null does not. The
                // comparison goes only as deep as AppGlobalConfig.equals.
                if (this.data != null) {
                    if (!data.equals(response.data)) {
                        return false;
                    }
                } else if (response.data != null) {
                    return false;
                }
                if (this.errMsg != null) {
                    if (!errMsg.equals(response.errMsg)) {
                        return false;
                    }
                } else if (response.errMsg != null) {
                    return false;
                }
                // Compared last. The same three fields feed hashCode, so equal responses always
                // hash equally.
                if (errNo != response.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            int dataHash;
            int errMsgHash = 0;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5519);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else if (this.data != null) {
                dataHash = data.hashCode();
            } else {
                dataHash = 0;
            }
            if (this.errMsg != null) {
                errMsgHash = errMsg.hashCode();
            }
            // Example: data null, errMsg "a" (hash 97) and errNo 5 give (0*31 + 97)*31 + 5 = 3012.
            // int overflow wraps silently, which does no harm to a hash.
            return ((((dataHash + 0) * 31) + errMsgHash) * 31) + errNo;
        }

        /**
         * Shallow copy: the clone shares the same data object and errMsg string with the original.
         * Mutating the clone's data therefore changes the original's too.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5521);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Has no fields, so all instances are equal and hash to 0.
     */
    public static final class GetDailyMissionCurrRequest implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5525);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetDailyMissionCurrRequest)) {
                    return super.equals(obj);
                }
                return true;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5526);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        public int hashCode() {
            return 0 + 0;
        }
    }

    /**
     * Response whose payload is a UserCurrMission. Its equality, hash and clone rules match
     * GetAppGlobalResponse.
     */
    public static final class GetDailyMissionCurrResponse implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 1)
        public UserCurrMission data;
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5528);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetDailyMissionCurrResponse)) {
                    return super.equals(obj);
                }
                GetDailyMissionCurrResponse response = (GetDailyMissionCurrResponse) obj;
                // Two null payloads are equal. Otherwise equality depends on
                // UserCurrMission.equals.
                if (this.data != null) {
                    if (!data.equals(response.data)) {
                        return false;
                    }
                } else if (response.data != null) {
                    return false;
                }
                if (this.errMsg != null) {
                    if (!errMsg.equals(response.errMsg)) {
                        return false;
                    }
                } else if (response.errMsg != null) {
                    return false;
                }
                if (errNo != response.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            int dataHash;
            int errMsgHash = 0;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5527);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else if (this.data != null) {
                dataHash = data.hashCode();
            } else {
                dataHash = 0;
            }
            if (this.errMsg != null) {
                errMsgHash = errMsg.hashCode();
            }
            // Field order data, errMsg, errNo matches the comparison order in equals.
            return ((((dataHash + 0) * 31) + errMsgHash) * 31) + errNo;
        }

        /**
         * Shallow copy: the UserCurrMission object is shared with the original.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5529);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Request identified by two ints. Both take part in equals and hashCode.
     */
    public static final class GetDailyMissionListRequest implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Has no SerializedName, so the JSON keys are the field names "phase" and "level".
         */
        @RpcFieldTag(Ie = 2)
        public int phase;
        @RpcFieldTag(Ie = 1)
        public int level;
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5530);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetDailyMissionListRequest)) {
                    return super.equals(obj);
                }
                GetDailyMissionListRequest request = (GetDailyMissionListRequest) obj;
                // Plain int comparison. No null case exists for either field.
                if (level != request.level) {
                    return false;
                }
                if (phase != request.phase) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            // Example: level 2 and phase 3 give 2*31 + 3 = 65. Swapping them gives 3*31 + 2 = 95,
            // so the order of the fields matters.
            return ((0 + level) * 31) + phase;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5531);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Response whose payload is a UserDailyMissions. Its rules match the other responses.
     */
    public static final class GetDailyMissionListResponse implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 1)
        public UserDailyMissions data;
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5533);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetDailyMissionListResponse)) {
                    return super.equals(obj);
                }
                GetDailyMissionListResponse response = (GetDailyMissionListResponse) obj;
                // Two null payloads are equal. Otherwise equality depends on
                // UserDailyMissions.equals.
                if (this.data != null) {
                    if (!data.equals(response.data)) {
                        return false;
                    }
                } else if (response.data != null) {
                    return false;
                }
                if (this.errMsg != null) {
                    if (!errMsg.equals(response.errMsg)) {
                        return false;
                    }
                } else if (response.errMsg != null) {
                    return false;
                }
                if (errNo != response.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            int dataHash;
            int errMsgHash = 0;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5532);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else if (this.data != null) {
                dataHash = data.hashCode();
            } else {
                dataHash = 0;
            }
            if (this.errMsg != null) {
                errMsgHash = errMsg.hashCode();
            }
            return ((((dataHash + 0) * 31) + errMsgHash) * 31) + errNo;
        }

        /**
         * Shallow copy: the UserDailyMissions object is shared with the original.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5534);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Has no fields, so all instances are equal and hash to 0.
     */
    public static final class GetDailyMissionReportRequest implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5535);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetDailyMissionReportRequest)) {
                    return super.equals(obj);
                }
                return true;
            }
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5536);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        public int hashCode() {
            return 0 + 0;
        }
    }

    /**
     * Response whose payload is a MissionReport. Its rules match the other responses.
     */
    public static final class GetDailyMissionReportResponse implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 1)
        public MissionReport data;
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5538);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetDailyMissionReportResponse)) {
                    return super.equals(obj);
                }
                GetDailyMissionReportResponse response = (GetDailyMissionReportResponse) obj;
                // Two null payloads are equal. Otherwise equality depends on MissionReport.equals.
                if (this.data != null) {
                    if (!data.equals(response.data)) {
                        return false;
                    }
                } else if (response.data != null) {
                    return false;
                }
                if (this.errMsg != null) {
                    if (!errMsg.equals(response.errMsg)) {
                        return false;
                    }
                } else if (response.errMsg != null) {
                    return false;
                }
                if (errNo != response.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            int dataHash;
            int errMsgHash = 0;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5537);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else if (this.data != null) {
                dataHash = data.hashCode();
            } else {
                dataHash = 0;
            }
            if (this.errMsg != null) {
                errMsgHash = errMsg.hashCode();
            }
            return ((((dataHash + 0) * 31) + errMsgHash) * 31) + errNo;
        }

        /**
         * Shallow copy: the MissionReport object is shared with the original.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5539);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Request carrying a single string id. Equality and hash depend only on adId.
     */
    public static final class PostAdsRecordRequest implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gson uses the key "ad_id" for this field.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("ad_id")
        public String adId;
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6138);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof PostAdsRecordRequest)) {
                    return super.equals(obj);
                }
                PostAdsRecordRequest request = (PostAdsRecordRequest) obj;
                // Two requests with null adId are equal. A null adId never equals a non-null one.
                if (this.adId != null) {
                    if (!adId.equals(request.adId)) {
                        return false;
                    }
                } else if (request.adId != null) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            // Unlike the field-less requests, this hashCode goes through the hook first.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6137);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            // A null adId hashes to 0, in line with equals treating two nulls as equal.
            return 0 + (this.adId != null ? this.adId.hashCode() : 0);
        }

        /**
         * Shallow copy, but adId is a String and cannot be mutated, so sharing it has no effect.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6139);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Response whose payload is a CanDisplayAds. Its rules match the other responses.
     */
    public static final class PostAdsRecordResponse implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 1)
        public CanDisplayAds data;
        private static final long serialVersionUID = 0L;


        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6141);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof PostAdsRecordResponse)) {
                    return super.equals(obj);
                }
                PostAdsRecordResponse response = (PostAdsRecordResponse) obj;
                // Two null payloads are equal. Otherwise equality depends on CanDisplayAds.equals.
                if (this.data != null) {
                    if (!data.equals(response.data)) {
                        return false;
                    }
                } else if (response.data != null) {
                    return false;
                }
                if (this.errMsg != null) {
                    if (!errMsg.equals(response.errMsg)) {
                        return false;
                    }
                } else if (response.errMsg != null) {
                    return false;
                }
                if (errNo != response.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            int dataHash;
            int errMsgHash = 0;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6140);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else if (this.data != null) {
                dataHash = data.hashCode();
            } else {
                dataHash = 0;
            }
            if (this.errMsg != null) {
                errMsgHash = errMsg.hashCode();
            }
            return ((((dataHash + 0) * 31) + errMsgHash) * 31) + errNo;
        }

        /**
         * Shallow copy: the CanDisplayAds object is shared with the original.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6142);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }
}
