package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// Request and response holders for the user info, user right, login, level page, GGK user,
// EY buyer and user history list calls, each with its generated equals, hashCode and clone.
public final class Pb_Service {

    /**
     * Request holding only the channel string; a new instance has channel null.
     */
    public static final class GetUserInfoGetRequest implements Serializable, Cloneable {

        /**
         * Java serialization checks this value on read. Changing it makes instances serialized
         * earlier fail with InvalidClassException. Static fields such as changeQuickRedirect are
         * never serialized.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Static, so one value is shared by every instance of this class and passed to each proxy
         * call in it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public String channel;

        @Override
        public boolean equals(Object obj) {
            // The proxy is consulted before any field is read. When it reports isSupported, its
            // result is returned as is and the comparison below never runs. The cast unboxes that
            // result, so a null or non-Boolean result throws instead of falling through.
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5875);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            // A null or different-type argument fails instanceof and goes to Object.equals, which
            // compares identity. The identity case was handled just above, so this returns false.
            if (!(obj instanceof GetUserInfoGetRequest)) return super.equals(obj);
            GetUserInfoGetRequest o = (GetUserInfoGetRequest) obj;
            // Two null channels are equal; a null and a non-null channel are not.
            if (channel != null ? !channel.equals(o.channel) : o.channel != null) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5874);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            // A null channel adds 0. Example: channel "a" gives 0 * 31 + 97 = 97.
            hash = hash * 31 + (channel != null ? channel.hashCode() : 0);
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5876);
            if (proxy.isSupported) {
                // The proxied result is returned without any type check, unlike the cast on
                // super.clone below.
                return (Object) proxy.result;
            }
            // Object.clone copies field values, so the copy shares the same channel string.
            // Because String is immutable, that sharing is harmless.
            GetUserInfoGetRequest o = (GetUserInfoGetRequest) super.clone();
            return o;
        }
    }

    /**
     * Response envelope of data payload, err_msg and err_no. A new instance has data and errMsg
     * null and errNo 0.
     */
    public static final class GetUserInfoGetResponse implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Every response here uses the same tag order: data 1, err_msg 2, err_no 3.
         */
        @RpcFieldTag(Ie = 1)
        public UserInfo data;
        /**
         * Gson reads and writes this field under the JSON key err_msg instead of the Java name.
         */
        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5878);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserInfoGetResponse)) return super.equals(obj);
            GetUserInfoGetResponse o = (GetUserInfoGetResponse) obj;
            // data is compared with its own equals, so response equality depends on how the
            // payload type defines equals.
            if (data != null ? !data.equals(o.data) : o.data != null) return false;
            if (errMsg != null ? !errMsg.equals(o.errMsg) : o.errMsg != null) return false;
            // errNo is a primitive int, so an absent err_no and an explicit 0 read as the same
            // value.
            if (errNo != o.errNo) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5877);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // Fields are folded in declaration order with multiplier 31, so reordering them
            // changes every hash. Example: data and errMsg null, errNo 5 gives (0 * 31 + 0) * 31 +
            // 5 = 5. Overflow wraps silently in int arithmetic.
            int hash = 0;
            hash = hash * 31 + (data != null ? data.hashCode() : 0);
            hash = hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
            hash = hash * 31 + errNo;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5879);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Shallow copy: clone and original share the same UserInfo instance, so mutating the
            // clone's data also changes this object's data.
            GetUserInfoGetResponse o = (GetUserInfoGetResponse) super.clone();
            return o;
        }
    }

    /**
     * Request with no fields; every instance carries the same, empty state.
     */
    public static final class GetUserRightRequest implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5905);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserRightRequest)) return super.equals(obj);
            // With no fields to compare, any two instances of this type are equal.
            return true;
        }

        @Override
        public int hashCode() {
            // No proxy check here, so every instance always hashes to 0. This matches equals,
            // which treats all instances alike.
            int hash = 0;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5906);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Cloneable is implemented, so Object.clone succeeds; the copy has no state to share.
            GetUserRightRequest o = (GetUserRightRequest) super.clone();
            return o;
        }
    }

    public static final class GetUserRightResponse implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public GetUserRightResp data;
        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5911);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserRightResponse)) return super.equals(obj);
            GetUserRightResponse o = (GetUserRightResponse) obj;
            if (data != null ? !data.equals(o.data) : o.data != null) return false;
            if (errMsg != null ? !errMsg.equals(o.errMsg) : o.errMsg != null) return false;
            if (errNo != o.errNo) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5910);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash = hash * 31 + (data != null ? data.hashCode() : 0);
            hash = hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
            hash = hash * 31 + errNo;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5912);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            GetUserRightResponse o = (GetUserRightResponse) super.clone();
            return o;
        }
    }

    public static final class GetUserLoginVbRequest implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5900);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserLoginVbRequest)) return super.equals(obj);
            return true;
        }

        @Override
        public int hashCode() {
            // Always 0, consistent with equals treating every instance as equal.
            int hash = 0;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5901);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            GetUserLoginVbRequest o = (GetUserLoginVbRequest) super.clone();
            return o;
        }
    }

    public static final class GetUserLoginVbResponse implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public PhoneInfo data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5903);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserLoginVbResponse)) return super.equals(obj);
            GetUserLoginVbResponse o = (GetUserLoginVbResponse) obj;
            // Payload comparison relies on the equals of the data type.
            if (data != null ? !data.equals(o.data) : o.data != null) return false;
            if (errMsg != null ? !errMsg.equals(o.errMsg) : o.errMsg != null) return false;
            if (errNo != o.errNo) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5902);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash = hash * 31 + (data != null ? data.hashCode() : 0);
            hash = hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
            hash = hash * 31 + errNo;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5904);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            GetUserLoginVbResponse o = (GetUserLoginVbResponse) super.clone();
            return o;
        }
    }

    public static final class GetUserLevelPageRequest implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5895);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserLevelPageRequest)) return super.equals(obj);
            return true;
        }

        @Override
        public int hashCode() {
            // Always 0, consistent with equals treating every instance as equal.
            int hash = 0;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5896);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            GetUserLevelPageRequest o = (GetUserLevelPageRequest) super.clone();
            return o;
        }
    }

    public static final class GetUserLevelPageResponse implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Marked REPEATED because data holds a list of LevelPage entries, not a single value.
         */
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        public List<LevelPage> data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5898);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserLevelPageResponse)) return super.equals(obj);
            GetUserLevelPageResponse o = (GetUserLevelPageResponse) obj;
            // List equality is element by element and order sensitive. An empty list and null do
            // not compare equal here.
            if (data != null ? !data.equals(o.data) : o.data != null) return false;
            if (errMsg != null ? !errMsg.equals(o.errMsg) : o.errMsg != null) return false;
            if (errNo != o.errNo) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5897);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            // List.hashCode folds element hashes in order, so the same entries in another order
            // usually hash differently.
            hash = hash * 31 + (data != null ? data.hashCode() : 0);
            hash = hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
            hash = hash * 31 + errNo;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5899);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Shallow copy: clone and original hold the same List, so adding or removing entries
            // through either shows in both.
            GetUserLevelPageResponse o = (GetUserLevelPageResponse) super.clone();
            return o;
        }
    }

    public static final class GetUserIsGgkUserRequest implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5890);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserIsGgkUserRequest)) return super.equals(obj);
            return true;
        }

        @Override
        public int hashCode() {
            // Always 0, consistent with equals treating every instance as equal.
            int hash = 0;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5891);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            GetUserIsGgkUserRequest o = (GetUserIsGgkUserRequest) super.clone();
            return o;
        }
    }

    public static final class GetUserIsGgkUserResponse implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public IsGGK data;
        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;
        @SerializedName("err_no")
        @RpcFieldTag(Ie = 3)
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5893);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserIsGgkUserResponse)) return super.equals(obj);
            GetUserIsGgkUserResponse o = (GetUserIsGgkUserResponse) obj;
            // Payload comparison relies on the equals of the data type.
            if (data != null ? !data.equals(o.data) : o.data != null) return false;
            if (errMsg != null ? !errMsg.equals(o.errMsg) : o.errMsg != null) return false;
            if (errNo != o.errNo) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5892);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash = hash * 31 + (data != null ? data.hashCode() : 0);
            hash = hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
            hash = hash * 31 + errNo;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5894);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            GetUserIsGgkUserResponse o = (GetUserIsGgkUserResponse) super.clone();
            return o;
        }
    }

    public static final class GetUserIsEyBuyerRequest implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5885);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserIsEyBuyerRequest)) return super.equals(obj);
            return true;
        }

        @Override
        public int hashCode() {
            // Always 0, consistent with equals treating every instance as equal.
            int hash = 0;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5886);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            GetUserIsEyBuyerRequest o = (GetUserIsEyBuyerRequest) super.clone();
            return o;
        }
    }

    public static final class GetUserIsEyBuyerResponse implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public IsEyBuyer data;
        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;
        @SerializedName("err_no")
        @RpcFieldTag(Ie = 3)
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5888);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserIsEyBuyerResponse)) return super.equals(obj);
            GetUserIsEyBuyerResponse o = (GetUserIsEyBuyerResponse) obj;
            // Payload comparison relies on the equals of the data type.
            if (data != null ? !data.equals(o.data) : o.data != null) return false;
            if (errMsg != null ? !errMsg.equals(o.errMsg) : o.errMsg != null) return false;
            if (errNo != o.errNo) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5887);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash = hash * 31 + (data != null ? data.hashCode() : 0);
            hash = hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
            hash = hash * 31 + errNo;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5889);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            GetUserIsEyBuyerResponse o = (GetUserIsEyBuyerResponse) super.clone();
            return o;
        }
    }

    public static final class GetUserHistoryListRequest implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Neither value is checked here; page and size go out as set, including their default 0.
         */
        @RpcFieldTag(Ie = 1)
        public int page;
        @RpcFieldTag(Ie = 2)
        public int size;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5864);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserHistoryListRequest)) return super.equals(obj);
            GetUserHistoryListRequest o = (GetUserHistoryListRequest) obj;
            // Both page and size must match. Zero and negative values compare like any other.
            if (page != o.page) return false;
            if (size != o.size) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int hash = 0;
            // Not proxied, unlike equals. Example: page 2, size 10 gives (0 * 31 + 2) * 31 + 10 =
            // 72. Swapped, page 10 and size 2 give 312, so field order matters.
            hash = hash * 31 + page;
            hash = hash * 31 + size;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5865);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Both fields are primitives, so this copy is fully independent of the original.
            GetUserHistoryListRequest o = (GetUserHistoryListRequest) super.clone();
            return o;
        }
    }

    public static final class GetUserHistoryListResponse implements Serializable, Cloneable {

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared with the clone made below, as clone copies only the reference.
         */
        @RpcFieldTag(Ie = 1)
        public GetUserHistoryListResponseData data;
        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;
        @SerializedName("err_no")
        @RpcFieldTag(Ie = 3)
        public int errNo;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[]{obj}, this, changeQuickRedirect, false, 5867);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (obj == this) return true;
            if (!(obj instanceof GetUserHistoryListResponse)) return super.equals(obj);
            GetUserHistoryListResponse o = (GetUserHistoryListResponse) obj;
            // Payload comparison relies on the equals of the data type.
            if (data != null ? !data.equals(o.data) : o.data != null) return false;
            if (errMsg != null ? !errMsg.equals(o.errMsg) : o.errMsg != null) return false;
            if (errNo != o.errNo) return false;
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5866);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int hash = 0;
            hash = hash * 31 + (data != null ? data.hashCode() : 0);
            hash = hash * 31 + (errMsg != null ? errMsg.hashCode() : 0);
            hash = hash * 31 + errNo;
            return hash;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(
                    new Object[0], this, changeQuickRedirect, false, 5868);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            GetUserHistoryListResponse o = (GetUserHistoryListResponse) super.clone();
            return o;
        }
    }
}
