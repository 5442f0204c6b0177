package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Request and response wrapper classes for the follow-work, free-VIP and expand-song-topic calls,
// each with equals, hashCode and clone.
public final class Pb_Service {

    /**
     * Request with no fields, so every instance carries the same content.
     */
    public static final class GetFreeVipDetailRequest implements Serializable, Cloneable {
        /**
         * Fixed at 0 so Java serialization does not derive an ID from the class shape. Changing it
         * makes streams written with the old value fail to deserialize.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Public and non-final, and nothing in this class assigns it. Every proxy call in this
         * class passes it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            // When the proxy reports the call as supported, its result is returned and nothing
            // below runs. Each method here passes its own number alongside this class's
            // changeQuickRedirect.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5612);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFreeVipDetailRequest)) {
                // For null or another type, Object.equals compares identity, which the check above
                // already ruled out, so the result is false.
                return super.equals(obj);
            }

            // There are no fields, so any two instances of this class are equal.
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5613);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @Override
        public int hashCode() {
            // Always 0, which keeps it consistent with equals treating every instance of this
            // fieldless class as equal.
            int hashCode = 0;

            return hashCode;
        }
    }

    /**
     * Response envelope: a GetFreeVIPDetailResp payload plus err_msg and err_no. equals and
     * hashCode cover all three.
     */
    public static final class GetFreeVipDetailResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5615);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFreeVipDetailResponse)) {
                return super.equals(obj);
            }
            GetFreeVipDetailResponse that = (GetFreeVipDetailResponse)obj;
            // Null-safe: two null data fields are equal, one null and one set are not, and
            // otherwise data's own equals decides.
            if (this.data != null ? !this.data.equals(that.data) : that.data != null) {return false;}
            if (this.errMsg != null ? !this.errMsg.equals(that.errMsg) : that.errMsg != null) {return false;}
            if (this.errNo != that.errNo) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5616);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            // Object.clone makes a shallow copy, so the clone shares the same data object with the
            // original. A change made through clone.data is seen by both.
            return super.clone();
        }

        /**
         * Defaults to null, and equals and hashCode treat null as an ordinary value.
         */
        @RpcFieldTag(Ie = 1)
        public Pb_Service.GetFreeVIPDetailResp data = null;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo = 0;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5614);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            int hashCode = 0;
            // Fields are folded in the same order and set that equals compares, so equal responses
            // hash equally. A null field counts as 0. Example: data and errMsg null, errNo 7 gives
            // (0*31+0)*31+7 = 7.
            int code = this.data != null ? this.data.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errMsg != null ? this.errMsg.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errNo;
            // The int arithmetic wraps on overflow without error. Only agreement with equals
            // matters, not the size of the value.
            hashCode = hashCode * 31 + code;

            return hashCode;
        }

    }

    /**
     * Paging request. page and size both default to 0.
     */
    public static final class GetFollowWorkListRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5588);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkListRequest)) {
                return super.equals(obj);
            }
            GetFollowWorkListRequest that = (GetFollowWorkListRequest)obj;
            // Both page and size take part, so the same page with a different size is a different
            // request.
            if (this.page != that.page) {return false;}
            if (this.size != that.size) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5589);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        public int page = 0;

        @RpcFieldTag(Ie = 2)
        public int size = 0;

        @Override
        public int hashCode() {
            // Example: page 2, size 10 gives (0*31+2)*31+10 = 72. Reordering the two steps keeps
            // agreement with equals but changes every value.
            int hashCode = 0;
            int code = this.page;
            hashCode = hashCode * 31 + code;

            code = this.size;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }
    }

    /**
     * Response envelope whose payload is GetFollowWorkListResponseData, with err_msg and err_no
     * alongside.
     */
    public static final class GetFollowWorkListResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5591);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkListResponse)) {
                return super.equals(obj);
            }
            GetFollowWorkListResponse that = (GetFollowWorkListResponse)obj;
            if (this.data != null ? !this.data.equals(that.data) : that.data != null) {return false;}
            if (this.errMsg != null ? !this.errMsg.equals(that.errMsg) : that.errMsg != null) {return false;}
            if (this.errNo != that.errNo) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5592);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        public Pb_Service.GetFollowWorkListResponseData data = null;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo = 0;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5590);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            int hashCode = 0;
            int code = this.data != null ? this.data.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errMsg != null ? this.errMsg.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errNo;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }

    }

    /**
     * Request naming one follow work by id, with an optional study_id.
     */
    public static final class GetFollowWorkDetailRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5583);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkDetailRequest)) {
                return super.equals(obj);
            }
            GetFollowWorkDetailRequest that = (GetFollowWorkDetailRequest)obj;
            // Both id and studyId take part, so a request with only id set differs from one that
            // also carries studyId.
            if (this.id != null ? !this.id.equals(that.id) : that.id != null) {return false;}
            if (this.studyId != null ? !this.studyId.equals(that.studyId) : that.studyId != null) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5584);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        public String id;

        @RpcFieldTag(Ie = 2)
        @SerializedName("study_id")
        public String studyId;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5582);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            // Example: with id and studyId both null the result is 0, the same as a freshly built
            // request.
            int hashCode = 0;
            int code = this.id != null ? this.id.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.studyId != null ? this.studyId.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }
    }

    /**
     * Response envelope whose payload is a FollowWork, the same payload type as
     * GetFollowWorkShareDetailResponse.
     */
    public static final class GetFollowWorkDetailResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5586);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkDetailResponse)) {
                return super.equals(obj);
            }
            GetFollowWorkDetailResponse that = (GetFollowWorkDetailResponse)obj;
            if (this.data != null ? !this.data.equals(that.data) : that.data != null) {return false;}
            if (this.errMsg != null ? !this.errMsg.equals(that.errMsg) : that.errMsg != null) {return false;}
            if (this.errNo != that.errNo) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5587);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        public Pb_Service.FollowWork data = null;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo = 0;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5585);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            int hashCode = 0;
            int code = this.data != null ? this.data.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errMsg != null ? this.errMsg.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errNo;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }

    }

    /**
     * Request naming one follow work by id, with a module_id.
     */
    public static final class GetFollowWorkShareRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5605);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkShareRequest)) {
                return super.equals(obj);
            }
            GetFollowWorkShareRequest that = (GetFollowWorkShareRequest)obj;
            // Both id and moduleId take part, each compared null-safely.
            if (this.id != null ? !this.id.equals(that.id) : that.id != null) {return false;}
            if (this.moduleId != null ? !this.moduleId.equals(that.moduleId) : that.moduleId != null) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5606);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        public String id;

        @RpcFieldTag(Ie = 2)
        @SerializedName("module_id")
        public String moduleId;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5604);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            // Example: with id and moduleId both null the result is 0.
            int hashCode = 0;
            int code = this.id != null ? this.id.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.moduleId != null ? this.moduleId.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }
    }

    /**
     * Response envelope whose payload is a ShareInfo, with err_msg and err_no alongside.
     */
    public static final class GetFollowWorkShareResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5608);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkShareResponse)) {
                return super.equals(obj);
            }
            GetFollowWorkShareResponse that = (GetFollowWorkShareResponse)obj;
            if (this.data != null ? !this.data.equals(that.data) : that.data != null) {return false;}
            if (this.errMsg != null ? !this.errMsg.equals(that.errMsg) : that.errMsg != null) {return false;}
            if (this.errNo != that.errNo) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        public Pb_Service.ShareInfo data = null;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo = 0;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5607);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            int hashCode = 0;
            int code = this.data != null ? this.data.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errMsg != null ? this.errMsg.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errNo;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }

    }

    /**
     * Request keyed only by id.
     */
    public static final class GetFollowWorkShareDetailRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5599);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkShareDetailRequest)) {
                return super.equals(obj);
            }
            GetFollowWorkShareDetailRequest that = (GetFollowWorkShareDetailRequest)obj;
            // Only id takes part in equality.
            if (this.id != null ? !this.id.equals(that.id) : that.id != null) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5600);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        public String id;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5598);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            // With a single field the result is id.hashCode(), or 0 when id is null, since 0*31+h
            // = h.
            int hashCode = 0;
            int code = this.id != null ? this.id.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }
    }

    /**
     * Response envelope whose payload is a FollowWork, the same payload type as
     * GetFollowWorkDetailResponse.
     */
    public static final class GetFollowWorkShareDetailResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5602);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkShareDetailResponse)) {
                return super.equals(obj);
            }
            GetFollowWorkShareDetailResponse that = (GetFollowWorkShareDetailResponse)obj;
            if (this.data != null ? !this.data.equals(that.data) : that.data != null) {return false;}
            if (this.errMsg != null ? !this.errMsg.equals(that.errMsg) : that.errMsg != null) {return false;}
            if (this.errNo != that.errNo) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5603);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        public Pb_Service.FollowWork data = null;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo = 0;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5601);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            int hashCode = 0;
            int code = this.data != null ? this.data.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errMsg != null ? this.errMsg.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errNo;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }

    }

    /**
     * Paging request filtered by brand_id. page and size default to 0 and brandId to null.
     */
    public static final class GetExpandSongTopicListRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5572);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandSongTopicListRequest)) {
                return super.equals(obj);
            }
            GetExpandSongTopicListRequest that = (GetExpandSongTopicListRequest)obj;
            // brandId is compared null-safely first, then page and size by value.
            if (this.brandId != null ? !this.brandId.equals(that.brandId) : that.brandId != null) {return false;}
            if (this.page != that.page) {return false;}
            if (this.size != that.size) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5573);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        @SerializedName("brand_id")
        public String brandId;

        @RpcFieldTag(Ie = 2)
        public int page = 0;

        @RpcFieldTag(Ie = 3)
        public int size = 0;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5571);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            // Example: brandId null, page 1, size 20 gives ((0*31+0)*31+1)*31+20 = 51.
            int hashCode = 0;
            int code = this.brandId != null ? this.brandId.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.page;
            hashCode = hashCode * 31 + code;

            code = this.size;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }
    }

    /**
     * Response envelope whose payload is GetExpandSongTopicListResponseData, with err_msg and
     * err_no alongside.
     */
    public static final class GetExpandSongTopicListResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 5575);
            if (proxy.isSupported) {
                return (boolean)proxy.result;
            }

            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandSongTopicListResponse)) {
                return super.equals(obj);
            }
            GetExpandSongTopicListResponse that = (GetExpandSongTopicListResponse)obj;
            // Same null-safe rule as the other envelopes: both null counts as equal.
            if (this.data != null ? !this.data.equals(that.data) : that.data != null) {return false;}
            if (this.errMsg != null ? !this.errMsg.equals(that.errMsg) : that.errMsg != null) {return false;}
            if (this.errNo != that.errNo) {return false;}
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5576);
            if (proxy.isSupported) {
                return (Object)proxy.result;
            }

            return super.clone();
        }

        @RpcFieldTag(Ie = 1)
        public Pb_Service.GetExpandSongTopicListResponseData data = null;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo = 0;

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5574);
            if (proxy.isSupported) {
                return (int)proxy.result;
            }

            int hashCode = 0;
            // Same fold as the other envelopes, so a response with all three fields at their
            // defaults hashes to 0.
            int code = this.data != null ? this.data.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errMsg != null ? this.errMsg.hashCode() : 0;
            hashCode = hashCode * 31 + code;

            code = this.errNo;
            hashCode = hashCode * 31 + code;

            return hashCode;
        }

    }

}
