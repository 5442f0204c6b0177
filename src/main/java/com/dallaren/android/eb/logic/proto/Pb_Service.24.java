package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request and response bodies for the welfare, video upload auth, video verify, play info and
 * video model calls. Each body is a bag of public mutable fields whose equals and hashCode read
 * the same field set. A field added to one of these methods must be added to the other, or equal
 * objects could hash differently.
 */
public final class Pb_Service {
    public static final class GetWelfareDetailRequest implements Serializable, Cloneable {
        /**
         * Fixed at 0L, so old serialized streams stay readable after fields change. A field
         * missing from the stream comes back as null or 0.
         */
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        @SerializedName("welfare_id")
        public String welfareId;

        /**
         * Static, so all instances of this class share one redirect, and it is passed to every
         * PatchProxy call below.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            // When the patch proxy reports isSupported, its result is returned in place of this
            // whole method and none of the code below runs.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5969);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetWelfareDetailRequest)) {
                // Reached only when obj is null or of another type. Object.equals is identity, and
                // identity was already ruled out above, so this always returns false.
                return super.equals(obj);
            }
            GetWelfareDetailRequest other = (GetWelfareDetailRequest)obj;
            // Null-safe comparison: two null ids are equal, and a null id never equals a set one.
            if (this.welfareId == null ? other.welfareId != null : !this.welfareId.equals(other.welfareId)) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5968);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            hashCode = 31 * hashCode + (this.welfareId == null ? 0 : this.welfareId.hashCode());
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5970);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            // Object.clone makes a shallow copy that shares the same String reference. It cannot
            // throw here because the class implements Cloneable.
            return super.clone();
        }
    }

    public static final class PostWelfareCreateOrderResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public CreateOrderResp data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6280);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostWelfareCreateOrderResponse)) {
                return super.equals(obj);
            }
            PostWelfareCreateOrderResponse other = (PostWelfareCreateOrderResponse)obj;
            // Delegates to the nested type's equals. Equality goes only as deep as that type
            // defines it, and a null data equals only another null data.
            if (this.data == null ? other.data != null : !this.data.equals(other.data)) {
                return false;
            }

            if (this.errMsg == null ? other.errMsg != null : !this.errMsg.equals(other.errMsg)) {
                return false;
            }

            // errNo is a primitive and is compared by value. Two responses with the same data and
            // errMsg but different errNo are not equal.
            if (this.errNo != other.errNo) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6279);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            hashCode = 31 * hashCode + (this.data == null ? 0 : this.data.hashCode());

            hashCode = 31 * hashCode + (this.errMsg == null ? 0 : this.errMsg.hashCode());

            // The int is added without a null check. Example: with data and errMsg null and errNo
            // 5, the result is 31 * (31 * 0 + 0) + 5 = 5.
            hashCode = 31 * hashCode + this.errNo;
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6281);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            // Shallow copy: the clone and the original share one data object, so changing a field
            // inside clone.data also changes it in the original.
            return super.clone();
        }
    }

    public static final class PostWelfareCreateOrderRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public String channel;
        @RpcFieldTag(Ie = 2)
        @SerializedName("goods_id")
        public String goodsId;
        @RpcFieldTag(Ie = 3)
        @SerializedName("pay_amount")
        public int payAmount;
        @RpcFieldTag(Ie = 4)
        @SerializedName("welfare_id")
        public String welfareId;

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6277);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostWelfareCreateOrderRequest)) {
                return super.equals(obj);
            }
            PostWelfareCreateOrderRequest other = (PostWelfareCreateOrderRequest)obj;
            if (this.channel == null ? other.channel != null : !this.channel.equals(other.channel)) {
                return false;
            }

            if (this.goodsId == null ? other.goodsId != null : !this.goodsId.equals(other.goodsId)) {
                return false;
            }

            // payAmount is compared as an int, so 0 from an unset field equals an explicit 0.
            if (this.payAmount != other.payAmount) {
                return false;
            }

            if (this.welfareId == null ? other.welfareId != null : !this.welfareId.equals(other.welfareId)) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6276);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            // Fields are folded in declaration order. Reordering these lines changes every hash,
            // though equality is unaffected.
            hashCode = 31 * hashCode + (this.channel == null ? 0 : this.channel.hashCode());

            hashCode = 31 * hashCode + (this.goodsId == null ? 0 : this.goodsId.hashCode());

            // Example: with only payAmount set to 100, the steps give 0, 0, 100, then 31 * 100 + 0
            // = 3100. Large values wrap silently in int arithmetic, which hashing tolerates.
            hashCode = 31 * hashCode + this.payAmount;

            hashCode = 31 * hashCode + (this.welfareId == null ? 0 : this.welfareId.hashCode());
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6278);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * data, errMsg and errNo all take part in equality and hashing. KeySignature's own equals and
     * hashCode decide how data compares.
     */
    public static final class GetVideoVideoUploadAuthV5Response implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public KeySignature data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5966);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetVideoVideoUploadAuthV5Response)) {
                return super.equals(obj);
            }
            GetVideoVideoUploadAuthV5Response other = (GetVideoVideoUploadAuthV5Response)obj;
            // A null data matches only another null data; otherwise KeySignature.equals decides.
            if (this.data == null ? other.data != null : !this.data.equals(other.data)) {
                return false;
            }

            if (this.errMsg == null ? other.errMsg != null : !this.errMsg.equals(other.errMsg)) {
                return false;
            }

            if (this.errNo != other.errNo) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5965);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            hashCode = 31 * hashCode + (this.data == null ? 0 : this.data.hashCode());

            hashCode = 31 * hashCode + (this.errMsg == null ? 0 : this.errMsg.hashCode());

            // Example: with data and errMsg null and errNo -1, the result is 31 * 0 - 1 = -1.
            // Negative hashes are valid.
            hashCode = 31 * hashCode + this.errNo;
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5967);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * This class has no fields, so any two instances are equal. The constant hash of 0 keeps
     * hashCode consistent with that.
     */
    public static final class GetVideoVideoUploadAuthV5Request implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;


        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5963);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetVideoVideoUploadAuthV5Request)) {
                return super.equals(obj);
            }
            // Any other instance of this class is equal, because no field can tell two instances
            // apart.
            return true;
        }

        public int hashCode() {
            // Must stay constant for as long as equals treats every instance as equal. Unlike the
            // other methods in this file, it is not routed through PatchProxy.
            return 0;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5964);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * Same field layout and rules as the V5 response. The two types never equal each other,
     * because the instanceof check rejects the other class.
     */
    public static final class GetVideoVideoUploadAuthV4Response implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public KeySignature data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5961);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetVideoVideoUploadAuthV4Response)) {
                return super.equals(obj);
            }
            GetVideoVideoUploadAuthV4Response other = (GetVideoVideoUploadAuthV4Response)obj;
            if (this.data == null ? other.data != null : !this.data.equals(other.data)) {
                return false;
            }

            if (this.errMsg == null ? other.errMsg != null : !this.errMsg.equals(other.errMsg)) {
                return false;
            }

            if (this.errNo != other.errNo) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5960);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            hashCode = 31 * hashCode + (this.data == null ? 0 : this.data.hashCode());

            hashCode = 31 * hashCode + (this.errMsg == null ? 0 : this.errMsg.hashCode());

            hashCode = 31 * hashCode + this.errNo;
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5962);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * Same shape as GetVideoVideoUploadAuthV4Request's V5 counterpart: no fields, so all instances
     * are equal and hash to 0.
     */
    public static final class GetVideoVideoUploadAuthV4Request implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;


        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5958);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetVideoVideoUploadAuthV4Request)) {
                return super.equals(obj);
            }
            // Every instance of this class equals every other.
            return true;
        }

        public int hashCode() {
            // A constant hash matches the all-equal rule in equals.
            return 0;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5959);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * data is a plain String here, so equality and hashing of the payload follow String rules.
     */
    public static final class PostVideoVerifyResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public String data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6274);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostVideoVerifyResponse)) {
                return super.equals(obj);
            }
            PostVideoVerifyResponse other = (PostVideoVerifyResponse)obj;
            if (this.data == null ? other.data != null : !this.data.equals(other.data)) {
                return false;
            }

            if (this.errMsg == null ? other.errMsg != null : !this.errMsg.equals(other.errMsg)) {
                return false;
            }

            if (this.errNo != other.errNo) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6273);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            hashCode = 31 * hashCode + (this.data == null ? 0 : this.data.hashCode());

            hashCode = 31 * hashCode + (this.errMsg == null ? 0 : this.errMsg.hashCode());

            hashCode = 31 * hashCode + this.errNo;
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6275);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * Equality rests on videoId alone, so two verify requests for the same video are
     * interchangeable as map keys.
     */
    public static final class PostVideoVerifyRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        @SerializedName("video_id")
        public String videoId;

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6271);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostVideoVerifyRequest)) {
                return super.equals(obj);
            }
            PostVideoVerifyRequest other = (PostVideoVerifyRequest)obj;
            if (this.videoId == null ? other.videoId != null : !this.videoId.equals(other.videoId)) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6270);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            hashCode = 31 * hashCode + (this.videoId == null ? 0 : this.videoId.hashCode());
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6272);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * data is compared through VideoPlayInfo's equals and hashed through its hashCode, so this
     * response's hash is stable only while that nested object is unchanged.
     */
    public static final class GetVideoPlayInfoResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public VideoPlayInfo data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5956);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetVideoPlayInfoResponse)) {
                return super.equals(obj);
            }
            GetVideoPlayInfoResponse other = (GetVideoPlayInfoResponse)obj;
            if (this.data == null ? other.data != null : !this.data.equals(other.data)) {
                return false;
            }

            if (this.errMsg == null ? other.errMsg != null : !this.errMsg.equals(other.errMsg)) {
                return false;
            }

            if (this.errNo != other.errNo) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5955);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            // If data is mutated after this response has been put in a hash-based set or map, the
            // stored hash goes stale and lookups can miss it.
            hashCode = 31 * hashCode + (this.data == null ? 0 : this.data.hashCode());

            hashCode = 31 * hashCode + (this.errMsg == null ? 0 : this.errMsg.hashCode());

            hashCode = 31 * hashCode + this.errNo;
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5957);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * As with PostVideoVerifyRequest, videoId is the only field and decides both equality and the
     * hash.
     */
    public static final class GetVideoPlayInfoRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        @SerializedName("video_id")
        public String videoId;

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5953);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetVideoPlayInfoRequest)) {
                return super.equals(obj);
            }
            GetVideoPlayInfoRequest other = (GetVideoPlayInfoRequest)obj;
            if (this.videoId == null ? other.videoId != null : !this.videoId.equals(other.videoId)) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5952);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            // A null videoId hashes to 0 here, matching equals, where two null ids are equal.
            hashCode = 31 * hashCode + (this.videoId == null ? 0 : this.videoId.hashCode());
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5954);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

    /**
     * Same envelope as PostVideoVerifyResponse: a String payload plus errMsg and errNo, all three
     * part of equality.
     */
    public static final class GetVideoModelResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public String data;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5950);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetVideoModelResponse)) {
                return super.equals(obj);
            }
            GetVideoModelResponse other = (GetVideoModelResponse)obj;
            if (this.data == null ? other.data != null : !this.data.equals(other.data)) {
                return false;
            }

            if (this.errMsg == null ? other.errMsg != null : !this.errMsg.equals(other.errMsg)) {
                return false;
            }

            if (this.errNo != other.errNo) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5949);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }

            int hashCode = 0;

            hashCode = 31 * hashCode + (this.data == null ? 0 : this.data.hashCode());

            hashCode = 31 * hashCode + (this.errMsg == null ? 0 : this.errMsg.hashCode());

            hashCode = 31 * hashCode + this.errNo;
            return hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5951);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }

            return super.clone();
        }
    }

}
