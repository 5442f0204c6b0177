package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Nested protocol message holders, each with equality, hashing and cloning support.
public final class Pb_Service {
    /**
     * Request with a single echo string. Equality and hashing look only at echo, so two requests
     * whose echo is null are equal and both hash to 0.
     */
    public static final class GetTestRequest implements Serializable, Cloneable {
        /**
         * Pinning the UID at 0 means that adding or removing a field does not by itself change it,
         * so Java serialization will not reject older streams for that reason alone.
         */
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public String echo;

        @Override
        public boolean equals(Object other) {
            // If the hotfix proxy reports isSupported, its result replaces this whole method and
            // none of the checks below run. The result is unboxed to boolean, so a null result
            // would throw.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5843);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            // The superclass is Object, whose equals is identity, and identity was already ruled
            // out above. So any other type, including null, ends up false.
            if (!(other instanceof GetTestRequest)) {
                return super.equals(other);
            }
            GetTestRequest o = (GetTestRequest)other;
            // Null-safe comparison: two nulls match, and null against non-null never does.
            if (this.echo != null) {
                if (!this.echo.equals(o.echo)) {
                    return false;
                }
            } else if (o.echo != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5842);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            // Must hash exactly the fields that equals compares, or equal objects could land in
            // different buckets.
            result = result * 31 + (this.echo != null ? this.echo.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5844);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Object.clone makes a shallow field-by-field copy. It cannot throw
            // CloneNotSupportedException here because the class implements Cloneable.
            return super.clone();
        }
    }

