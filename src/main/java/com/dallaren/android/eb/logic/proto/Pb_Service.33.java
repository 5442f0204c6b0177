package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Protocol message wrappers: response and request holders for module audio upload, member refund
// and introduction record queries, each with equals, hashCode and clone.
public final class Pb_Service {

    /**
     * Response envelope for the module audio upload call: a data payload plus err_msg and err_no.
     * The fields are public and mutable, and equals and hashCode read all three. Changing one
     * after the object is stored in a HashSet or used as a HashMap key makes it unreachable there.
     */
    public static final class PostModuleAudioUploadResponse implements Serializable, Cloneable {
        /**
         * Every method below passes this static field to PatchProxy.proxy. It is public and
         * non-final, so it can be assigned from outside the class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed at 0. Changing it makes Java serialization reject streams written with the old
         * value.
         */
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public SendEventResp data;

        /**
         * Gson reads and writes the key "err_msg", so the Java field can be renamed without
         * affecting JSON.
         */
        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        /**
         * A primitive int is never null. When the key is absent, the field keeps its default 0,
         * which cannot be told apart from an explicit 0.
         */
        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            // If the proxy reports isSupported, its result replaces this whole body. The
            // comparison below runs only otherwise.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6199);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            // super is Object here, and obj == this has already failed, so this returns false for
            // null and for every other type.
            if (!(obj instanceof PostModuleAudioUploadResponse)) {
                return super.equals(obj);
            }
            PostModuleAudioUploadResponse o = (PostModuleAudioUploadResponse) obj;
            SendEventResp sendEventResp = this.data;
            // A null payload equals only a null payload. A non-null one defers to the payload
            // type's own equals, so how deep the comparison goes depends on that type.
            if (sendEventResp == null ? o.data != null : !sendEventResp.equals(o.data)) {
                return false;
            }
            String errMsg = this.errMsg;
            if (errMsg == null ? o.errMsg != null : !errMsg.equals(o.errMsg)) {
                return false;
            }
            // equals and hashCode use the same three fields. Adding or dropping a field in one
            // without the other breaks the rule that equal objects share a hash.
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6198);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Null fields count as 0. For example, data null, errMsg "a" (hash 97) and errNo 5
            // give ((0 * 31) + 97) * 31 + 5 = 3012.
            int i = 0;
            SendEventResp sendEventResp = this.data;
            int hashCode = ((sendEventResp != null ? sendEventResp.hashCode() : 0) + 0) * 31;
            String errMsg = this.errMsg;
            if (errMsg != null) {
                i = errMsg.hashCode();
            }
            // Folds with multiplier 31, and int overflow wraps silently. Large errMsg hashes may
            // yield negative results, which is valid.
            return ((hashCode + i) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6200);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Object.clone copies fields shallowly. The clone shares the same data object, so
            // changing fields inside clone.data also changes the original's payload.
            return super.clone();
        }
    }

    /**
     * Request for the module audio upload call. All four fields take part in equals and hashCode
     * in the same order: audioUrl, index, score, studyId.
     */
    public static final class PostModuleAudioUploadRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * Gson key "audio_url"; the Java name may change freely.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("audio_url")
        public String audioUrl;

        @RpcFieldTag(Ie = 2)
        public int index;

        @RpcFieldTag(Ie = 3)
        public int score;

        @RpcFieldTag(Ie = 4)
        @SerializedName("study_id")
        public String studyId;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6196);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostModuleAudioUploadRequest)) {
                return super.equals(obj);
            }
            PostModuleAudioUploadRequest o = (PostModuleAudioUploadRequest) obj;
            String audioUrl = this.audioUrl;
            if (audioUrl == null ? o.audioUrl != null : !audioUrl.equals(o.audioUrl)) {
                return false;
            }
            // The ints are compared by value. A request whose index or score was never set equals
            // one where they were set to 0.
            if (this.index != o.index) {
                return false;
            }
            if (this.score != o.score) {
                return false;
            }
            String studyId = this.studyId;
            if (studyId == null ? o.studyId != null : !studyId.equals(o.studyId)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6195);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Example: audioUrl null, index 1, score 2, studyId null give ((0 * 31 + 1) * 31 + 2)
            // * 31 + 0 = 1023.
            int i = 0;
            String audioUrl = this.audioUrl;
            int hashCode = (((((((audioUrl != null ? audioUrl.hashCode() : 0) + 0) * 31) + this.index) * 31) + this.score) * 31) + 0;
            String studyId = this.studyId;
            if (studyId != null) {
                i = studyId.hashCode();
            }
            // studyId is added last without a further * 31, matching the pattern of the other
            // hashCode methods where the final field is not multiplied.
            return hashCode + i;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6197);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // This is a shallow copy. Strings are immutable, so sharing audioUrl and studyId with
            // the original has no visible effect.
            return super.clone();
        }
    }

    /**
     * Response envelope for the member refund record list. It has the same data/err_msg/err_no
     * layout and the same equals, hashCode and clone rules as PostModuleAudioUploadResponse.
     */
    public static final class GetMemberRefundRecordListResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public GetMemberRefundRecordListResponseData data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5706);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetMemberRefundRecordListResponse)) {
                return super.equals(obj);
            }
            GetMemberRefundRecordListResponse o = (GetMemberRefundRecordListResponse) obj;
            GetMemberRefundRecordListResponseData getMemberRefundRecordListResponseData = this.data;
            // A null payload equals only a null payload. Otherwise the payload type's equals
            // decides.
            if (getMemberRefundRecordListResponseData == null ? o.data != null : !getMemberRefundRecordListResponseData.equals(o.data)) {
                return false;
            }
            String errMsg = this.errMsg;
            if (errMsg == null ? o.errMsg != null : !errMsg.equals(o.errMsg)) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5705);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Nulls count as 0. Example: all fields unset gives (0 * 31 + 0) * 31 + 0 = 0, the
            // same hash as an empty request.
            int i = 0;
            GetMemberRefundRecordListResponseData getMemberRefundRecordListResponseData = this.data;
            int hashCode = ((getMemberRefundRecordListResponseData != null ? getMemberRefundRecordListResponseData.hashCode() : 0) + 0) * 31;
            String errMsg = this.errMsg;
            if (errMsg != null) {
                i = errMsg.hashCode();
            }
            return ((hashCode + i) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5707);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The shallow copy shares the data object with the original.
            return super.clone();
        }
    }

    /**
     * Request with no fields. Every instance equals every other instance of this type.
     */
    public static final class GetMemberRefundRecordListRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5703);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetMemberRefundRecordListRequest)) {
                return super.equals(obj);
            }
            // Reaching here means obj has this exact type, and there are no fields left to
            // compare.
            return true;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5704);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        /**
         * Unlike equals and clone, this method never consults PatchProxy. The constant 0 stays
         * consistent with equals returning true for all instances. Adding a field means updating
         * both methods.
         */
        public int hashCode() {
            return 0;
        }
    }

    /**
     * Response envelope for the member refund progress call, with the same layout and rules as the
     * other responses here.
     */
    public static final class GetMemberRefundProgressResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public MemberRefundProgress data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5701);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetMemberRefundProgressResponse)) {
                return super.equals(obj);
            }
            GetMemberRefundProgressResponse o = (GetMemberRefundProgressResponse) obj;
            MemberRefundProgress memberRefundProgress = this.data;
            // The payload comparison defers to the payload type's equals. Two null payloads are
            // equal.
            if (memberRefundProgress == null ? o.data != null : !memberRefundProgress.equals(o.data)) {
                return false;
            }
            String errMsg = this.errMsg;
            if (errMsg == null ? o.errMsg != null : !errMsg.equals(o.errMsg)) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5700);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Same null-as-0 fold as the other responses. Example: errMsg null and errNo 7 give 7.
            int i = 0;
            MemberRefundProgress memberRefundProgress = this.data;
            int hashCode = ((memberRefundProgress != null ? memberRefundProgress.hashCode() : 0) + 0) * 31;
            String errMsg = this.errMsg;
            if (errMsg != null) {
                i = errMsg.hashCode();
            }
            return ((hashCode + i) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5702);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Request with no fields. All instances are equal, and hashCode is always 0.
     */
    public static final class GetMemberRefundProgressRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5698);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetMemberRefundProgressRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5699);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        /**
         * Kept constant so that it agrees with equals, which treats all instances as equal.
         */
        public int hashCode() {
            return 0;
        }
    }

    /**
     * Response envelope for the introduction record state query, with the same layout and rules as
     * the other responses.
     */
    public static final class GetIntroductionRecordStateResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public GetIntroductionRecordStateResp data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5696);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordStateResponse)) {
                return super.equals(obj);
            }
            GetIntroductionRecordStateResponse o = (GetIntroductionRecordStateResponse) obj;
            GetIntroductionRecordStateResp getIntroductionRecordStateResp = this.data;
            if (getIntroductionRecordStateResp == null ? o.data != null : !getIntroductionRecordStateResp.equals(o.data)) {
                return false;
            }
            String errMsg = this.errMsg;
            if (errMsg == null ? o.errMsg != null : !errMsg.equals(o.errMsg)) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5695);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Example: data null, errMsg "a" (97) and errNo 0 give 97 * 31 = 3007.
            int i = 0;
            GetIntroductionRecordStateResp getIntroductionRecordStateResp = this.data;
            int hashCode = ((getIntroductionRecordStateResp != null ? getIntroductionRecordStateResp.hashCode() : 0) + 0) * 31;
            String errMsg = this.errMsg;
            if (errMsg != null) {
                i = errMsg.hashCode();
            }
            return ((hashCode + i) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5697);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The shallow copy shares the data object with the original.
            return super.clone();
        }
    }

    /**
     * Request with no fields. equals is true for any instance of this type, and hashCode is 0.
     */
    public static final class GetIntroductionRecordStateRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5691);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordStateRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5692);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        /**
         * Not routed through PatchProxy, unlike equals and clone in this class.
         */
        public int hashCode() {
            return 0;
        }
    }

    /**
     * Response envelope for the receive page detail query, with the same layout and rules as the
     * other responses.
     */
    public static final class GetIntroductionRecordReceivePageDetailResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public GetReceivePageDetailResp data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5689);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordReceivePageDetailResponse)) {
                return super.equals(obj);
            }
            GetIntroductionRecordReceivePageDetailResponse o = (GetIntroductionRecordReceivePageDetailResponse) obj;
            GetReceivePageDetailResp getReceivePageDetailResp = this.data;
            if (getReceivePageDetailResp == null ? o.data != null : !getReceivePageDetailResp.equals(o.data)) {
                return false;
            }
            String errMsg = this.errMsg;
            if (errMsg == null ? o.errMsg != null : !errMsg.equals(o.errMsg)) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5688);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Nulls count as 0. The fold order data, errMsg, errNo must match the comparison order
            // in equals.
            int i = 0;
            GetReceivePageDetailResp getReceivePageDetailResp = this.data;
            int hashCode = ((getReceivePageDetailResp != null ? getReceivePageDetailResp.hashCode() : 0) + 0) * 31;
            String errMsg = this.errMsg;
            if (errMsg != null) {
                i = errMsg.hashCode();
            }
            return ((hashCode + i) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5690);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The clone and the original share the same data object.
            return super.clone();
        }
    }

    /**
     * Request carrying only welfareId. Two requests are equal exactly when their welfareId strings
     * are equal or both null.
     */
    public static final class GetIntroductionRecordReceivePageDetailRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * Gson key "welfare_id"; the Java name may change freely.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("welfare_id")
        public String welfareId;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5686);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordReceivePageDetailRequest)) {
                return super.equals(obj);
            }
            GetIntroductionRecordReceivePageDetailRequest o = (GetIntroductionRecordReceivePageDetailRequest) obj;
            String welfareId = this.welfareId;
            if (welfareId == null ? o.welfareId != null : !welfareId.equals(o.welfareId)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5685);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String welfareId = this.welfareId;
            // A null welfareId hashes to 0. Otherwise the result is exactly the String hash, so
            // "a" gives 97.
            return 0 + (welfareId != null ? welfareId.hashCode() : 0);
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5687);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Response envelope for the introduction record receive list, with the same layout and rules
     * as the other responses.
     */
    public static final class GetIntroductionRecordReceiveListResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public GetIntroductionRecordReceiveListResp data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5683);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordReceiveListResponse)) {
                return super.equals(obj);
            }
            GetIntroductionRecordReceiveListResponse o = (GetIntroductionRecordReceiveListResponse) obj;
            GetIntroductionRecordReceiveListResp getIntroductionRecordReceiveListResp = this.data;
            if (getIntroductionRecordReceiveListResp == null ? o.data != null : !getIntroductionRecordReceiveListResp.equals(o.data)) {
                return false;
            }
            String errMsg = this.errMsg;
            if (errMsg == null ? o.errMsg != null : !errMsg.equals(o.errMsg)) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5682);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Same null-as-0, multiplier-31 fold. Example: errMsg null and errNo 1 give 1.
            int i = 0;
            GetIntroductionRecordReceiveListResp getIntroductionRecordReceiveListResp = this.data;
            int hashCode = ((getIntroductionRecordReceiveListResp != null ? getIntroductionRecordReceiveListResp.hashCode() : 0) + 0) * 31;
            String errMsg = this.errMsg;
            if (errMsg != null) {
                i = errMsg.hashCode();
            }
            return ((hashCode + i) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5684);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The shallow copy shares the data object with the original.
            return super.clone();
        }
    }

    /**
     * Request with no fields. All instances are equal, and hashCode is always 0.
     */
    public static final class GetIntroductionRecordReceiveListRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5677);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordReceiveListRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        /**
         * Constant, in agreement with equals returning true for every instance of this type.
         */
        public int hashCode() {
            return 0;
        }
    }

    /**
     * Response envelope for the introduction record receive book list, with the same layout and
     * rules as the other responses.
     */
    public static final class GetIntroductionRecordReceiveBookListResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public GetIntroductionRecordReceiveBookListResp data;

        @RpcFieldTag(Ie = 2)
        @SerializedName("err_msg")
        public String errMsg;

        @RpcFieldTag(Ie = 3)
        @SerializedName("err_no")
        public int errNo;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5675);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordReceiveBookListResponse)) {
                return super.equals(obj);
            }
            GetIntroductionRecordReceiveBookListResponse o = (GetIntroductionRecordReceiveBookListResponse) obj;
            GetIntroductionRecordReceiveBookListResp getIntroductionRecordReceiveBookListResp = this.data;
            // A null payload equals only a null payload. Otherwise the payload type's equals
            // decides.
            if (getIntroductionRecordReceiveBookListResp == null ? o.data != null : !getIntroductionRecordReceiveBookListResp.equals(o.data)) {
                return false;
            }
            String errMsg = this.errMsg;
            if (errMsg == null ? o.errMsg != null : !errMsg.equals(o.errMsg)) {
                return false;
            }
            if (this.errNo != o.errNo) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5674);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Nulls count as 0. Example: data null, errMsg "ab" (3105) and errNo 2 give 3105 * 31
            // + 2 = 96257.
            int i = 0;
            GetIntroductionRecordReceiveBookListResp getIntroductionRecordReceiveBookListResp = this.data;
            int hashCode = ((getIntroductionRecordReceiveBookListResp != null ? getIntroductionRecordReceiveBookListResp.hashCode() : 0) + 0) * 31;
            String errMsg = this.errMsg;
            if (errMsg != null) {
                i = errMsg.hashCode();
            }
            return ((hashCode + i) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5676);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The shallow copy shares the data object with the original.
            return super.clone();
        }
    }
}
