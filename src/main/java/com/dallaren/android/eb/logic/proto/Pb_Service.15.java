package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holder for the nested message types. It has no members of its own, and every type below follows
 * the same equals, hashCode and clone pattern.
 */
public final class Pb_Service {

    /**
     * Value type compared field by field. Equals and hashCode both cover detail, explanation and
     * level, so a field added here must go into both, or equal objects could hash differently.
     */
    public static final class LevelPage implements Serializable, Cloneable {

        /**
         * Public, non-final and never assigned in this file. Every proxied method below passes it
         * to PatchProxy with a number that differs per method.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed at 0 so serialized instances stay readable after recompiling. Changing it makes
         * previously serialized data fail to deserialize.
         */
        private static final long serialVersionUID = 0;
        /**
         * The Ie numbers in this class run 1 to 3 in field order, with no repeats.
         */
        @RpcFieldTag(Ie = 1)
        public String detail;
        @RpcFieldTag(Ie = 2)
        public String explanation;
        @RpcFieldTag(Ie = 3)
        public int level = 0;

        @Override
        public boolean equals(Object o) {
            // When the proxy reports the call as supported, its result is returned and the
            // comparison below never runs.
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6054);
            if (iPatchInfo.isSupported) {
                return ((Boolean)iPatchInfo.result).booleanValue();
            }
            if (o == this) {
                return true;
            }
            if (!(o instanceof LevelPage)) {
                // The superclass is Object, so this is an identity check. Since o != this here, it
                // yields false, and a null o also ends up here with false.
                return super.equals(o);
            }
            LevelPage other = (LevelPage) o;
            // Two null strings count as equal, and a null never equals a non-null.
            if (detail == null ? other.detail != null : !detail.equals(other.detail)) {
                return false;
            }
            if (explanation == null ? other.explanation != null : !explanation.equals(other.explanation)) {
                return false;
            }
            if (level != other.level) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same proxy short-circuit as in equals. A supported result is unboxed as an Integer.
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6053);
            if (iPatchInfo.isSupported) {
                return ((Integer)iPatchInfo.result).intValue();
            }
            // Seed 0 and multiplier 31, with int overflow wrapping silently. For example, null
            // detail, null explanation and level 5 give 31*(31*0+0)+5 = 5.
            int hashCode = 0;
            hashCode = 31 * hashCode + (detail == null ? 0 : detail.hashCode());
            hashCode = 31 * hashCode + (explanation == null ? 0 : explanation.hashCode());
            hashCode = 31 * hashCode + level;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6055);
            if (iPatchInfo.isSupported) {
                return iPatchInfo.result;
            }
            // Object.clone gives a shallow copy, which is enough here because every field is a
            // String or an int. It works only while the class implements Cloneable; without it
            // this throws CloneNotSupportedException.
            return super.clone();
        }
    }

    /**
     * Value type over cn and en. Both fields take part in equals and hashCode, and either may be
     * null.
     */
    public static final class KeyWord implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String cn;
        @RpcFieldTag(Ie = 2)
        public String en;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6051);
            if (iPatchInfo.isSupported) {
                return ((Boolean)iPatchInfo.result).booleanValue();
            }
            if (o == this) {
                return true;
            }
            if (!(o instanceof KeyWord)) {
                return super.equals(o);
            }
            KeyWord other = (KeyWord) o;
            if (cn == null ? other.cn != null : !cn.equals(other.cn)) {
                return false;
            }
            if (en == null ? other.en != null : !en.equals(other.en)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6050);
            if (iPatchInfo.isSupported) {
                return ((Integer)iPatchInfo.result).intValue();
            }
            // An instance with both strings null hashes to 0, the same as the seed.
            int hashCode = 0;
            hashCode = 31 * hashCode + (cn == null ? 0 : cn.hashCode());
            hashCode = 31 * hashCode + (en == null ? 0 : en.hashCode());
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6052);
            if (iPatchInfo.isSupported) {
                return iPatchInfo.result;
            }
            return super.clone();
        }
    }

    /**
     * Value type over accessKey and auth. It is compared and hashed on both fields, with nulls
     * allowed.
     */
    public static final class KeySignature implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        /**
         * Gson reads and writes this field under the key access_key. Under Gson's default naming,
         * auth uses its own field name.
         */
        @RpcFieldTag(Ie = 1)
        @SerializedName("access_key")
        public String accessKey;
        @RpcFieldTag(Ie = 2)
        public String auth;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6048);
            if (iPatchInfo.isSupported) {
                return ((Boolean)iPatchInfo.result).booleanValue();
            }
            if (o == this) {
                return true;
            }
            if (!(o instanceof KeySignature)) {
                return super.equals(o);
            }
            KeySignature other = (KeySignature) o;
            if (accessKey == null ? other.accessKey != null : !accessKey.equals(other.accessKey)) {
                return false;
            }
            if (auth == null ? other.auth != null : !auth.equals(other.auth)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6047);
            if (iPatchInfo.isSupported) {
                return ((Integer)iPatchInfo.result).intValue();
            }
            int hashCode = 0;
            hashCode = 31 * hashCode + (accessKey == null ? 0 : accessKey.hashCode());
            hashCode = 31 * hashCode + (auth == null ? 0 : auth.hashCode());
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6049);
            if (iPatchInfo.isSupported) {
                return iPatchInfo.result;
            }
            return super.clone();
        }
    }

    /**
     * Value type with 14 fields, Ie 1 to 14. Equals and hashCode walk them in the same order; a
     * field left out of one would break their consistency.
     */
    public static final class ItemSong implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("brand_title")
        public String brandTitle;
        @RpcFieldTag(Ie = 2)
        public String id;
        @RpcFieldTag(Ie = 3)
        @SerializedName("is_vip")
        public boolean isVip = false;
        @RpcFieldTag(Ie = 4)
        @SerializedName("poster_url")
        public String posterUrl;
        @RpcFieldTag(Ie = 5)
        @SerializedName("poster_url_v2")
        public String posterUrlV2;
        @RpcFieldTag(Ie = 6)
        @SerializedName("song_topic_title")
        public String songTopicTitle;
        @RpcFieldTag(Ie = 7)
        @SerializedName("tag_id")
        public String tagId;
        @RpcFieldTag(Ie = 8)
        @SerializedName("tag_name")
        public String tagName;
        @RpcFieldTag(Ie = 9)
        public String title;
        @RpcFieldTag(Ie = 10)
        @SerializedName("topic_id")
        public String topicId;
        @RpcFieldTag(Ie = 11)
        @SerializedName("video_duration")
        public int videoDuration = 0;
        @RpcFieldTag(Ie = 12)
        @SerializedName("video_id")
        public String videoId;
        @RpcFieldTag(Ie = 13)
        @SerializedName("video_model")
        public String videoModel;
        @RpcFieldTag(Ie = 14)
        @SerializedName("vip_permit")
        public int vipPermit = 0;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6045);
            if (iPatchInfo.isSupported) {
                return ((Boolean)iPatchInfo.result).booleanValue();
            }
            if (o == this) {
                return true;
            }
            if (!(o instanceof ItemSong)) {
                return super.equals(o);
            }
            ItemSong other = (ItemSong) o;
            if (brandTitle == null ? other.brandTitle != null : !brandTitle.equals(other.brandTitle)) {
                return false;
            }
            if (id == null ? other.id != null : !id.equals(other.id)) {
                return false;
            }
            // Primitive fields are compared with != directly, with no null handling needed.
            if (isVip != other.isVip) {
                return false;
            }
            if (posterUrl == null ? other.posterUrl != null : !posterUrl.equals(other.posterUrl)) {
                return false;
            }
            if (posterUrlV2 == null ? other.posterUrlV2 != null : !posterUrlV2.equals(other.posterUrlV2)) {
                return false;
            }
            if (songTopicTitle == null ? other.songTopicTitle != null : !songTopicTitle.equals(other.songTopicTitle)) {
                return false;
            }
            if (tagId == null ? other.tagId != null : !tagId.equals(other.tagId)) {
                return false;
            }
            if (tagName == null ? other.tagName != null : !tagName.equals(other.tagName)) {
                return false;
            }
            if (title == null ? other.title != null : !title.equals(other.title)) {
                return false;
            }
            if (topicId == null ? other.topicId != null : !topicId.equals(other.topicId)) {
                return false;
            }
            if (videoDuration != other.videoDuration) {
                return false;
            }
            if (videoId == null ? other.videoId != null : !videoId.equals(other.videoId)) {
                return false;
            }
            if (videoModel == null ? other.videoModel != null : !videoModel.equals(other.videoModel)) {
                return false;
            }
            if (vipPermit != other.vipPermit) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6044);
            if (iPatchInfo.isSupported) {
                return ((Integer)iPatchInfo.result).intValue();
            }
            int hashCode = 0;
            hashCode = 31 * hashCode + (brandTitle == null ? 0 : brandTitle.hashCode());
            hashCode = 31 * hashCode + (id == null ? 0 : id.hashCode());
            // Booleans fold in as 1 for true and 0 for false.
            hashCode = 31 * hashCode + (isVip ? 1 : 0);
            hashCode = 31 * hashCode + (posterUrl == null ? 0 : posterUrl.hashCode());
            hashCode = 31 * hashCode + (posterUrlV2 == null ? 0 : posterUrlV2.hashCode());
            hashCode = 31 * hashCode + (songTopicTitle == null ? 0 : songTopicTitle.hashCode());
            hashCode = 31 * hashCode + (tagId == null ? 0 : tagId.hashCode());
            hashCode = 31 * hashCode + (tagName == null ? 0 : tagName.hashCode());
            hashCode = 31 * hashCode + (title == null ? 0 : title.hashCode());
            hashCode = 31 * hashCode + (topicId == null ? 0 : topicId.hashCode());
            // Int fields are added as they are. Negative values are fine, and large sums wrap.
            hashCode = 31 * hashCode + videoDuration;
            hashCode = 31 * hashCode + (videoId == null ? 0 : videoId.hashCode());
            hashCode = 31 * hashCode + (videoModel == null ? 0 : videoModel.hashCode());
            hashCode = 31 * hashCode + vipPermit;
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6046);
            if (iPatchInfo.isSupported) {
                return iPatchInfo.result;
            }
            return super.clone();
        }
    }

    /**
     * Value type with nine fields, Ie 1 to 9. Equals and hashCode cover all of them in declaration
     * order.
     */
    public static final class ItemRecord implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("display_name")
        public String displayName;
        @RpcFieldTag(Ie = 2)
        @SerializedName("funny_record_video_id")
        public String funnyRecordVideoId;
        @RpcFieldTag(Ie = 3)
        public String id;
        @RpcFieldTag(Ie = 4)
        @SerializedName("record_name")
        public String recordName;
        @RpcFieldTag(Ie = 5)
        public int type = 0;
        @RpcFieldTag(Ie = 6)
        @SerializedName("video_duration")
        public int videoDuration = 0;
        @RpcFieldTag(Ie = 7)
        @SerializedName("video_id")
        public String videoId;
        @RpcFieldTag(Ie = 8)
        @SerializedName("video_poster_url")
        public String videoPosterUrl;
        @RpcFieldTag(Ie = 9)
        @SerializedName("video_poster_url_v2")
        public String videoPosterUrlV2;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6042);
            if (iPatchInfo.isSupported) {
                return ((Boolean)iPatchInfo.result).booleanValue();
            }
            if (o == this) {
                return true;
            }
            if (!(o instanceof ItemRecord)) {
                return super.equals(o);
            }
            ItemRecord other = (ItemRecord) o;
            if (displayName == null ? other.displayName != null : !displayName.equals(other.displayName)) {
                return false;
            }
            if (funnyRecordVideoId == null ? other.funnyRecordVideoId != null : !funnyRecordVideoId.equals(other.funnyRecordVideoId)) {
                return false;
            }
            if (id == null ? other.id != null : !id.equals(other.id)) {
                return false;
            }
            if (recordName == null ? other.recordName != null : !recordName.equals(other.recordName)) {
                return false;
            }
            if (type != other.type) {
                return false;
            }
            if (videoDuration != other.videoDuration) {
                return false;
            }
            if (videoId == null ? other.videoId != null : !videoId.equals(other.videoId)) {
                return false;
            }
            if (videoPosterUrl == null ? other.videoPosterUrl != null : !videoPosterUrl.equals(other.videoPosterUrl)) {
                return false;
            }
            if (videoPosterUrlV2 == null ? other.videoPosterUrlV2 != null : !videoPosterUrlV2.equals(other.videoPosterUrlV2)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6041);
            if (iPatchInfo.isSupported) {
                return ((Integer)iPatchInfo.result).intValue();
            }
            int hashCode = 0;
            hashCode = 31 * hashCode + (displayName == null ? 0 : displayName.hashCode());
            hashCode = 31 * hashCode + (funnyRecordVideoId == null ? 0 : funnyRecordVideoId.hashCode());
            hashCode = 31 * hashCode + (id == null ? 0 : id.hashCode());
            hashCode = 31 * hashCode + (recordName == null ? 0 : recordName.hashCode());
            hashCode = 31 * hashCode + type;
            hashCode = 31 * hashCode + videoDuration;
            hashCode = 31 * hashCode + (videoId == null ? 0 : videoId.hashCode());
            hashCode = 31 * hashCode + (videoPosterUrl == null ? 0 : videoPosterUrl.hashCode());
            hashCode = 31 * hashCode + (videoPosterUrlV2 == null ? 0 : videoPosterUrlV2.hashCode());
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6043);
            if (iPatchInfo.isSupported) {
                return iPatchInfo.result;
            }
            return super.clone();
        }
    }

    /**
     * Holds two ReadMission values and a day count. Equality and hashing depend on ReadMission's
     * own equals and hashCode.
     */
    public static final class ItemReadMission implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public ReadMission curr;
        @RpcFieldTag(Ie = 2)
        @SerializedName("left_day")
        public int leftDay = 0;
        @RpcFieldTag(Ie = 3)
        public ReadMission next;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6039);
            if (iPatchInfo.isSupported) {
                return ((Boolean)iPatchInfo.result).booleanValue();
            }
            if (o == this) {
                return true;
            }
            if (!(o instanceof ItemReadMission)) {
                return super.equals(o);
            }
            ItemReadMission other = (ItemReadMission) o;
            // Delegates to ReadMission.equals. A null curr matches only a null curr.
            if (curr == null ? other.curr != null : !curr.equals(other.curr)) {
                return false;
            }
            if (leftDay != other.leftDay) {
                return false;
            }
            if (next == null ? other.next != null : !next.equals(other.next)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6038);
            if (iPatchInfo.isSupported) {
                return ((Integer)iPatchInfo.result).intValue();
            }
            int hashCode = 0;
            // A null curr or next contributes 0. Otherwise the value comes from
            // ReadMission.hashCode, so it changes whenever those objects change.
            hashCode = 31 * hashCode + (curr == null ? 0 : curr.hashCode());
            hashCode = 31 * hashCode + leftDay;
            hashCode = 31 * hashCode + (next == null ? 0 : next.hashCode());
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6040);
            if (iPatchInfo.isSupported) {
                return iPatchInfo.result;
            }
            // Shallow copy: the clone shares the same curr and next objects as the original.
            // Changes to their contents are visible through both.
            return super.clone();
        }
    }

    /**
     * Value type with eight fields, Ie 1 to 8. Both booleans and the learned count take part in
     * equals and hashCode.
     */
    public static final class ItemPicBook implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String id;
        @RpcFieldTag(Ie = 2)
        @SerializedName("is_temp_free")
        public boolean isTempFree = false;
        @RpcFieldTag(Ie = 3)
        @SerializedName("is_vip")
        public boolean isVip = false;
        @RpcFieldTag(Ie = 4)
        @SerializedName("learned_count")
        public int learnedCount = 0;
        @RpcFieldTag(Ie = 5)
        @SerializedName("poster_url")
        public String posterUrl;
        @RpcFieldTag(Ie = 6)
        @SerializedName("poster_url_v2")
        public String posterUrlV2;
        @RpcFieldTag(Ie = 7)
        @SerializedName("request_id")
        public String requestId;
        @RpcFieldTag(Ie = 8)
        public String title;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6036);
            if (iPatchInfo.isSupported) {
                return ((Boolean)iPatchInfo.result).booleanValue();
            }
            if (o == this) {
                return true;
            }
            if (!(o instanceof ItemPicBook)) {
                return super.equals(o);
            }
            ItemPicBook other = (ItemPicBook) o;
            if (id == null ? other.id != null : !id.equals(other.id)) {
                return false;
            }
            if (isTempFree != other.isTempFree) {
                return false;
            }
            if (isVip != other.isVip) {
                return false;
            }
            if (learnedCount != other.learnedCount) {
                return false;
            }
            if (posterUrl == null ? other.posterUrl != null : !posterUrl.equals(other.posterUrl)) {
                return false;
            }
            if (posterUrlV2 == null ? other.posterUrlV2 != null : !posterUrlV2.equals(other.posterUrlV2)) {
                return false;
            }
            if (requestId == null ? other.requestId != null : !requestId.equals(other.requestId)) {
                return false;
            }
            if (title == null ? other.title != null : !title.equals(other.title)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6035);
            if (iPatchInfo.isSupported) {
                return ((Integer)iPatchInfo.result).intValue();
            }
            int hashCode = 0;
            hashCode = 31 * hashCode + (id == null ? 0 : id.hashCode());
            // Each boolean adds 1 or 0 before the next multiply. Swapping isTempFree and isVip
            // therefore changes the hash.
            hashCode = 31 * hashCode + (isTempFree ? 1 : 0);
            hashCode = 31 * hashCode + (isVip ? 1 : 0);
            hashCode = 31 * hashCode + learnedCount;
            hashCode = 31 * hashCode + (posterUrl == null ? 0 : posterUrl.hashCode());
            hashCode = 31 * hashCode + (posterUrlV2 == null ? 0 : posterUrlV2.hashCode());
            hashCode = 31 * hashCode + (requestId == null ? 0 : requestId.hashCode());
            hashCode = 31 * hashCode + (title == null ? 0 : title.hashCode());
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6037);
            if (iPatchInfo.isSupported) {
                return iPatchInfo.result;
            }
            return super.clone();
        }
    }

    /**
     * Wraps a single boolean. Every instance hashes to either 0 or 1.
     */
    public static final class IsGGK implements Serializable, Cloneable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("is_ggk")
        public boolean isGgk = false;

        @Override
        public boolean equals(Object o) {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6033);
            if (iPatchInfo.isSupported) {
                return ((Boolean)iPatchInfo.result).booleanValue();
            }
            if (o == this) {
                return true;
            }
            // For a null o or any other type, Object.equals gives false here because o != this.
            if (!(o instanceof IsGGK)) {
                return super.equals(o);
            }
            IsGGK other = (IsGGK) o;
            if (isGgk != other.isGgk) {
                return false;
            }
            return true;
        }

        /**
         * Not routed through PatchProxy, unlike equals and clone in this class. It always returns
         * 1 for true and 0 for false.
         */
        @Override
        public int hashCode() {
            int hashCode = 0;
            hashCode = 31 * hashCode + (isGgk ? 1 : 0);
            return hashCode;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult iPatchInfo = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6034);
            if (iPatchInfo.isSupported) {
                return iPatchInfo.result;
            }
            return super.clone();
        }
    }

}
