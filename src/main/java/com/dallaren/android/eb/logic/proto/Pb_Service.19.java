package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// This file shows part of the Pb_Service class: response holders for introduction records,
// free VIP details, follow-work lists, expanded song topics and expanded funny records, each
// with equality, hashing and cloning.
// Used here, declared elsewhere:
//   public static final class SongTopicSimple implements Serializable, Cloneable
//   public static final class PGCFunnyRecord implements Serializable, Cloneable
//   public static final class IntroductionRecordReceiveTopic implements Serializable, Cloneable
//   public static final class IntroductionRecordPicBookTopic implements Serializable, Cloneable
//   public static final class IntroductionRecordPicBook implements Serializable, Cloneable
//   public static final class FollowWorkSimple implements Serializable, Cloneable
public final class Pb_Service {
    /**
     * Response for one page of received introduction-record picture books and their topics. Fields
     * are public and mutable, so changing one after the object sits in a hash-based collection
     * leaves it under a stale hash.
     */
    public static final class GetIntroductionRecordReceiveBookListResp implements Serializable, Cloneable {
        /**
         * Static, so one value is shared by every instance and handed to each PatchProxy call in
         * this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed at 0L. Java serialization checks it against the stream, so changing it makes
         * previously serialized instances unreadable.
         */
        private static final long serialVersionUID = 0L;
        /**
         * No SerializedName here, so Gson reads and writes this field under its own name, page.
         */
        @RpcFieldTag(Ie = 1)
        public String page;
        @SerializedName("pic_book_list")
        @RpcFieldTag(Ie = 2, If = RpcFieldTag.Tag.REPEATED)
        public List<IntroductionRecordPicBook> picBookList;
        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        @SerializedName("pic_book_topic_list")
        public List<IntroductionRecordReceiveTopic> picBookTopicList;

