package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// This file shows part of the Pb_Service class. This part holds the message classes for funny
// records, orders, options, operation topics, and newcomer picture books and settings. It uses
// these members, which are declared in other parts of the class:
//   public static final class Tag implements Serializable, Cloneable
//   public static final class ResData implements Serializable, Cloneable
//   public static final class PicBookInTopic implements Serializable, Cloneable
//   public static final class Course implements Serializable, Cloneable
public final class Pb_Service {

    /**
     * PGC 趣味记录
     */
    public static final class PGCFunnyRecord implements Serializable, Cloneable {

        /**
         * Gson uses the SerializedName key. Fields without one, such as id and name, use the Java
         * field name as the key.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("content_video_id")
        public String contentVideoId;

        @RpcFieldTag(Ie = 2)
        @SerializedName("funny_record_id")
        public String funnyRecordId;

        @RpcFieldTag(Ie = 3)
        @SerializedName("gif_url")
        public String gifUrl;

        @RpcFieldTag(Ie = 4)
        @SerializedName("gif_url_v2")
        public String gifUrlV2;

        @RpcFieldTag(Ie = 5)
        public String id;

        @RpcFieldTag(Ie = 6)
        public String name;

        @RpcFieldTag(Ie = 7)
        @SerializedName("poster_url")
        public String posterUrl;

        @RpcFieldTag(Ie = 8)
        @SerializedName("poster_url_v2")
        public String posterUrlV2;

        @RpcFieldTag(Ie = 9)
        public int rank;

        @RpcFieldTag(Ie = 10)
        public int type;

        @RpcFieldTag(Ie = 11)
        @SerializedName("user_count")
        public int userCount;

        @RpcFieldTag(Ie = 12)
        @SerializedName("video_id")
        public String videoId;

        /**
         * The fixed serialVersionUID lets Java serialization accept streams written before the
         * fields changed. Fields missing from the stream keep their defaults.
         */
        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            // Each method first offers the call to PatchProxy. When the result is supported, that
            // result is returned as is and the code below never runs. Each method shown passes a
            // different constant.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect,
                    false, 6114);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            // Any other type, including null, falls to Object.equals, which compares identity.
            // Identity was already ruled out above, so this returns false.
            if (!(obj instanceof PGCFunnyRecord)) {
                return super.equals(obj);
            }
            PGCFunnyRecord record = (PGCFunnyRecord) obj;
            String contentVideoId = this.contentVideoId;
            // A null field matches only a null field. A non-null field goes to String.equals, so
            // the comparison is exact and case-sensitive.
            if (contentVideoId != null ? !contentVideoId.equals(record.contentVideoId)
                    : record.contentVideoId != null) {
                return false;
            }
            String funnyRecordId = this.funnyRecordId;
            if (funnyRecordId != null ? !funnyRecordId.equals(record.funnyRecordId)
                    : record.funnyRecordId != null) {
                return false;
            }
            String gifUrl = this.gifUrl;
            if (gifUrl != null ? !gifUrl.equals(record.gifUrl)
                    : record.gifUrl != null) {
                return false;
            }
            String gifUrlV2 = this.gifUrlV2;
            if (gifUrlV2 != null ? !gifUrlV2.equals(record.gifUrlV2)
                    : record.gifUrlV2 != null) {
                return false;
            }
            String id = this.id;
            if (id != null ? !id.equals(record.id) : record.id != null) {
                return false;
            }
            String name = this.name;
            if (name != null ? !name.equals(record.name) : record.name != null) {
                return false;
            }
            String posterUrl = this.posterUrl;
            if (posterUrl != null ? !posterUrl.equals(record.posterUrl)
                    : record.posterUrl != null) {
                return false;
            }
            String posterUrlV2 = this.posterUrlV2;
            if (posterUrlV2 != null ? !posterUrlV2.equals(record.posterUrlV2)
                    : record.posterUrlV2 != null) {
                return false;
            }
            // The three ints are checked together. The order of the checks changes only which
            // mismatch is found first, never the result.
            if (this.rank != record.rank || this.type != record.type
                    || this.userCount != record.userCount) {
                return false;
            }
            String videoId = this.videoId;
            String otherVideoId = record.videoId;
            // The last field returns the result directly. A null videoId equals only another null
            // videoId.
            if (videoId != null ? videoId.equals(otherVideoId) : otherVideoId == null) {
                return true;
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6113);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Fields are folded in declaration order as h = h * 31 + fieldHash, with null adding
            // 0. Int overflow wraps silently. The fields here are exactly the ones equals
            // compares, so equal records hash alike. A field added to one method must be added to
            // the other.
            String contentVideoId = this.contentVideoId;
            int i = 0;
            int hashCode = (((0 + (contentVideoId != null ? contentVideoId.hashCode() : 0)) * 31)
                    + (this.funnyRecordId != null ? this.funnyRecordId.hashCode() : 0)) * 31;
            String gifUrl = this.gifUrl;
            int hashCode2 = (hashCode + (gifUrl != null ? gifUrl.hashCode() : 0)) * 31;
            String gifUrlV2 = this.gifUrlV2;
            int hashCode3 = (hashCode2 + (gifUrlV2 != null ? gifUrlV2.hashCode() : 0)) * 31;
            String id = this.id;
            int hashCode4 = (hashCode3 + (id != null ? id.hashCode() : 0)) * 31;
            String name = this.name;
            int hashCode5 = (((hashCode4 + (name != null ? name.hashCode() : 0)) * 31)
                    + (this.posterUrl != null ? this.posterUrl.hashCode() : 0)) * 31;
            String posterUrlV2 = this.posterUrlV2;
            int hashCode6 =
                    (((((((hashCode5 + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0)) * 31) + this.rank) * 31)
                            + this.type) * 31)
                            + this.userCount) * 31;
            // i stays 0 when videoId is null, matching the null rule used for every other field.
            String videoId = this.videoId;
            if (videoId != null) {
                i = videoId.hashCode();
            }
            return hashCode6 + i;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6115);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Object.clone copies fields shallowly. All fields here are Strings or ints, so the
            // copy shares nothing that can be changed in place.
            return super.clone();
        }
    }

    /**
     * Order message with three int fields. Unset fields read as 0, and 0 takes part in equality
     * and hashing like any other value.
     */
    public static final class Order implements Serializable, Cloneable {

        @RpcFieldTag(Ie = 1)
        @SerializedName("contract_status")
        public int contractStatus;

        @RpcFieldTag(Ie = 2)
        public int id;

        @RpcFieldTag(Ie = 3)
        public int status;

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect,
                    false, 6111);
            // equal starts true and is cleared only by a field mismatch below. The proxy check
            // still returns first.
            boolean equal = true;
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Order)) {
                return super.equals(obj);
            }
            Order order = (Order) obj;
            // All three ints must match. There are no null cases because every field is primitive.
            if (this.contractStatus != order.contractStatus || this.id != order.id
                    || this.status != order.status) {
                equal = false;
            }
            return equal;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // There is no proxy call here and no null handling. With contractStatus 1, id 2 and
            // status 3 the result is (1 * 31 + 2) * 31 + 3 = 1026.
            return ((((0 + this.contractStatus) * 31) + this.id) * 31) + this.status;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6112);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }
    }

    /**
     * 选项
     */
    public static final class Option implements Serializable, Cloneable {

        @RpcFieldTag(Ie = 1)
        public String name;

        @RpcFieldTag(Ie = 2)
        public int value;

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect,
                    false, 6109);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Option)) {
                return super.equals(obj);
            }
            Option option = (Option) obj;
            String name = this.name;
            // A null name matches only a null name. The value must match as well.
            if (name != null ? !name.equals(option.name) : option.name != null) {
                return false;
            }
            if (this.value != option.value) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6108);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String name = this.name;
            // With name null and value 5 the hash is 5. With name "a", whose String hash is 97, it
            // is 97 * 31 + 5 = 3012.
            return ((0 + (name != null ? name.hashCode() : 0)) * 31) + this.value;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6110);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Shallow copy. The String and int fields make it independent of the source.
            return super.clone();
        }
    }

    /**
     * 运营活动专题
     */
    public static final class OperationTopic implements Serializable, Cloneable {

        @RpcFieldTag(Ie = 1)
        public String description;

        @RpcFieldTag(Ie = 2)
        public String id;

        @RpcFieldTag(Ie = 3)
        public String introduction;

        @RpcFieldTag(Ie = 4)
        @SerializedName("pad_image_url")
        public String padImageUrl;

        @RpcFieldTag(Ie = 5)
        @SerializedName("pad_image_url_v2")
        public String padImageUrlV2;

        @RpcFieldTag(Ie = 6)
        @SerializedName("phone_image_url")
        public String phoneImageUrl;

        @RpcFieldTag(Ie = 7)
        @SerializedName("phone_image_url_v2")
        public String phoneImageUrlV2;

        /**
         * The list may be null, and null is kept distinct from an empty list in both equals and
         * hashCode.
         */
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 8)
        @SerializedName("pic_book_list")
        public List<PicBookInTopic> picBookList;

        @RpcFieldTag(Ie = 9)
        @SerializedName("pic_book_tag")
        public String picBookTag;

        @RpcFieldTag(Ie = 10)
        public String title;

        @RpcFieldTag(Ie = 11)
        @SerializedName("topic_name")
        public String topicName;

        @RpcFieldTag(Ie = 12)
        public int type;

        @RpcFieldTag(Ie = 13)
        @SerializedName("video_id")
        public String videoId;

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect,
                    false, 6106);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof OperationTopic)) {
                return super.equals(obj);
            }
            OperationTopic operationTopic = (OperationTopic) obj;
            String description = this.description;
            if (description != null ? !description.equals(operationTopic.description)
                    : operationTopic.description != null) {
                return false;
            }
            String id = this.id;
            if (id != null ? !id.equals(operationTopic.id) : operationTopic.id != null) {
                return false;
            }
            String introduction = this.introduction;
            if (introduction != null ? !introduction.equals(operationTopic.introduction)
                    : operationTopic.introduction != null) {
                return false;
            }
            String padImageUrl = this.padImageUrl;
            if (padImageUrl != null ? !padImageUrl.equals(operationTopic.padImageUrl)
                    : operationTopic.padImageUrl != null) {
                return false;
            }
            String padImageUrlV2 = this.padImageUrlV2;
            if (padImageUrlV2 != null ? !padImageUrlV2.equals(operationTopic.padImageUrlV2)
                    : operationTopic.padImageUrlV2 != null) {
                return false;
            }
            String phoneImageUrl = this.phoneImageUrl;
            if (phoneImageUrl != null ? !phoneImageUrl.equals(operationTopic.phoneImageUrl)
                    : operationTopic.phoneImageUrl != null) {
                return false;
            }
            String phoneImageUrlV2 = this.phoneImageUrlV2;
            if (phoneImageUrlV2 != null ? !phoneImageUrlV2.equals(operationTopic.phoneImageUrlV2)
                    : operationTopic.phoneImageUrlV2 != null) {
                return false;
            }
            List<PicBookInTopic> picBookList = this.picBookList;
            // List.equals compares element by element, in order, through PicBookInTopic.equals.
            // The same books in another order are unequal. A null list equals only a null list.
            if (picBookList != null ? !picBookList.equals(operationTopic.picBookList)
                    : operationTopic.picBookList != null) {
                return false;
            }
            String picBookTag = this.picBookTag;
            if (picBookTag != null ? !picBookTag.equals(operationTopic.picBookTag)
                    : operationTopic.picBookTag != null) {
                return false;
            }
            String title = this.title;
            if (title != null ? !title.equals(operationTopic.title) : operationTopic.title != null) {
                return false;
            }
            String topicName = this.topicName;
            if (topicName != null ? !topicName.equals(operationTopic.topicName)
                    : operationTopic.topicName != null) {
                return false;
            }
            if (this.type != operationTopic.type) {
                return false;
            }
            String videoId = this.videoId;
            String otherVideoId = operationTopic.videoId;
            // The last field returns the result directly. A null videoId equals only another null
            // videoId.
            if (videoId != null ? videoId.equals(otherVideoId) : otherVideoId == null) {
                return true;
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6105);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // The same h * 31 + fieldHash fold runs over all 13 fields in declaration order. A
            // null list adds 0, but an empty list adds 1, as List.hashCode defines. So null and
            // empty also hash differently.
            String description = this.description;
            int i = 0;
            int hashCode = (((0 + (description != null ? description.hashCode() : 0)) * 31)
                    + (this.id != null ? this.id.hashCode() : 0)) * 31;
            String introduction = this.introduction;
            int hashCode2 = (hashCode + (introduction != null ? introduction.hashCode() : 0)) * 31;
            String padImageUrl = this.padImageUrl;
            int hashCode3 = (hashCode2 + (padImageUrl != null ? padImageUrl.hashCode() : 0)) * 31;
            String padImageUrlV2 = this.padImageUrlV2;
            int hashCode4 = (hashCode3 + (padImageUrlV2 != null ? padImageUrlV2.hashCode() : 0)) * 31;
            String phoneImageUrl = this.phoneImageUrl;
            int hashCode5 = (hashCode4 + (phoneImageUrl != null ? phoneImageUrl.hashCode() : 0)) * 31;
            String phoneImageUrlV2 = this.phoneImageUrlV2;
            int hashCode6 = (hashCode5 + (phoneImageUrlV2 != null ? phoneImageUrlV2.hashCode() : 0)) * 31;
            List<PicBookInTopic> picBookList = this.picBookList;
            int hashCode7 = (hashCode6 + (picBookList != null ? picBookList.hashCode() : 0)) * 31;
            String picBookTag = this.picBookTag;
            int hashCode8 = (hashCode7 + (picBookTag != null ? picBookTag.hashCode() : 0)) * 31;
            String title = this.title;
            int hashCode9 = (hashCode8 + (title != null ? title.hashCode() : 0)) * 31;
            String topicName = this.topicName;
            int hashCode10 = ((((hashCode9 + (topicName != null ? topicName.hashCode() : 0)) * 31)
                    + this.type) * 31);
            // i stays 0 when videoId is null.
            if (this.videoId != null) {
                i = this.videoId.hashCode();
            }
            return hashCode10 + i;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6107);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The copy shares the same picBookList instance with the source. A change to the list
            // through one object shows through the other.
            return super.clone();
        }
    }

    /**
     * 新人绘本详情内容
     */
    public static final class NewcomerPicBook implements Serializable, Cloneable {

        @RpcFieldTag(Ie = 1)
        @SerializedName("cn_title")
        public String cnTitle;

        /**
         * course is a nested message. Its equality and hash come from Course itself.
         */
        @RpcFieldTag(Ie = 2)
        public Course course;

        @RpcFieldTag(Ie = 3)
        public String id;

        @RpcFieldTag(Ie = 4)
        public int level;

        @RpcFieldTag(Ie = 5)
        @SerializedName("level_raw")
        public int levelRaw;

        @RpcFieldTag(Ie = 6)
        @SerializedName("poster_url")
        public String posterUrl;

        @RpcFieldTag(Ie = 7)
        @SerializedName("poster_url_v2")
        public String posterUrlV2;

        @RpcFieldTag(Ie = 8)
        @SerializedName("read_mission_sign")
        public String readMissionSign;

        @RpcFieldTag(Ie = 9)
        public String recommendation;

        @RpcFieldTag(Ie = 10)
        @SerializedName("request_id")
        public String requestId;

        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 11)
        public List<ResData> res;

        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 12)
        public List<Tag> tags;

        @RpcFieldTag(Ie = 13)
        public String title;

        @RpcFieldTag(Ie = 14)
        public int type;

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect,
                    false, 6103);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof NewcomerPicBook)) {
                return super.equals(obj);
            }
            NewcomerPicBook newcomerPicBook = (NewcomerPicBook) obj;
            String cnTitle = this.cnTitle;
            if (cnTitle != null ? !cnTitle.equals(newcomerPicBook.cnTitle)
                    : newcomerPicBook.cnTitle != null) {
                return false;
            }
            Course course = this.course;
            // A null course matches only a null course. Otherwise Course.equals decides.
            if (course != null ? !course.equals(newcomerPicBook.course)
                    : newcomerPicBook.course != null) {
                return false;
            }
            String id = this.id;
            if (id != null ? !id.equals(newcomerPicBook.id) : newcomerPicBook.id != null) {
                return false;
            }
            // level and levelRaw are separate fields, and both must match.
            if (this.level != newcomerPicBook.level || this.levelRaw != newcomerPicBook.levelRaw) {
                return false;
            }
            String posterUrl = this.posterUrl;
            if (posterUrl != null ? !posterUrl.equals(newcomerPicBook.posterUrl)
                    : newcomerPicBook.posterUrl != null) {
                return false;
            }
            String posterUrlV2 = this.posterUrlV2;
            if (posterUrlV2 != null ? !posterUrlV2.equals(newcomerPicBook.posterUrlV2)
                    : newcomerPicBook.posterUrlV2 != null) {
                return false;
            }
            String readMissionSign = this.readMissionSign;
            if (readMissionSign != null ? !readMissionSign.equals(newcomerPicBook.readMissionSign)
                    : newcomerPicBook.readMissionSign != null) {
                return false;
            }
            String recommendation = this.recommendation;
            if (recommendation != null ? !recommendation.equals(newcomerPicBook.recommendation)
                    : newcomerPicBook.recommendation != null) {
                return false;
            }
            String requestId = this.requestId;
            if (requestId != null ? !requestId.equals(newcomerPicBook.requestId)
                    : newcomerPicBook.requestId != null) {
                return false;
            }
            List<ResData> res = this.res;
            // res and tags compare in element order through ResData.equals and Tag.equals. A null
            // list equals only a null list, not an empty one.
            if (res != null ? !res.equals(newcomerPicBook.res) : newcomerPicBook.res != null) {
                return false;
            }
            List<Tag> tags = this.tags;
            if (tags != null ? !tags.equals(newcomerPicBook.tags) : newcomerPicBook.tags != null) {
                return false;
            }
            String title = this.title;
            if (title != null ? !title.equals(newcomerPicBook.title) : newcomerPicBook.title != null) {
                return false;
            }
            // type is the last check. Reaching the end means all 14 fields matched.
            if (this.type != newcomerPicBook.type) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6102);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String cnTitle = this.cnTitle;
            int i = 0;
            // The grouping varies, but every step is still h * 31 + fieldHash over the 14 fields
            // in declaration order. A reorder here changes every hash value without breaking
            // equals consistency.
            int cnTitleHash = 0 + (cnTitle != null ? cnTitle.hashCode() : 0);
            Course course = this.course;
            int hashCode = (((((((cnTitleHash * 31) + (course != null ? course.hashCode() : 0)) * 31)
                    + (this.id != null ? this.id.hashCode() : 0)) * 31) + this.level) * 31)
                    + this.levelRaw;
            String posterUrl = this.posterUrl;
            int hashCode2 = ((hashCode * 31) + (posterUrl != null ? posterUrl.hashCode() : 0)) * 31;
            String posterUrlV2 = this.posterUrlV2;
            int hashCode3 = ((hashCode2 + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0)) * 31)
                    + (this.readMissionSign != null ? this.readMissionSign.hashCode() : 0);
            String recommendation = this.recommendation;
            int hashCode4 = ((hashCode3 * 31) + (recommendation != null ? recommendation.hashCode() : 0)) * 31;
            String requestId = this.requestId;
            int hashCode5 = ((hashCode4 + (requestId != null ? requestId.hashCode() : 0)) * 31)
                    + (this.res != null ? this.res.hashCode() : 0);
            // i takes the tags hash, or 0 when tags is null. An empty list adds 1.
            if (this.tags != null) {
                i = this.tags.hashCode();
            }
            return (((((hashCode5 * 31) + i) * 31) + (this.title != null ? this.title.hashCode() : 0))
                            * 31)
                    + this.type;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6104);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The copy shares course, res and tags with the source. Only Strings and ints are
            // truly separate.
            return super.clone();
        }
    }

    /**
     * 新人配置
     */
    public static final class NewcomerConf implements Serializable, Cloneable {

        /**
         * Unset booleans read as false and unset ints as 0. Both still take part in equality.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("is_match_newcomer_recommend")
        public boolean isMatchNewcomerRecommend;

        @RpcFieldTag(Ie = 2)
        @SerializedName("is_show_interest_tag")
        public boolean isShowInterestTag;

        @RpcFieldTag(Ie = 3)
        @SerializedName("rec_book_display_type")
        public int recBookDisplayType;

        @RpcFieldTag(Ie = 4)
        @SerializedName("rec_book_method")
        public int recBookMethod;

        private static final long serialVersionUID = 0L;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect,
                    false, 6100);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof NewcomerConf)) {
                return super.equals(obj);
            }
            NewcomerConf newcomerConf = (NewcomerConf) obj;
            // Every field is primitive, so a plain comparison covers all four. There is no null
            // case.
            if (this.isMatchNewcomerRecommend != newcomerConf.isMatchNewcomerRecommend
                    || this.isShowInterestTag != newcomerConf.isShowInterestTag
                    || this.recBookDisplayType != newcomerConf.recBookDisplayType
                    || this.recBookMethod != newcomerConf.recBookMethod) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Booleans fold as 1 for true and 0 for false. With true, false, 2 and 1 the result is
            // ((1 * 31 + 0) * 31 + 2) * 31 + 1 = 29854. Like Order, this hashCode does not consult
            // the proxy.
            return ((((((0 + (this.isMatchNewcomerRecommend ? 1 : 0)) * 31)
                            + (this.isShowInterestTag ? 1 : 0)) * 31)
                    + this.recBookDisplayType) * 31)
                    + this.recBookMethod;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 6101);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // With only primitive fields, the shallow copy is fully independent of the source.
            return super.clone();
        }
    }

}