    /**
     * Response envelope holding a payload in data plus errNo and errMsg. Gson reads the err_no and
     * err_msg keys, and data uses its Java name as the key.
     */
    public static final class GetTestResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public TestResp data;
        /**
         * Tags do not follow declaration order here: errNo carries 3 and errMsg carries 2.
         */
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5846);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetTestResponse)) {
                return super.equals(other);
            }
            GetTestResponse o = (GetTestResponse)other;
            // data is compared through its own equals, so this result is only as deep as that
            // method.
            if (this.data != null) {
                if (!this.data.equals(o.data)) {
                    return false;
                }
            } else if (o.data != null) {
                return false;
            }
            if (this.errMsg != null) {
                if (!this.errMsg.equals(o.errMsg)) {
                    return false;
                }
            } else if (o.errMsg != null) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5845);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            // data contributes through its own hashCode. If the payload is changed after the
            // response is stored in a hash-based collection, the response's hash changes too.
            result = result * 31 + (this.data != null ? this.data.hashCode() : 0);
            result = result * 31 + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            // Example: data null, errMsg null, errNo 5 gives (0*31+0)*31+5 = 5. Int arithmetic
            // wraps silently on overflow.
            result = result * 31 + this.errNo;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5847);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The clone shares the same data object and errMsg string with the original. Changing
            // the payload through one is visible through the other.
            return super.clone();
        }
    }

    /**
     * Five-field request. page and size are plain ints, so an unset value is 0 and cannot be told
     * apart from an explicit 0 by equals.
     */
    public static final class GetTopicGetRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Ie tags run 1 to 5 across the fields but not in declaration order. enterFrom is 1 and
         * topicId is 5.
         */
        @RpcFieldTag(Ie = 2)
        public String id;
        @RpcFieldTag(Ie = 3)
        public int page;
        @RpcFieldTag(Ie = 5)
        @SerializedName("topic_id")
        public String topicId;
        @RpcFieldTag(Ie = 4)
        public int size;
        @RpcFieldTag(Ie = 1)
        @SerializedName("enter_from")
        public String enterFrom;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5849);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetTopicGetRequest)) {
                return super.equals(other);
            }
            GetTopicGetRequest o = (GetTopicGetRequest)other;
            // Field order in equals does not affect the result. Every field must match for true,
            // and any mismatch returns false immediately.
            if (this.enterFrom != null) {
                if (!this.enterFrom.equals(o.enterFrom)) {
                    return false;
                }
            } else if (o.enterFrom != null) {
                return false;
            }
            if (this.id != null) {
                if (!this.id.equals(o.id)) {
                    return false;
                }
            } else if (o.id != null) {
                return false;
            }
            if (this.page != o.page) {
                return false;
            }
            if (this.size != o.size) {
                return false;
            }
            if (this.topicId != null) {
                if (!this.topicId.equals(o.topicId)) {
                    return false;
                }
            } else if (o.topicId != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5848);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            // Hash order here is enterFrom, id, page, size, topicId. Reordering these lines
            // changes the hash values but not consistency with equals.
            result = result * 31 + (this.enterFrom != null ? this.enterFrom.hashCode() : 0);
            result = result * 31 + (this.id != null ? this.id.hashCode() : 0);
            result = result * 31 + this.page;
            result = result * 31 + this.size;
            // Example: all strings null, page 1, size 2 gives ((0*31+0)*31+1)*31+2 = 33, then
            // 33*31+0 = 1023.
            result = result * 31 + (this.topicId != null ? this.topicId.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5850);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Same envelope shape as GetTestResponse, with a GetTopicGetResponseData payload. Its equality
     * and hash follow the same three fields.
     */
    public static final class GetTopicGetResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public GetTopicGetResponseData data;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5852);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetTopicGetResponse)) {
                return super.equals(other);
            }
            GetTopicGetResponse o = (GetTopicGetResponse)other;
            if (this.data != null) {
                if (!this.data.equals(o.data)) {
                    return false;
                }
            } else if (o.data != null) {
                return false;
            }
            if (this.errMsg != null) {
                if (!this.errMsg.equals(o.errMsg)) {
                    return false;
                }
            } else if (o.errMsg != null) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5851);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (this.data != null ? this.data.hashCode() : 0);
            result = result * 31 + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            result = result * 31 + this.errNo;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5853);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Request with no fields. Every instance equals every other instance of this type.
     */
    public static final class GetUserGgkStateRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5859);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetUserGgkStateRequest)) {
                return super.equals(other);
            }
            return true;
        }

        /**
         * A constant 0 is consistent with equals treating all instances as equal.
         */
        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5860);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Envelope with a GGKInfo payload. Equality and hash cover data, errMsg and errNo.
     */
    public static final class GetUserGgkStateResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public GGKInfo data;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5862);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetUserGgkStateResponse)) {
                return super.equals(other);
            }
            GetUserGgkStateResponse o = (GetUserGgkStateResponse)other;
            if (this.data != null) {
                if (!this.data.equals(o.data)) {
                    return false;
                }
            } else if (o.data != null) {
                return false;
            }
            if (this.errMsg != null) {
                if (!this.errMsg.equals(o.errMsg)) {
                    return false;
                }
            } else if (o.errMsg != null) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5861);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (this.data != null ? this.data.hashCode() : 0);
            result = result * 31 + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            result = result * 31 + this.errNo;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5863);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Request keyed by a single id. A null id matches only another null id.
     */
    public static final class GetSalePageDetailRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public String id;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5831);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetSalePageDetailRequest)) {
                return super.equals(other);
            }
            GetSalePageDetailRequest o = (GetSalePageDetailRequest)other;
            if (this.id != null) {
                if (!this.id.equals(o.id)) {
                    return false;
                }
            } else if (o.id != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5830);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            // Example: with id null the hash is 0, the same as a request whose id hashes to 0.
            result = result * 31 + (this.id != null ? this.id.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5832);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Envelope with a SalePageDetail payload. Equality and hash cover data, errMsg and errNo.
     */
    public static final class GetSalePageDetailResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public SalePageDetail data;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5834);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetSalePageDetailResponse)) {
                return super.equals(other);
            }
            GetSalePageDetailResponse o = (GetSalePageDetailResponse)other;
            if (this.data != null) {
                if (!this.data.equals(o.data)) {
                    return false;
                }
            } else if (o.data != null) {
                return false;
            }
            if (this.errMsg != null) {
                if (!this.errMsg.equals(o.errMsg)) {
                    return false;
                }
            } else if (o.errMsg != null) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5833);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (this.data != null ? this.data.hashCode() : 0);
            result = result * 31 + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            result = result * 31 + this.errNo;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5835);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Request keyed by a single id. Same equality and hash rules as GetSalePageDetailRequest, but
     * instances of the two types never compare equal.
     */
    public static final class GetSalePageRelativeDiscountPageRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public String id;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5837);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetSalePageRelativeDiscountPageRequest)) {
                return super.equals(other);
            }
            GetSalePageRelativeDiscountPageRequest o = (GetSalePageRelativeDiscountPageRequest)other;
            if (this.id != null) {
                if (!this.id.equals(o.id)) {
                    return false;
                }
            } else if (o.id != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5836);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (this.id != null ? this.id.hashCode() : 0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5838);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Envelope with a GetRelativeDiscountPageResp payload. Equality and hash cover data, errMsg
     * and errNo.
     */
    public static final class GetSalePageRelativeDiscountPageResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public GetRelativeDiscountPageResp data;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5840);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetSalePageRelativeDiscountPageResponse)) {
                return super.equals(other);
            }
            GetSalePageRelativeDiscountPageResponse o = (GetSalePageRelativeDiscountPageResponse)other;
            if (this.data != null) {
                if (!this.data.equals(o.data)) {
                    return false;
                }
            } else if (o.data != null) {
                return false;
            }
            if (this.errMsg != null) {
                if (!this.errMsg.equals(o.errMsg)) {
                    return false;
                }
            } else if (o.errMsg != null) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5839);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (this.data != null ? this.data.hashCode() : 0);
            result = result * 31 + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            result = result * 31 + this.errNo;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5841);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Three int fields, each 0 when unset. channelId, device and inClassDays carry tags 1, 2 and
     * 3.
     */
    public static final class PostUserGgkSubmitRequest implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        @SerializedName("channel_id")
        public int channelId;
        @RpcFieldTag(Ie = 3)
        @SerializedName("in_class_days")
        public int inClassDays;
        @RpcFieldTag(Ie = 2)
        public int device;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6236);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof PostUserGgkSubmitRequest)) {
                return super.equals(other);
            }
            PostUserGgkSubmitRequest o = (PostUserGgkSubmitRequest)other;
            if (this.channelId != o.channelId) {
                return false;
            }
            if (this.device != o.device) {
                return false;
            }
            if (this.inClassDays != o.inClassDays) {
                return false;
            }
            return true;
        }

        /**
         * This method has no proxy check, so the body below always runs.
         */
        @Override
        public int hashCode() {
            // Example: channelId 1, device 2, inClassDays 3 gives ((0*31+1)*31+2)*31+3 = 1026.
            int result = 0;
            result = result * 31 + this.channelId;
            result = result * 31 + this.device;
            result = result * 31 + this.inClassDays;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6237);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * The payload is EmptyData, and all EmptyData instances are equal. So two responses whose data
     * are both non-null differ only by errMsg and errNo, and null data versus non-null data still
     * makes them unequal.
     */
    public static final class PostUserGgkSubmitResponse implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;
        @RpcFieldTag(Ie = 1)
        public EmptyData data;
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6239);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof PostUserGgkSubmitResponse)) {
                return super.equals(other);
            }
            PostUserGgkSubmitResponse o = (PostUserGgkSubmitResponse)other;
            if (this.data != null) {
                if (!this.data.equals(o.data)) {
                    return false;
                }
            } else if (o.data != null) {
                return false;
            }
            if (this.errMsg != null) {
                if (!this.errMsg.equals(o.errMsg)) {
                    return false;
                }
            } else if (o.errMsg != null) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6238);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            int result = 0;
            result = result * 31 + (this.data != null ? this.data.hashCode() : 0);
            result = result * 31 + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            result = result * 31 + this.errNo;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6240);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Payload with no fields. Any two instances are equal and hash to 0, so the only thing that
     * tells responses apart through data is whether it is null.
     */
    public static final class EmptyData implements Serializable, Cloneable {
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean equals(Object other) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 6000);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof EmptyData)) {
                return super.equals(other);
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A constant 0 is consistent with equals treating all instances as equal.
            return 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6001);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // No fields, so the shallow copy from Object.clone is a complete copy.
            return super.clone();
        }
    }

}
