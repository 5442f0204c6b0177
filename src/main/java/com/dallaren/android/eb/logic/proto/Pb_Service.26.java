package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/*
 * Request and response message classes for user work, user interaction and user info.
 */
public final class Pb_Service {

    public static final class PostUserWorkCreateRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept at 0. Changing it makes instances serialized under the old value fail to
         * deserialize with InvalidClassException.
         */
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("funny_record_id")
        public String funnyRecordId;

        @RpcFieldTag(Ie = 2)
        @SerializedName("template_id")
        public String templateId;

        @RpcFieldTag(Ie = 3)
        public int type;

        @RpcFieldTag(Ie = 4)
        @SerializedName("video_id")
        public String videoId;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            // When a hotfix patch is installed through changeQuickRedirect and reports
            // isSupported, its result replaces the whole body below. The field checks only run
            // when no patch answers.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6259);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostUserWorkCreateRequest)) {
                // Object.equals is reference equality, and obj == this was already ruled out
                // above. So any other type, including null, yields false.
                return super.equals(obj);
            }
            PostUserWorkCreateRequest postUserWorkCreateRequest = (PostUserWorkCreateRequest) obj;
            String str = this.funnyRecordId;
            if (str != null ? !str.equals(postUserWorkCreateRequest.funnyRecordId) : postUserWorkCreateRequest.funnyRecordId != null) {
                return false;
            }
            String str2 = this.templateId;
            if (str2 != null ? !str2.equals(postUserWorkCreateRequest.templateId) : postUserWorkCreateRequest.templateId != null) {
                return false;
            }
            if (this.type != postUserWorkCreateRequest.type) {
                return false;
            }
            String str3 = this.videoId;
            String str4 = postUserWorkCreateRequest.videoId;
            return str3 != null ? str3.equals(str4) : str4 == null;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6258);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.funnyRecordId;
            // Fields are mixed in declaration order with multiplier 31. Equal objects must hash
            // equally, so a field added to equals must be added here too. Example with all strings
            // null and type = 2: (0 * 31 + 2) * 31 = 62, plus 0 for videoId gives 62.
            int hashCode = (0 + (str != null ? str.hashCode() : 0)) * 31;
            String templateId = this.templateId;
            int hashCode2 = ((hashCode + (templateId != null ? templateId.hashCode() : 0)) * 31 + this.type) * 31;
            String str2 = this.videoId;
            return hashCode2 + (str2 != null ? str2.hashCode() : 0);
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6260);
            // Object.clone makes a shallow copy and succeeds only because the class implements
            // Cloneable. The copy shares the same field references as the original.
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Payload with no fields. Every instance equals every other instance, and all of them hash to
     * 0.
     */
    public static final class EmptyData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6000);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EmptyData)) {
                return super.equals(obj);
            }
            return true;
        }

        /**
         * Not routed through PatchProxy, so it always returns 0. That stays consistent with equals
         * treating any two instances as equal.
         */
        @Override // java.lang.Object
        public final int hashCode() {
            return 0;
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6001);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Request with no fields. Equality and hashing behave as for EmptyData.
     */
    public static final class GetUserInteractionGetRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5880);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetUserInteractionGetRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        /**
         * Constant 0, not patchable, consistent with equals above.
         */
        @Override // java.lang.Object
        public final int hashCode() {
            return 0;
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5881);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Response wrapper holding a UserInteraction payload plus err_msg and err_no. All three take
     * part in equals and hashCode.
     */
    public static final class GetUserInteractionGetResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public UserInteraction data;

        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;

        /**
         * When err_no is absent from the JSON, Gson leaves errNo at its default 0. An explicit 0
         * and a missing field therefore look the same.
         */
        @SerializedName("err_no")
        @RpcFieldTag(Ie = 3)
        public int errNo;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5883);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetUserInteractionGetResponse)) {
                return super.equals(obj);
            }
            GetUserInteractionGetResponse getUserInteractionGetResponse = (GetUserInteractionGetResponse) obj;
            UserInteraction userInteraction = this.data;
            // Null-safe comparison: two null payloads are equal, and null against non-null is not.
            // A non-null payload delegates to UserInteraction.equals.
            if (userInteraction != null ? !userInteraction.equals(getUserInteractionGetResponse.data) : getUserInteractionGetResponse.data != null) {
                return false;
            }
            String str = this.errMsg;
            if (str != null ? !str.equals(getUserInteractionGetResponse.errMsg) : getUserInteractionGetResponse.errMsg != null) {
                return false;
            }
            return this.errNo == getUserInteractionGetResponse.errNo;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5882);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            UserInteraction userInteraction = this.data;
            int hashCode = (0 + (userInteraction != null ? userInteraction.hashCode() : 0)) * 31;
            String str = this.errMsg;
            // Example: data null, errMsg null, errNo 5 gives (0 * 31 + 0) * 31 + 5 = 5.
            return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5884);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Update request with twelve fields. Each is compared in equals and mixed into hashCode in the
     * same declaration order, so both methods must change together.
     */
    public static final class PostUserInfoUpdateRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("avatar_image_id")
        public String avatarImageId;

        @RpcFieldTag(Ie = 2)
        public long birthday;

        @RpcFieldTag(Ie = 3)
        @SerializedName("edu_level")
        public int eduLevel;

        @RpcFieldTag(Ie = 4)
        @SerializedName("english_learned_time")
        public int englishLearnedTime;

        @RpcFieldTag(Ie = 5)
        @SerializedName("has_completed_info")
        public boolean hasCompletedInfo;

        @RpcFieldTag(Ie = 6)
        @SerializedName("has_read_pic_book")
        public boolean hasReadPicBook;

        @RpcFieldTag(Ie = 7)
        @SerializedName("has_remind_account_union")
        public boolean hasRemindAccountUnion;

        @RpcFieldTag(Ie = 8)
        @SerializedName("is_personal_mode")
        public boolean isPersonalMode;

        @RpcFieldTag(Ie = 9)
        public int level;

        @RpcFieldTag(Ie = 10)
        public String name;

        @RpcFieldTag(Ie = 11)
        public int sex;

        /**
         * The only repeated field. equals and hashCode both accept null here.
         */
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 12)
        @SerializedName("tag_ids")
        public List<Integer> tagIds;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6242);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostUserInfoUpdateRequest)) {
                return super.equals(obj);
            }
            // Fields are checked in declaration order and return at the first mismatch.
            PostUserInfoUpdateRequest postUserInfoUpdateRequest = (PostUserInfoUpdateRequest) obj;
            String str = this.avatarImageId;
            if (str != null ? !str.equals(postUserInfoUpdateRequest.avatarImageId) : postUserInfoUpdateRequest.avatarImageId != null) {
                return false;
            }
            if (this.birthday != postUserInfoUpdateRequest.birthday) {
                return false;
            }
            if (this.eduLevel != postUserInfoUpdateRequest.eduLevel) {
                return false;
            }
            if (this.englishLearnedTime != postUserInfoUpdateRequest.englishLearnedTime) {
                return false;
            }
            if (this.hasCompletedInfo != postUserInfoUpdateRequest.hasCompletedInfo) {
                return false;
            }
            if (this.hasReadPicBook != postUserInfoUpdateRequest.hasReadPicBook) {
                return false;
            }
            if (this.hasRemindAccountUnion != postUserInfoUpdateRequest.hasRemindAccountUnion) {
                return false;
            }
            if (this.isPersonalMode != postUserInfoUpdateRequest.isPersonalMode) {
                return false;
            }
            if (this.level != postUserInfoUpdateRequest.level) {
                return false;
            }
            String str2 = this.name;
            if (str2 != null ? !str2.equals(postUserInfoUpdateRequest.name) : postUserInfoUpdateRequest.name != null) {
                return false;
            }
            if (this.sex != postUserInfoUpdateRequest.sex) {
                return false;
            }
            List<Integer> list = this.tagIds;
            List<Integer> list2 = postUserInfoUpdateRequest.tagIds;
            // List.equals is order-sensitive, so two tag lists holding the same ids in a different
            // order are unequal.
            return list != null ? list.equals(list2) : list2 == null;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6241);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int i = 0;
            String str = this.avatarImageId;
            int hashCode = (0 + (str != null ? str.hashCode() : 0)) * 31;
            long j = this.birthday;
            // The long birthday is folded to an int as (int)(j ^ (j >>> 32)), the same value
            // Long.hashCode gives. For birthday = 1L << 32, the high word 1 is XORed into the low
            // word 0, giving 1 rather than 0. Each boolean adds 1 or 0 before the next multiply.
            int i2 = (((((((((((((((hashCode + ((int) (j ^ (j >>> 32)))) * 31) + this.eduLevel) * 31) + this.englishLearnedTime) * 31) + (this.hasCompletedInfo ? 1 : 0)) * 31) + (this.hasReadPicBook ? 1 : 0)) * 31) + (this.hasRemindAccountUnion ? 1 : 0)) * 31) + (this.isPersonalMode ? 1 : 0)) * 31) + this.level) * 31;
            String str2 = this.name;
            int hashCode2 = ((i2 + (str2 != null ? str2.hashCode() : 0)) * 31) + this.sex;
            List<Integer> list = this.tagIds;
            if (list != null) {
                // A null tagIds hashes to 0, but an empty list hashes to 1 under the List
                // contract. So null and empty count as different values, here and in equals.
                i = list.hashCode();
            }
            return (hashCode2 * 31) + i;
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6243);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Response whose payload is EmptyData, plus err_msg and err_no.
     */
    public static final class PostUserInfoUpdateResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public EmptyData data;

        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;

        @SerializedName("err_no")
        @RpcFieldTag(Ie = 3)
        public int errNo;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6245);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostUserInfoUpdateResponse)) {
                return super.equals(obj);
            }
            PostUserInfoUpdateResponse postUserInfoUpdateResponse = (PostUserInfoUpdateResponse) obj;
            EmptyData emptyData = this.data;
            // All EmptyData instances are equal. So two responses differ in data only when one
            // payload is null and the other is not.
            if (emptyData != null ? !emptyData.equals(postUserInfoUpdateResponse.data) : postUserInfoUpdateResponse.data != null) {
                return false;
            }
            String str = this.errMsg;
            if (str != null ? !str.equals(postUserInfoUpdateResponse.errMsg) : postUserInfoUpdateResponse.errMsg != null) {
                return false;
            }
            return this.errNo == postUserInfoUpdateResponse.errNo;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6244);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            EmptyData emptyData = this.data;
            // EmptyData hashes to 0, so a present payload and a null one contribute the same 0
            // here. Equal hashes with unequal objects are allowed.
            int hashCode = (0 + (emptyData != null ? emptyData.hashCode() : 0)) * 31;
            String str = this.errMsg;
            return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6246);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Request carrying a single key string.
     */
    public static final class PostUserInteractionSendEventRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String key;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6248);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostUserInteractionSendEventRequest)) {
                return super.equals(obj);
            }
            PostUserInteractionSendEventRequest postUserInteractionSendEventRequest = (PostUserInteractionSendEventRequest) obj;
            String str = this.key;
            String str2 = postUserInteractionSendEventRequest.key;
            return str != null ? str.equals(str2) : str2 == null;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6247);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.key;
            // The hash is just the key's String hash, or 0 when key is null.
            return 0 + (str != null ? str.hashCode() : 0);
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6249);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Same shape and equality rules as PostUserInfoUpdateResponse.
     */
    public static final class PostUserInteractionSendEventResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public EmptyData data;

        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;

        @SerializedName("err_no")
        @RpcFieldTag(Ie = 3)
        public int errNo;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6251);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostUserInteractionSendEventResponse)) {
                return super.equals(obj);
            }
            PostUserInteractionSendEventResponse postUserInteractionSendEventResponse = (PostUserInteractionSendEventResponse) obj;
            EmptyData emptyData = this.data;
            if (emptyData != null ? !emptyData.equals(postUserInteractionSendEventResponse.data) : postUserInteractionSendEventResponse.data != null) {
                return false;
            }
            String str = this.errMsg;
            if (str != null ? !str.equals(postUserInteractionSendEventResponse.errMsg) : postUserInteractionSendEventResponse.errMsg != null) {
                return false;
            }
            return this.errNo == postUserInteractionSendEventResponse.errNo;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6250);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            EmptyData emptyData = this.data;
            int hashCode = (0 + (emptyData != null ? emptyData.hashCode() : 0)) * 31;
            String str = this.errMsg;
            return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6252);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Request carrying two first-entry flags.
     */
    public static final class PostUserInteractionUpdateRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("is_first_enter_daily_mission_module")
        public boolean isFirstEnterDailyMissionModule;

        @RpcFieldTag(Ie = 2)
        @SerializedName("is_first_enter_daily_mission_tab")
        public boolean isFirstEnterDailyMissionTab;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6253);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostUserInteractionUpdateRequest)) {
                return super.equals(obj);
            }
            PostUserInteractionUpdateRequest postUserInteractionUpdateRequest = (PostUserInteractionUpdateRequest) obj;
            // Both flags must match for equality.
            if (this.isFirstEnterDailyMissionModule != postUserInteractionUpdateRequest.isFirstEnterDailyMissionModule) {
                return false;
            }
            return this.isFirstEnterDailyMissionTab == postUserInteractionUpdateRequest.isFirstEnterDailyMissionTab;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Not routed through PatchProxy. With module true and tab false the hash is (0 + 1) *
            // 31 + 0 = 31, while the swapped values give 1. The two flags are not interchangeable
            // in the hash.
            return ((0 + (this.isFirstEnterDailyMissionModule ? 1 : 0)) * 31) + (this.isFirstEnterDailyMissionTab ? 1 : 0);
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6254);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Same shape and equality rules as PostUserInfoUpdateResponse.
     */
    public static final class PostUserInteractionUpdateResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public EmptyData data;

        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;

        @SerializedName("err_no")
        @RpcFieldTag(Ie = 3)
        public int errNo;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6256);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostUserInteractionUpdateResponse)) {
                return super.equals(obj);
            }
            PostUserInteractionUpdateResponse postUserInteractionUpdateResponse = (PostUserInteractionUpdateResponse) obj;
            EmptyData emptyData = this.data;
            if (emptyData != null ? !emptyData.equals(postUserInteractionUpdateResponse.data) : postUserInteractionUpdateResponse.data != null) {
                return false;
            }
            String str = this.errMsg;
            if (str != null ? !str.equals(postUserInteractionUpdateResponse.errMsg) : postUserInteractionUpdateResponse.errMsg != null) {
                return false;
            }
            return this.errNo == postUserInteractionUpdateResponse.errNo;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6255);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            EmptyData emptyData = this.data;
            int hashCode = (0 + (emptyData != null ? emptyData.hashCode() : 0)) * 31;
            String str = this.errMsg;
            return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6257);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Response holding the created UserWork plus err_msg and err_no.
     */
    public static final class PostUserWorkCreateResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public UserWork data;

        @SerializedName("err_msg")
        @RpcFieldTag(Ie = 2)
        public String errMsg;

        @SerializedName("err_no")
        @RpcFieldTag(Ie = 3)
        public int errNo;

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6262);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PostUserWorkCreateResponse)) {
                return super.equals(obj);
            }
            PostUserWorkCreateResponse postUserWorkCreateResponse = (PostUserWorkCreateResponse) obj;
            UserWork userWork = this.data;
            // A non-null payload delegates to UserWork.equals, and two null payloads count as
            // equal.
            if (userWork != null ? !userWork.equals(postUserWorkCreateResponse.data) : postUserWorkCreateResponse.data != null) {
                return false;
            }
            String str = this.errMsg;
            if (str != null ? !str.equals(postUserWorkCreateResponse.errMsg) : postUserWorkCreateResponse.errMsg != null) {
                return false;
            }
            return this.errNo == postUserWorkCreateResponse.errNo;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6261);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            UserWork userWork = this.data;
            // Same 31-multiplier scheme as the other responses, with UserWork.hashCode in place of
            // the payload hash.
            int hashCode = (0 + (userWork != null ? userWork.hashCode() : 0)) * 31;
            String str = this.errMsg;
            return ((hashCode + (str != null ? str.hashCode() : 0)) * 31) + this.errNo;
        }

        @Override // java.lang.Object
        public final Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6263);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }
}