        public boolean equals(Object obj) {
            // When the proxy reports isSupported, its result replaces the whole method body, so
            // the field comparisons below run only when it does not. A supported result must be a
            // Boolean, or the cast throws ClassCastException.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5672);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordReceiveBookListResp)) {
                // Reached only when obj is not this and not of this type, null included.
                // Object.equals compares identity, so this always returns false here.
                return super.equals(obj);
            }
            GetIntroductionRecordReceiveBookListResp getIntroductionRecordReceiveBookListResp = (GetIntroductionRecordReceiveBookListResp) obj;
            String str = this.page;
            // Null-safe: two null pages are equal, and a null page never equals a non-null one.
            if (str != null ? !str.equals(getIntroductionRecordReceiveBookListResp.page) : getIntroductionRecordReceiveBookListResp.page != null) {
                return false;
            }
            List<IntroductionRecordPicBook> list = this.picBookList;
            // List.equals is order-sensitive and compares elements with their own equals. The same
            // items in a different order make the responses unequal.
            if (list != null ? !list.equals(getIntroductionRecordReceiveBookListResp.picBookList) : getIntroductionRecordReceiveBookListResp.picBookList != null) {
                return false;
            }
            List<IntroductionRecordReceiveTopic> list2 = this.picBookTopicList;
            List<IntroductionRecordReceiveTopic> list3 = getIntroductionRecordReceiveBookListResp.picBookTopicList;
            if (list2 != null ? !list2.equals(list3) : list3 != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // A supported proxy result must be an Integer, and it replaces the computed hash.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5671);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.page;
            int hashCode = 0;
            // The hash runs the 31-multiplier scheme over page, picBookList and picBookTopicList
            // in that order, the same fields equals compares. A null field adds 0, while an empty
            // list hashes to 1, so null and empty stay distinct here as in equals.
            int hashCode2 = (0 + (str != null ? str.hashCode() : 0)) * 31;
            List<IntroductionRecordPicBook> list = this.picBookList;
            int hashCode3 = 0;
            if (list != null) {
                hashCode3 = list.hashCode();
            }
            int i = (hashCode2 + hashCode3) * 31;
            List<IntroductionRecordReceiveTopic> list2 = this.picBookTopicList;
            if (list2 != null) {
                hashCode = list2.hashCode();
            }
            return i + hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5673);
            // super is Object.clone, a shallow copy: the clone shares the same List instances, so
            // adding to a list through one object shows through the other.
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * Response for a detail page of introduction-record picture-book topics, with a has_more flag
     * and a pagination token for the next request.
     */
    public static final class GetIntroductionRecordDetailResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @SerializedName("has_more")
        @RpcFieldTag(Ie = 1)
        public boolean hasMore;
        /**
         * Carries no SerializedName, so Gson uses the field name pagination as the JSON key.
         */
        @RpcFieldTag(Ie = 2)
        public String pagination;
        @SerializedName("pic_book_topic_list")
        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        public List<IntroductionRecordPicBookTopic> picBookTopicList;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5663);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetIntroductionRecordDetailResp)) {
                return super.equals(obj);
            }
            GetIntroductionRecordDetailResp getIntroductionRecordDetailResp = (GetIntroductionRecordDetailResp) obj;
            // The primitive flag is compared first, so differing objects are rejected before any
            // string or list comparison.
            if (this.hasMore != getIntroductionRecordDetailResp.hasMore) {
                return false;
            }
            String str = this.pagination;
            if (str != null ? !str.equals(getIntroductionRecordDetailResp.pagination) : getIntroductionRecordDetailResp.pagination != null) {
                return false;
            }
            List<IntroductionRecordPicBookTopic> list = this.picBookTopicList;
            List<IntroductionRecordPicBookTopic> list2 = getIntroductionRecordDetailResp.picBookTopicList;
            if (list != null ? !list.equals(list2) : list2 != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5662);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // hasMore adds 1 or 0. For example, hasMore true with pagination and the list both
            // null gives (1*31+0)*31+0 = 961.
            int i = (0 + (this.hasMore ? 1 : 0)) * 31;
            String str = this.pagination;
            int hashCode = 0;
            int hashCode2 = (i + (str != null ? str.hashCode() : 0)) * 31;
            List<IntroductionRecordPicBookTopic> list = this.picBookTopicList;
            if (list != null) {
                hashCode = list.hashCode();
            }
            return hashCode2 + hashCode;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5664);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * Response carrying only a status code for free VIP details.
     */
    public static final class GetFreeVIPDetailResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1)
        public int status;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5610);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFreeVIPDetailResp)) {
                return super.equals(obj);
            }
            // Equality rests on status alone, matching the hash below.
            return this.status == ((GetFreeVIPDetailResp) obj).status;
        }

        public int hashCode() {
            // Unlike equals and clone, this hash does not go through PatchProxy and always returns
            // status as is. For example, status 3 hashes to 3, and equal statuses give equal
            // hashes.
            return 0 + this.status;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5611);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * Paging metadata for the follow-work list. It has the same four fields as the other DataPage
     * classes, but the instanceof check makes it unequal to any of them, even with identical
     * values.
     */
    public static final class GetFollowWorkListResponseDataPage implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @SerializedName("has_more")
        @RpcFieldTag(Ie = 1)
        public boolean hasMore;
        @RpcFieldTag(Ie = 2)
        public int page;
        @RpcFieldTag(Ie = 3)
        public int size;
        @SerializedName("total_count")
        @RpcFieldTag(Ie = 4)
        public int totalCount;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5596);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkListResponseDataPage)) {
                return super.equals(obj);
            }
            GetFollowWorkListResponseDataPage getFollowWorkListResponseDataPage = (GetFollowWorkListResponseDataPage) obj;
            // Short-circuits on the first differing field. All four fields must match for
            // equality.
            if (this.hasMore != getFollowWorkListResponseDataPage.hasMore || this.page != getFollowWorkListResponseDataPage.page || this.size != getFollowWorkListResponseDataPage.size || this.totalCount != getFollowWorkListResponseDataPage.totalCount) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Uses the same four fields, in the same order, as equals. For example, hasMore true,
            // page 2, size 10 and totalCount 35 give ((1*31+2)*31+10)*31+35 = 32058. Large values
            // wrap silently in int, which only affects the hash spread.
            return (((((0 + (this.hasMore ? 1 : 0)) * 31) + this.page) * 31) + this.size) * 31 + this.totalCount;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5597);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * One page of follow works together with its paging metadata.
     */
    public static final class GetFollowWorkListResponseData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<FollowWorkSimple> data;
        /**
         * Nested object: equals and hashCode below delegate to the page's own equals and hashCode,
         * so two responses compare by page values, not by page identity.
         */
        @RpcFieldTag(Ie = 2)
        public GetFollowWorkListResponseDataPage page;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5594);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetFollowWorkListResponseData)) {
                return super.equals(obj);
            }
            GetFollowWorkListResponseData getFollowWorkListResponseData = (GetFollowWorkListResponseData) obj;
            List<FollowWorkSimple> list = this.data;
            if (list != null ? !list.equals(getFollowWorkListResponseData.data) : getFollowWorkListResponseData.data != null) {
                return false;
            }
            GetFollowWorkListResponseDataPage getFollowWorkListResponseDataPage = this.page;
            GetFollowWorkListResponseDataPage getFollowWorkListResponseDataPage2 = getFollowWorkListResponseData.page;
            // Null-safe: two null pages count as equal.
            if (getFollowWorkListResponseDataPage != null ? !getFollowWorkListResponseDataPage.equals(getFollowWorkListResponseDataPage2) : getFollowWorkListResponseDataPage2 != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5593);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<FollowWorkSimple> list = this.data;
            // The data hash is weighted by 31 before the page hash is added, so swapping the data
            // and page values changes the result.
            int i = (0 + (list != null ? list.hashCode() : 0)) * 31;
            GetFollowWorkListResponseDataPage getFollowWorkListResponseDataPage = this.page;
            return i + (getFollowWorkListResponseDataPage != null ? getFollowWorkListResponseDataPage.hashCode() : 0);
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5595);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * Paging metadata for the expanded song-topic list. Its equals and hash follow the same rules
     * as the other DataPage classes but accept only this type.
     */
    public static final class GetExpandSongTopicListResponseDataPage implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @SerializedName("has_more")
        @RpcFieldTag(Ie = 1)
        public boolean hasMore;
        @RpcFieldTag(Ie = 2)
        public int page;
        @RpcFieldTag(Ie = 3)
        public int size;
        @SerializedName("total_count")
        @RpcFieldTag(Ie = 4)
        public int totalCount;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5580);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandSongTopicListResponseDataPage)) {
                return super.equals(obj);
            }
            GetExpandSongTopicListResponseDataPage getExpandSongTopicListResponseDataPage = (GetExpandSongTopicListResponseDataPage) obj;
            if (this.hasMore != getExpandSongTopicListResponseDataPage.hasMore || this.page != getExpandSongTopicListResponseDataPage.page || this.size != getExpandSongTopicListResponseDataPage.size || this.totalCount != getExpandSongTopicListResponseDataPage.totalCount) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (((((0 + (this.hasMore ? 1 : 0)) * 31) + this.page) * 31) + this.size) * 31 + this.totalCount;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5581);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * One page of song topics with its paging metadata. Equality needs both the ordered topic list
     * and the page values to match.
     */
    public static final class GetExpandSongTopicListResponseData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<SongTopicSimple> data;
        @RpcFieldTag(Ie = 2)
        public GetExpandSongTopicListResponseDataPage page;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5578);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandSongTopicListResponseData)) {
                return super.equals(obj);
            }
            GetExpandSongTopicListResponseData getExpandSongTopicListResponseData = (GetExpandSongTopicListResponseData) obj;
            List<SongTopicSimple> list = this.data;
            if (list != null ? !list.equals(getExpandSongTopicListResponseData.data) : getExpandSongTopicListResponseData.data != null) {
                return false;
            }
            GetExpandSongTopicListResponseDataPage getExpandSongTopicListResponseDataPage = this.page;
            GetExpandSongTopicListResponseDataPage getExpandSongTopicListResponseDataPage2 = getExpandSongTopicListResponseData.page;
            if (getExpandSongTopicListResponseDataPage != null ? !getExpandSongTopicListResponseDataPage.equals(getExpandSongTopicListResponseDataPage2) : getExpandSongTopicListResponseDataPage2 != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5577);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<SongTopicSimple> list = this.data;
            int i = (0 + (list != null ? list.hashCode() : 0)) * 31;
            GetExpandSongTopicListResponseDataPage getExpandSongTopicListResponseDataPage = this.page;
            return i + (getExpandSongTopicListResponseDataPage != null ? getExpandSongTopicListResponseDataPage.hashCode() : 0);
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5579);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * Paging metadata attached to a single song-topic detail response. Its equals and hash use the
     * same four fields in the same order as the other DataPage classes.
     */
    public static final class GetExpandSongTopicDetailResponseDataPage implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @SerializedName("has_more")
        @RpcFieldTag(Ie = 1)
        public boolean hasMore;
        @RpcFieldTag(Ie = 2)
        public int page;
        @RpcFieldTag(Ie = 3)
        public int size;
        @SerializedName("total_count")
        @RpcFieldTag(Ie = 4)
        public int totalCount;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5569);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandSongTopicDetailResponseDataPage)) {
                return super.equals(obj);
            }
            GetExpandSongTopicDetailResponseDataPage getExpandSongTopicDetailResponseDataPage = (GetExpandSongTopicDetailResponseDataPage) obj;
            if (this.hasMore != getExpandSongTopicDetailResponseDataPage.hasMore || this.page != getExpandSongTopicDetailResponseDataPage.page || this.size != getExpandSongTopicDetailResponseDataPage.size || this.totalCount != getExpandSongTopicDetailResponseDataPage.totalCount) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (((((0 + (this.hasMore ? 1 : 0)) * 31) + this.page) * 31) + this.size) * 31 + this.totalCount;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5570);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * Detail response holding one song topic, not a list, plus paging metadata.
     */
    public static final class GetExpandSongTopicDetailResponseData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        /**
         * A single message field, so unlike the list responses it carries no REPEATED tag.
         */
        @RpcFieldTag(Ie = 1)
        public SongTopicSimple data;
        @RpcFieldTag(Ie = 2)
        public GetExpandSongTopicDetailResponseDataPage page;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5567);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandSongTopicDetailResponseData)) {
                return super.equals(obj);
            }
            GetExpandSongTopicDetailResponseData getExpandSongTopicDetailResponseData = (GetExpandSongTopicDetailResponseData) obj;
            SongTopicSimple songTopicSimple = this.data;
            // Compared through SongTopicSimple's own equals. A null topic equals only another null
            // topic.
            if (songTopicSimple != null ? !songTopicSimple.equals(getExpandSongTopicDetailResponseData.data) : getExpandSongTopicDetailResponseData.data != null) {
                return false;
            }
            GetExpandSongTopicDetailResponseDataPage getExpandSongTopicDetailResponseDataPage = this.page;
            GetExpandSongTopicDetailResponseDataPage getExpandSongTopicDetailResponseDataPage2 = getExpandSongTopicDetailResponseData.page;
            if (getExpandSongTopicDetailResponseDataPage != null ? !getExpandSongTopicDetailResponseDataPage.equals(getExpandSongTopicDetailResponseDataPage2) : getExpandSongTopicDetailResponseDataPage2 != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5566);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            SongTopicSimple songTopicSimple = this.data;
            // For example, with data null the result is 0*31 plus the page hash, or 0 when the
            // page is also null.
            int i = (0 + (songTopicSimple != null ? songTopicSimple.hashCode() : 0)) * 31;
            GetExpandSongTopicDetailResponseDataPage getExpandSongTopicDetailResponseDataPage = this.page;
            return i + (getExpandSongTopicDetailResponseDataPage != null ? getExpandSongTopicDetailResponseDataPage.hashCode() : 0);
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5568);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * Paging metadata for the expanded funny-record list, identical in shape and rules to the
     * other DataPage classes.
     */
    public static final class GetExpandPgcFunnyRecordListResponseDataPage implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @SerializedName("has_more")
        @RpcFieldTag(Ie = 1)
        public boolean hasMore;
        @RpcFieldTag(Ie = 2)
        public int page;
        @RpcFieldTag(Ie = 3)
        public int size;
        @SerializedName("total_count")
        @RpcFieldTag(Ie = 4)
        public int totalCount;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5558);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandPgcFunnyRecordListResponseDataPage)) {
                return super.equals(obj);
            }
            GetExpandPgcFunnyRecordListResponseDataPage getExpandPgcFunnyRecordListResponseDataPage = (GetExpandPgcFunnyRecordListResponseDataPage) obj;
            if (this.hasMore != getExpandPgcFunnyRecordListResponseDataPage.hasMore || this.page != getExpandPgcFunnyRecordListResponseDataPage.page || this.size != getExpandPgcFunnyRecordListResponseDataPage.size || this.totalCount != getExpandPgcFunnyRecordListResponseDataPage.totalCount) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (((((0 + (this.hasMore ? 1 : 0)) * 31) + this.page) * 31) + this.size) * 31 + this.totalCount;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5559);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }

    /**
     * One page of PGC funny records with its paging metadata.
     */
    public static final class GetExpandPgcFunnyRecordListResponseData implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0L;
        @RpcFieldTag(Ie = 1, If = RpcFieldTag.Tag.REPEATED)
        public List<PGCFunnyRecord> data;
        @RpcFieldTag(Ie = 2)
        public GetExpandPgcFunnyRecordListResponseDataPage page;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5556);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandPgcFunnyRecordListResponseData)) {
                return super.equals(obj);
            }
            GetExpandPgcFunnyRecordListResponseData getExpandPgcFunnyRecordListResponseData = (GetExpandPgcFunnyRecordListResponseData) obj;
            List<PGCFunnyRecord> list = this.data;
            // Order-sensitive list comparison: the same records in another order make the
            // responses unequal.
            if (list != null ? !list.equals(getExpandPgcFunnyRecordListResponseData.data) : getExpandPgcFunnyRecordListResponseData.data != null) {
                return false;
            }
            GetExpandPgcFunnyRecordListResponseDataPage getExpandPgcFunnyRecordListResponseDataPage = this.page;
            GetExpandPgcFunnyRecordListResponseDataPage getExpandPgcFunnyRecordListResponseDataPage2 = getExpandPgcFunnyRecordListResponseData.page;
            if (getExpandPgcFunnyRecordListResponseDataPage != null ? !getExpandPgcFunnyRecordListResponseDataPage.equals(getExpandPgcFunnyRecordListResponseDataPage2) : getExpandPgcFunnyRecordListResponseDataPage2 != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5555);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            List<PGCFunnyRecord> list = this.data;
            int i = (0 + (list != null ? list.hashCode() : 0)) * 31;
            GetExpandPgcFunnyRecordListResponseDataPage getExpandPgcFunnyRecordListResponseDataPage = this.page;
            return i + (getExpandPgcFunnyRecordListResponseDataPage != null ? getExpandPgcFunnyRecordListResponseDataPage.hashCode() : 0);
        }

        public Object clone() throws CloneNotSupportedException {
            // Shallow copy: the records list and the page object stay shared with the original.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5557);
            return proxy.isSupported ? (Object) proxy.result : super.clone();
        }
    }
}
