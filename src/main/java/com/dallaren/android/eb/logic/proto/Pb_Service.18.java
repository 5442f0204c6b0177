package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holder for nested response types. Each is Serializable and Cloneable, and its equals and
 * hashCode compare every declared field, so two instances with equal fields are interchangeable as
 * map keys.
 */
public final class Pb_Service {

    public static final class GetMemberRefundRecordListResponseData implements Serializable, Cloneable {
        /**
         * Every method here that calls PatchProxy.proxy hands this hook over before doing its own
         * work. The integer passed with each call differs from method to method.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The class pins its serial UID to a fixed value. Changing it makes instances serialized
         * under the old value fail to deserialize.
         */
        private static final long serialVersionUID = 0;

        /**
         * The REPEATED tag marks this field as a list.
         */
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        public List<MemberCheckPoint> data;

        @RpcFieldTag(Ie = 2)
        public GetMemberRefundRecordListResponseDataPage page;

        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            // The proxy call must stay the first step. If it reports isSupported, its result is
            // returned unboxed as the answer, and any check placed above it would run before the
            // patch is consulted.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5709);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            // Both null and foreign types fail instanceof and reach Object.equals. That compares
            // identity, which was already ruled out above, so the result is false.
            if (!(obj instanceof GetMemberRefundRecordListResponseData)) {
                return super.equals(obj);
            }
            GetMemberRefundRecordListResponseData getMemberRefundRecordListResponseData = (GetMemberRefundRecordListResponseData) obj;
            List<MemberCheckPoint> list = this.data;
            // A null list equals only another null list. An empty list is not equal to null, and
            // List.equals also makes element order significant.
            if (list != null ? !list.equals(getMemberRefundRecordListResponseData.data) : getMemberRefundRecordListResponseData.data != null) {
                return false;
            }
            GetMemberRefundRecordListResponseDataPage getMemberRefundRecordListResponseDataPage = this.page;
            GetMemberRefundRecordListResponseDataPage getMemberRefundRecordListResponseDataPage2 = getMemberRefundRecordListResponseData.page;
            if (getMemberRefundRecordListResponseDataPage != null ? getMemberRefundRecordListResponseDataPage.equals(getMemberRefundRecordListResponseDataPage2) : getMemberRefundRecordListResponseDataPage2 == null) {
                isEqual = true;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5708);
            int i = 0;
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<MemberCheckPoint> list = this.data;
            // A null field contributes 0, while an empty list hashes to 1, so null and empty stay
            // distinct here too. The factor 31 is applied in field order, so swapping the fields
            // changes every hash.
            int hashCode2 = ((list != null ? list.hashCode() : 0) + 0) * 31;
            GetMemberRefundRecordListResponseDataPage getMemberRefundRecordListResponseDataPage = this.page;
            return hashCode2 + (getMemberRefundRecordListResponseDataPage != null ? getMemberRefundRecordListResponseDataPage.hashCode() : i);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // A supported proxy result is returned as the clone without further checks.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5710);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Object.clone copies fields shallowly. The clone shares the same data list and page
            // object with the original, so changing one changes both.
            return super.clone();
        }
    }

    /**
     * Paging block attached to the refund record list. Equality and hashing cover all four
     * primitive fields.
     */
    public static final class GetMemberRefundRecordListResponseDataPage implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        /**
         * Gson reads and writes this field under has_more. The page and size fields carry no
         * SerializedName, so their JSON keys are the Java names, and renaming those fields changes
         * the wire keys.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("has_more")
        public boolean hasMore;

        @RpcFieldTag(Ie = 2)
        public int page;

        @RpcFieldTag(Ie = 3)
        public int size;

        @RpcFieldTag(Ie = 4)
        @SerializedName("total_count")
        public int totalCount;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5711);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetMemberRefundRecordListResponseDataPage)) {
                return super.equals(obj);
            }
            GetMemberRefundRecordListResponseDataPage getMemberRefundRecordListResponseDataPage = (GetMemberRefundRecordListResponseDataPage) obj;
            if (this.hasMore != getMemberRefundRecordListResponseDataPage.hasMore) {
                return false;
            }
            if (this.page != getMemberRefundRecordListResponseDataPage.page) {
                return false;
            }
            if (this.size != getMemberRefundRecordListResponseDataPage.size) {
                return false;
            }
            return this.totalCount == getMemberRefundRecordListResponseDataPage.totalCount;
        }

        @Override
        public int hashCode() {
            // This hashCode has no proxy hook, unlike equals, so a patch applied to equals leaves
            // it as written. For hasMore=true, page=2, size=10, totalCount=35 the result is
            // ((1*31+2)*31+10)*31+35 = 32058. Large counts overflow int and wrap silently, which
            // only changes the hash value.
            return (((((0 + (this.hasMore ? 1 : 0)) * 31) + this.page) * 31) + this.size) * 31 + this.totalCount;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5712);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Response holding a single list of receive results. Equality and hashing rest on that list
     * alone.
     */
    public static final class GetIntroductionRecordReceiveListResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        @SerializedName("receive_result_list")
        public List<IntroductionRecordReceiveResult> receiveResultList;

        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5680);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordReceiveListResp)) {
                return super.equals(obj);
            }
            GetIntroductionRecordReceiveListResp getIntroductionRecordReceiveListResp = (GetIntroductionRecordReceiveListResp) obj;
            List<IntroductionRecordReceiveResult> list = this.receiveResultList;
            List<IntroductionRecordReceiveResult> list2 = getIntroductionRecordReceiveListResp.receiveResultList;
            // Null equals only null here, and an empty list is a different value from null.
            if (list != null ? list.equals(list2) : list2 == null) {
                isEqual = true;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5679);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<IntroductionRecordReceiveResult> list = this.receiveResultList;
            // With one field the hash is just the list's hash, or 0 when the list is null.
            return 0 + (list != null ? list.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5681);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Two flags under snake_case JSON names. Equality needs both to match.
     */
    public static final class GetIntroductionRecordStateResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        @SerializedName("has_receive_ggl_welfare")
        public boolean hasReceiveGglWelfare;

        @RpcFieldTag(Ie = 2)
        @SerializedName("is_all_expired")
        public boolean isAllExpired;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5693);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordStateResp)) {
                return super.equals(obj);
            }
            GetIntroductionRecordStateResp getIntroductionRecordStateResp = (GetIntroductionRecordStateResp) obj;
            if (this.hasReceiveGglWelfare != getIntroductionRecordStateResp.hasReceiveGglWelfare) {
                return false;
            }
            return this.isAllExpired == getIntroductionRecordStateResp.isAllExpired;
        }

        @Override
        public int hashCode() {
            // Only four values are possible: 0 when both are false, 1 when only isAllExpired is
            // true, 31 when only hasReceiveGglWelfare is true, and 32 when both are true.
            return (0 + (this.hasReceiveGglWelfare ? 1 : 0)) * 31 + (this.isAllExpired ? 1 : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5694);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Same layout as the refund record response, with a NewcomerPicBook list and its own page
     * type. The two page types are not interchangeable in equals, because each checks instanceof
     * against its own class.
     */
    public static final class GetNewcomerRecommendPicbooksResponseData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        public List<NewcomerPicBook> data;

        @RpcFieldTag(Ie = 2)
        public GetNewcomerRecommendPicbooksResponseDataPage page;

        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5736);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetNewcomerRecommendPicbooksResponseData)) {
                return super.equals(obj);
            }
            GetNewcomerRecommendPicbooksResponseData getNewcomerRecommendPicbooksResponseData = (GetNewcomerRecommendPicbooksResponseData) obj;
            List<NewcomerPicBook> list = this.data;
            if (list != null ? !list.equals(getNewcomerRecommendPicbooksResponseData.data) : getNewcomerRecommendPicbooksResponseData.data != null) {
                return false;
            }
            GetNewcomerRecommendPicbooksResponseDataPage getNewcomerRecommendPicbooksResponseDataPage = this.page;
            GetNewcomerRecommendPicbooksResponseDataPage getNewcomerRecommendPicbooksResponseDataPage2 = getNewcomerRecommendPicbooksResponseData.page;
            if (getNewcomerRecommendPicbooksResponseDataPage != null ? getNewcomerRecommendPicbooksResponseDataPage.equals(getNewcomerRecommendPicbooksResponseDataPage2) : getNewcomerRecommendPicbooksResponseDataPage2 == null) {
                isEqual = true;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5735);
            int i = 0;
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<NewcomerPicBook> list = this.data;
            // The null page falls back to i, which is 0, matching the null rule used for the list.
            int hashCode2 = ((list != null ? list.hashCode() : 0) + 0) * 31;
            GetNewcomerRecommendPicbooksResponseDataPage getNewcomerRecommendPicbooksResponseDataPage = this.page;
            return hashCode2 + (getNewcomerRecommendPicbooksResponseDataPage != null ? getNewcomerRecommendPicbooksResponseDataPage.hashCode() : i);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5737);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Paging block for the newcomer picbook list. The hash follows the same formula as the refund
     * page type, so equal field values give equal hashes across the two types even though they are
     * never equal to each other.
     */
    public static final class GetNewcomerRecommendPicbooksResponseDataPage implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        @SerializedName("has_more")
        public boolean hasMore;

        @RpcFieldTag(Ie = 2)
        public int page;

        @RpcFieldTag(Ie = 3)
        public int size;

        @RpcFieldTag(Ie = 4)
        @SerializedName("total_count")
        public int totalCount;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5738);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetNewcomerRecommendPicbooksResponseDataPage)) {
                return super.equals(obj);
            }
            GetNewcomerRecommendPicbooksResponseDataPage getNewcomerRecommendPicbooksResponseDataPage = (GetNewcomerRecommendPicbooksResponseDataPage) obj;
            if (this.hasMore != getNewcomerRecommendPicbooksResponseDataPage.hasMore) {
                return false;
            }
            if (this.page != getNewcomerRecommendPicbooksResponseDataPage.page) {
                return false;
            }
            if (this.size != getNewcomerRecommendPicbooksResponseDataPage.size) {
                return false;
            }
            return this.totalCount == getNewcomerRecommendPicbooksResponseDataPage.totalCount;
        }

        @Override
        public int hashCode() {
            return (((((0 + (this.hasMore ? 1 : 0)) * 31) + this.page) * 31) + this.size) * 31 + this.totalCount;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5739);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Picbook list response with the same data-plus-page shape. It is compared field by field like
     * the others.
     */
    public static final class GetPicbookListResponseData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 1)
        public List<PicBookSimple> data;

        @RpcFieldTag(Ie = 2)
        public GetPicbookListResponseDataPage page;

        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5769);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetPicbookListResponseData)) {
                return super.equals(obj);
            }
            GetPicbookListResponseData getPicbookListResponseData = (GetPicbookListResponseData) obj;
            List<PicBookSimple> list = this.data;
            if (list != null ? !list.equals(getPicbookListResponseData.data) : getPicbookListResponseData.data != null) {
                return false;
            }
            GetPicbookListResponseDataPage getPicbookListResponseDataPage = this.page;
            GetPicbookListResponseDataPage getPicbookListResponseDataPage2 = getPicbookListResponseData.page;
            if (getPicbookListResponseDataPage != null ? getPicbookListResponseDataPage.equals(getPicbookListResponseDataPage2) : getPicbookListResponseDataPage2 == null) {
                isEqual = true;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5768);
            int i = 0;
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<PicBookSimple> list = this.data;
            int hashCode2 = ((list != null ? list.hashCode() : 0) + 0) * 31;
            GetPicbookListResponseDataPage getPicbookListResponseDataPage = this.page;
            return hashCode2 + (getPicbookListResponseDataPage != null ? getPicbookListResponseDataPage.hashCode() : i);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5770);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Paging block for the picbook list. Its JSON keys and hashing follow the other page types
     * exactly.
     */
    public static final class GetPicbookListResponseDataPage implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        @SerializedName("has_more")
        public boolean hasMore;

        @RpcFieldTag(Ie = 2)
        public int page;

        @RpcFieldTag(Ie = 3)
        public int size;

        @RpcFieldTag(Ie = 4)
        @SerializedName("total_count")
        public int totalCount;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5771);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetPicbookListResponseDataPage)) {
                return super.equals(obj);
            }
            GetPicbookListResponseDataPage getPicbookListResponseDataPage = (GetPicbookListResponseDataPage) obj;
            if (this.hasMore != getPicbookListResponseDataPage.hasMore) {
                return false;
            }
            if (this.page != getPicbookListResponseDataPage.page) {
                return false;
            }
            if (this.size != getPicbookListResponseDataPage.size) {
                return false;
            }
            return this.totalCount == getPicbookListResponseDataPage.totalCount;
        }

        @Override
        public int hashCode() {
            return (((((0 + (this.hasMore ? 1 : 0)) * 31) + this.page) * 31) + this.size) * 31 + this.totalCount;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5772);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Read mission detail. curr and next are single missions, and missions is the list. All four
     * fields take part in equality.
     */
    public static final class GetReadMissionDetailResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public ReadMission curr;

        @RpcFieldTag(Ie = 2)
        @SerializedName("left_day")
        public int leftDay;

        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 3)
        public List<ReadMission> missions;

        @RpcFieldTag(Ie = 4)
        public ReadMission next;

        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5814);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetReadMissionDetailResp)) {
                return super.equals(obj);
            }
            GetReadMissionDetailResp getReadMissionDetailResp = (GetReadMissionDetailResp) obj;
            ReadMission readMission = this.curr;
            if (readMission != null ? !readMission.equals(getReadMissionDetailResp.curr) : getReadMissionDetailResp.curr != null) {
                return false;
            }
            // leftDay is a primitive, so it is compared directly and needs no null handling.
            if (this.leftDay != getReadMissionDetailResp.leftDay) {
                return false;
            }
            List<ReadMission> list = this.missions;
            if (list != null ? !list.equals(getReadMissionDetailResp.missions) : getReadMissionDetailResp.missions != null) {
                return false;
            }
            ReadMission readMission2 = this.next;
            ReadMission readMission3 = getReadMissionDetailResp.next;
            if (readMission2 != null ? readMission2.equals(readMission3) : readMission3 == null) {
                isEqual = true;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5813);
            int i = 0;
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            ReadMission readMission = this.curr;
            // Fields are folded in the order curr, leftDay, missions, next. For example, with all
            // references null and leftDay=3, the result is ((0*31+3)*31+0)*31+0 = 2883.
            int hashCode2 = ((((readMission != null ? readMission.hashCode() : 0) + 0) * 31) + this.leftDay) * 31;
            List<ReadMission> list = this.missions;
            int hashCode3 = (hashCode2 + (list != null ? list.hashCode() : 0)) * 31;
            ReadMission readMission2 = this.next;
            return hashCode3 + (readMission2 != null ? readMission2.hashCode() : i);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5815);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Receive page detail. expireTime is kept as a String and compared as exact text, so two
     * strings naming the same instant in different formats are not equal.
     */
    public static final class GetReceivePageDetailResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        @SerializedName("expire_time")
        public String expireTime;

        @RpcFieldTag(Ie = 2)
        @SerializedName("is_all_pic_book")
        public boolean isAllPicBook;

        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 3)
        @SerializedName("pic_book_topic_list")
        public List<IntroductionRecordReceiveTopic> picBookTopicList;

        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5825);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetReceivePageDetailResp)) {
                return super.equals(obj);
            }
            GetReceivePageDetailResp getReceivePageDetailResp = (GetReceivePageDetailResp) obj;
            String str = this.expireTime;
            if (str != null ? !str.equals(getReceivePageDetailResp.expireTime) : getReceivePageDetailResp.expireTime != null) {
                return false;
            }
            if (this.isAllPicBook != getReceivePageDetailResp.isAllPicBook) {
                return false;
            }
            List<IntroductionRecordReceiveTopic> list = this.picBookTopicList;
            List<IntroductionRecordReceiveTopic> list2 = getReceivePageDetailResp.picBookTopicList;
            if (list != null ? list.equals(list2) : list2 == null) {
                isEqual = true;
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5824);
            int i = 0;
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.expireTime;
            // The boolean counts as 1 or 0 before the next multiply by 31. A null expireTime
            // contributes 0.
            int hashCode = ((((str != null ? str.hashCode() : 0) + 0) * 31) + (this.isAllPicBook ? 1 : 0)) * 31;
            List<IntroductionRecordReceiveTopic> list = this.picBookTopicList;
            return hashCode + (list != null ? list.hashCode() : i);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5826);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * Response carrying only an id string. Two instances are equal exactly when their ids are
     * equal or both are null.
     */
    public static final class GetRelativeDiscountPageResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @RpcFieldTag(Ie = 1)
        public String id;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5828);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetRelativeDiscountPageResp)) {
                return super.equals(obj);
            }
            String str = this.id;
            String str2 = ((GetRelativeDiscountPageResp) obj).id;
            // A null id on both sides counts as equal. A null id on one side only does not.
            if (str != null ? str.equals(str2) : str2 == null) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5827);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.id;
            // A null id hashes to 0, the same value an empty string gives. Because equals still
            // separates those two cases, this collision is allowed.
            return 0 + (str != null ? str.hashCode() : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5829);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }
}
