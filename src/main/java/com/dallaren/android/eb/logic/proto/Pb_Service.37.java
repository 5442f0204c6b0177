package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// Nested request and response message types with their equality, hashing and cloning.
public final class Pb_Service {
    /**
     * Equality and hashing cover id, page and size together. Changing any one of them yields a
     * distinct request.
     */
    public static final class GetExpandSongTopicDetailRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The fixed serialVersionUID lets Java serialization read forms written before edits, as
         * long as field types stay compatible. Changing the value makes earlier serialized forms
         * fail to deserialize.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Tag values run 1 to 3 in declaration order. Equals and hashCode visit the fields in the
         * same order.
         */
        @RpcFieldTag(Ie = 1)
        public String id;

        @RpcFieldTag(Ie = 2)
        public int page;

        @RpcFieldTag(Ie = 3)
        public int size;

        public boolean equals(Object obj) {
            // The proxy is consulted before even the identity check. When it reports the call as
            // supported, its result replaces the whole body. A null result would throw when
            // unboxed to boolean.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5561);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetExpandSongTopicDetailRequest)) {
                    // Object.equals compares identity, and identity was already handled above. So
                    // this branch returns false for null and for every object of another type.
                    return super.equals(obj);
                }
                GetExpandSongTopicDetailRequest getExpandSongTopicDetailRequest = (GetExpandSongTopicDetailRequest) obj;
                String str = this.id;
                // A null id equals only another null id. A non-null id goes through String.equals,
                // so case and whitespace count.
                if (str != null ? !str.equals(getExpandSongTopicDetailRequest.id) : getExpandSongTopicDetailRequest.id != null) {
                    return false;
                }
                // Page and size are part of equality, so two requests for the same id on different
                // pages are distinct, for example as map keys.
                if (this.page != getExpandSongTopicDetailRequest.page) {
                    return false;
                }
                return this.size == getExpandSongTopicDetailRequest.size;
            }
        }

        public int hashCode() {
            // As in equals, a supported proxy result replaces the computed hash. A null result
            // throws on unboxing to int.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5560);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else {
                String str = this.id;
                int i = 0;
                if (str != null) {
                    i = str.hashCode();
                }
                // Fields fold in the order id, page, size with multiplier 31, and int overflow
                // wraps silently without error. Example: null id, page 2, size 10 gives (0 * 31 +
                // 2) * 31 + 10 = 72.
                return ((((0 + i) * 31) + this.page) * 31) + this.size;
            }
        }

        /**
         * Every field is a String or an int, so this field-by-field copy shares nothing that
         * either side can mutate.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5562);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Equality covers data, errMsg and errNo. Two responses with the same error but different data
     * are unequal.
     */
    public static final class GetExpandSongTopicDetailResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public GetExpandSongTopicDetailResponseData data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5564);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetExpandSongTopicDetailResponse)) {
                    return super.equals(obj);
                }
                GetExpandSongTopicDetailResponse getExpandSongTopicDetailResponse = (GetExpandSongTopicDetailResponse) obj;
                GetExpandSongTopicDetailResponseData getExpandSongTopicDetailResponseData = this.data;
                // Data is compared through its own equals. A null on one side and a non-null on
                // the other makes the responses unequal.
                if (getExpandSongTopicDetailResponseData != null ? !getExpandSongTopicDetailResponseData.equals(getExpandSongTopicDetailResponse.data) : getExpandSongTopicDetailResponse.data != null) {
                    return false;
                }
                String str = this.errMsg;
                // A null errMsg matches only another null. An empty message and a missing one are
                // therefore told apart.
                if (str != null ? !str.equals(getExpandSongTopicDetailResponse.errMsg) : getExpandSongTopicDetailResponse.errMsg != null) {
                    return false;
                }
                // The error number is compared as a plain int, so a response without the key and
                // one carrying 0 look the same here.
                if (this.errNo != getExpandSongTopicDetailResponse.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5563);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else {
                GetExpandSongTopicDetailResponseData getExpandSongTopicDetailResponseData = this.data;
                int i = 0;
                int hashCode = getExpandSongTopicDetailResponseData != null ? getExpandSongTopicDetailResponseData.hashCode() : 0;
                String str = this.errMsg;
                if (str != null) {
                    i = str.hashCode();
                }
                // A null data or errMsg contributes 0, matching equals, which treats two nulls as
                // equal. Example: null data, null errMsg and errNo 5 hashes to 5.
                return ((((0 + hashCode) * 31) + i) * 31) + this.errNo;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5565);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // Object.clone copies only references, so the clone and the original share one data
            // object. Editing data through either copy changes both.
            return super.clone();
        }
    }

    /**
     * All three int fields take part in equality and hashing. Any differing value makes a distinct
     * request.
     */
    public static final class GetExpandPgcFunnyRecordListRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        public int page;

        @RpcFieldTag(Ie = 2)
        public int size;

        @RpcFieldTag(Ie = 3)
        public int type;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5550);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetExpandPgcFunnyRecordListRequest)) {
                    return super.equals(obj);
                }
                GetExpandPgcFunnyRecordListRequest getExpandPgcFunnyRecordListRequest = (GetExpandPgcFunnyRecordListRequest) obj;
                if (this.page != getExpandPgcFunnyRecordListRequest.page) {
                    return false;
                }
                if (this.size != getExpandPgcFunnyRecordListRequest.size) {
                    return false;
                }
                return this.type == getExpandPgcFunnyRecordListRequest.type;
            }
        }

        public int hashCode() {
            // This hash bypasses the proxy and is plain int arithmetic. Example: page 1, size 20,
            // type 3 gives (1 * 31 + 20) * 31 + 3 = 1584.
            return ((((0 + this.page) * 31) + this.size) * 31) + this.type;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5551);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Equality and hashing cover data, errMsg and errNo in that order.
     */
    public static final class GetExpandPgcFunnyRecordListResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        public GetExpandPgcFunnyRecordListResponseData data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5553);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetExpandPgcFunnyRecordListResponse)) {
                    return super.equals(obj);
                }
                GetExpandPgcFunnyRecordListResponse getExpandPgcFunnyRecordListResponse = (GetExpandPgcFunnyRecordListResponse) obj;
                GetExpandPgcFunnyRecordListResponseData getExpandPgcFunnyRecordListResponseData = this.data;
                if (getExpandPgcFunnyRecordListResponseData != null ? !getExpandPgcFunnyRecordListResponseData.equals(getExpandPgcFunnyRecordListResponse.data) : getExpandPgcFunnyRecordListResponse.data != null) {
                    return false;
                }
                String str = this.errMsg;
                if (str != null ? !str.equals(getExpandPgcFunnyRecordListResponse.errMsg) : getExpandPgcFunnyRecordListResponse.errMsg != null) {
                    return false;
                }
                if (this.errNo != getExpandPgcFunnyRecordListResponse.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5552);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else {
                GetExpandPgcFunnyRecordListResponseData getExpandPgcFunnyRecordListResponseData = this.data;
                int i = 0;
                int hashCode = getExpandPgcFunnyRecordListResponseData != null ? getExpandPgcFunnyRecordListResponseData.hashCode() : 0;
                String str = this.errMsg;
                if (str != null) {
                    i = str.hashCode();
                }
                return ((((0 + hashCode) * 31) + i) * 31) + this.errNo;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5554);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * This request has no fields, so every instance is interchangeable.
     */
    public static final class GetExpandHomeRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5545);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetExpandHomeRequest)) {
                    return super.equals(obj);
                }
                // With no fields, every instance equals every other. That is why hashCode is the
                // constant 0.
                return true;
            }
        }

        /**
         * The constant 0 keeps equal instances hashing equal, since all instances are equal.
         */
        public int hashCode() {
            return 0 + 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5546);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Equality depends on ExpandHome's own equals for data, plus errMsg and errNo.
     */
    public static final class GetExpandHomeResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        public ExpandHome data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5548);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetExpandHomeResponse)) {
                    return super.equals(obj);
                }
                GetExpandHomeResponse getExpandHomeResponse = (GetExpandHomeResponse) obj;
                ExpandHome expandHome = this.data;
                if (expandHome != null ? !expandHome.equals(getExpandHomeResponse.data) : getExpandHomeResponse.data != null) {
                    return false;
                }
                String str = this.errMsg;
                if (str != null ? !str.equals(getExpandHomeResponse.errMsg) : getExpandHomeResponse.errMsg != null) {
                    return false;
                }
                if (this.errNo != getExpandHomeResponse.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5547);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else {
                ExpandHome expandHome = this.data;
                int i = 0;
                int hashCode = expandHome != null ? expandHome.hashCode() : 0;
                String str = this.errMsg;
                if (str != null) {
                    i = str.hashCode();
                }
                return ((((0 + hashCode) * 31) + i) * 31) + this.errNo;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5549);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    public static final class GetExpandBrandListRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5540);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetExpandBrandListRequest)) {
                    return super.equals(obj);
                }
                // Like the other field-less request, any two instances are equal.
                return true;
            }
        }

        public int hashCode() {
            return 0 + 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5541);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    public static final class GetExpandBrandListResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        /**
         * Lists compare element by element in order, so the same brands in a different order make
         * two responses unequal. A null list never equals an empty one.
         */
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<Brand> data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5543);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof GetExpandBrandListResponse)) {
                    return super.equals(obj);
                }
                GetExpandBrandListResponse getExpandBrandListResponse = (GetExpandBrandListResponse) obj;
                List<Brand> list = this.data;
                if (list != null ? !list.equals(getExpandBrandListResponse.data) : getExpandBrandListResponse.data != null) {
                    return false;
                }
                String str = this.errMsg;
                if (str != null ? !str.equals(getExpandBrandListResponse.errMsg) : getExpandBrandListResponse.errMsg != null) {
                    return false;
                }
                if (this.errNo != getExpandBrandListResponse.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5542);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else {
                List<Brand> list = this.data;
                int i = 0;
                // List.hashCode depends on element order and on each Brand's own hashCode. That
                // keeps this hash in step with the order-sensitive list comparison in equals.
                int hashCode = list != null ? list.hashCode() : 0;
                String str = this.errMsg;
                if (str != null) {
                    i = str.hashCode();
                }
                return ((((0 + hashCode) * 31) + i) * 31) + this.errNo;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5544);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // The clone is a field-by-field copy, so it shares the same data list with the
            // original. Adding or removing brands through one is seen by the other.
            return super.clone();
        }
    }

    /**
     * Level and phase together define equality. Neither alone identifies a request.
     */
    public static final class PostDailyMissionSetRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        public int level;

        @RpcFieldTag(Ie = 2)
        public int phase;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6149);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof PostDailyMissionSetRequest)) {
                    return super.equals(obj);
                }
                PostDailyMissionSetRequest postDailyMissionSetRequest = (PostDailyMissionSetRequest) obj;
                if (this.level != postDailyMissionSetRequest.level) {
                    return false;
                }
                // Both level and phase must match. A request differing in either field is unequal.
                return this.phase == postDailyMissionSetRequest.phase;
            }
        }

        public int hashCode() {
            // Field order matters. Level 2 with phase 1 hashes to 2 * 31 + 1 = 63, while level 1
            // with phase 2 hashes to 33.
            return ((0 + this.level) * 31) + this.phase;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6150);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Data holds an EmptyData, so in practice only its presence, errMsg and errNo separate two
     * responses.
     */
    public static final class PostDailyMissionSetResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public EmptyData data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6152);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof PostDailyMissionSetResponse)) {
                    return super.equals(obj);
                }
                PostDailyMissionSetResponse postDailyMissionSetResponse = (PostDailyMissionSetResponse) obj;
                EmptyData emptyData = this.data;
                // Since any two EmptyData objects are equal, this check only separates a null data
                // from a present one.
                if (emptyData != null ? !emptyData.equals(postDailyMissionSetResponse.data) : postDailyMissionSetResponse.data != null) {
                    return false;
                }
                String str = this.errMsg;
                if (str != null ? !str.equals(postDailyMissionSetResponse.errMsg) : postDailyMissionSetResponse.errMsg != null) {
                    return false;
                }
                if (this.errNo != postDailyMissionSetResponse.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6151);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else {
                EmptyData emptyData = this.data;
                int i = 0;
                // A present EmptyData hashes to 0, the same as a null one. Equal hashes here do
                // not mean equal responses.
                int hashCode = emptyData != null ? emptyData.hashCode() : 0;
                String str = this.errMsg;
                if (str != null) {
                    i = str.hashCode();
                }
                return ((((0 + hashCode) * 31) + i) * 31) + this.errNo;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6153);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * A single id defines both equality and hash.
     */
    public static final class PostDailyMissionReportReadRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        public String id;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6144);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof PostDailyMissionReportReadRequest)) {
                    return super.equals(obj);
                }
                PostDailyMissionReportReadRequest postDailyMissionReportReadRequest = (PostDailyMissionReportReadRequest) obj;
                String str = this.id;
                // Id is the only field, so two requests naming the same id are equal however they
                // were built.
                if (str != null ? !str.equals(postDailyMissionReportReadRequest.id) : postDailyMissionReportReadRequest.id != null) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6143);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            String str = this.id;
            // The hash is the id's own String hash, or 0 when id is null, in line with the null
            // handling in equals.
            return 0 + (str != null ? str.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6145);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Like the other EmptyData response, equality rests on data's presence, errMsg and errNo.
     */
    public static final class PostDailyMissionReportReadResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        @RpcFieldTag(Ie = 1)
        public EmptyData data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6147);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof PostDailyMissionReportReadResponse)) {
                    return super.equals(obj);
                }
                PostDailyMissionReportReadResponse postDailyMissionReportReadResponse = (PostDailyMissionReportReadResponse) obj;
                EmptyData emptyData = this.data;
                if (emptyData != null ? !emptyData.equals(postDailyMissionReportReadResponse.data) : postDailyMissionReportReadResponse.data != null) {
                    return false;
                }
                String str = this.errMsg;
                if (str != null ? !str.equals(postDailyMissionReportReadResponse.errMsg) : postDailyMissionReportReadResponse.errMsg != null) {
                    return false;
                }
                if (this.errNo != postDailyMissionReportReadResponse.errNo) {
                    return false;
                }
                return true;
            }
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6146);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            } else {
                EmptyData emptyData = this.data;
                int i = 0;
                int hashCode = emptyData != null ? emptyData.hashCode() : 0;
                String str = this.errMsg;
                if (str != null) {
                    i = str.hashCode();
                }
                return ((((0 + hashCode) * 31) + i) * 31) + this.errNo;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6148);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * A field-less value: all instances are equal, hash to 0 and clone to an equal copy.
     */
    public static final class EmptyData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6000);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else if (obj == this) {
                return true;
            } else {
                if (!(obj instanceof EmptyData)) {
                    return super.equals(obj);
                }
                // All EmptyData instances are equal and hash to 0. Responses holding one therefore
                // differ by data only in whether it is null, plus errMsg and errNo.
                return true;
            }
        }

        public int hashCode() {
            return 0 + 0;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6001);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            return super.clone();
        }
    }
}
