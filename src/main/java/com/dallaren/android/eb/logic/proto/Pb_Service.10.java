package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Pb_Service {

    /**
     * Gson reads posterUrl and posterUrlV2 from the snake_case keys given in SerializedName. id,
     * url and title use keys equal to their field names. url is declared second but carries Ie 5.
     */
    public static final class Popup implements Serializable, Cloneable {

        @RpcFieldTag(Ie = 1)
        public String id;

        @RpcFieldTag(Ie = 5)
        public String url;

        @SerializedName("poster_url")
        @RpcFieldTag(Ie = 2)
        public String posterUrl;

        @SerializedName("poster_url_v2")
        @RpcFieldTag(Ie = 3)
        public String posterUrlV2;

        @RpcFieldTag(Ie = 4)
        public String title;
        /**
         * Fixed at 0, so Java serialization checks this value instead of one computed from the
         * class shape. Changing it makes previously serialized instances unreadable.
         */
        private static final long serialVersionUID = 0;
        /**
         * Being static, this is shared by every instance and is not written out by Java
         * serialization.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            // When a patch is registered on changeQuickRedirect and reports isSupported, its
            // result replaces this whole method and the comparison below never runs. Each method
            // in this file passes a different integer to this call.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6135);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Popup)) {
                // obj == this was already ruled out, so Object.equals, which compares identity,
                // returns false here. Null also lands here, since null is never an instanceof.
                return super.equals(obj);
            }
            Popup popup = (Popup) obj;
            String id = this.id;
            if (id == null ? popup.id != null : !id.equals(popup.id)) {
                return false;
            }
            String posterUrl = this.posterUrl;
            if (posterUrl == null ? popup.posterUrl != null : !posterUrl.equals(popup.posterUrl)) {
                return false;
            }
            String posterUrlV2 = this.posterUrlV2;
            if (posterUrlV2 == null ? popup.posterUrlV2 != null : !posterUrlV2.equals(popup.posterUrlV2)) {
                return false;
            }
            String title = this.title;
            if (title == null ? popup.title != null : !title.equals(popup.title)) {
                return false;
            }
            String url = this.url;
            String otherUrl = popup.url;
            return url == null ? otherUrl == null : url.equals(otherUrl);
        }

        /**
         * Hashing uses exactly the fields equals compares, so equal popups always get equal
         * hashes. The fields are public and mutable: changing one after the object is put in a
         * HashSet or HashMap key makes it unfindable there.
         */
        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6134);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String id = this.id;
            int i = 0;
            // Each step adds a field's hash and multiplies by 31, in the fixed order id,
            // posterUrl, posterUrlV2, title, url. A null field adds 0. Reordering the steps
            // changes every hash. int overflow wraps silently, which is harmless for a hash.
            int hash1 = (0 + (id != null ? id.hashCode() : 0)) * 31;
            String posterUrl = this.posterUrl;
            int hash2 = (hash1 + (posterUrl != null ? posterUrl.hashCode() : 0)) * 31;
            String posterUrlV2 = this.posterUrlV2;
            int hash3 = (hash2 + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0)) * 31;
            String title = this.title;
            int hash4 = (hash3 + (title != null ? title.hashCode() : 0)) * 31;
            String url = this.url;
            if (url != null) {
                i = url.hashCode();
            }
            return hash4 + i;
        }

        /**
         * Object.clone copies each field as is. The fields here are Strings, which are immutable,
         * so the copy cannot be changed through the original. A patched result is returned without
         * a copy being made here.
         */
        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6136);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * This class has the same fields as PicBookSimple except phase. The two never compare equal to
     * each other, because each equals checks for its own type first.
     */
    public static final class PicBookInTopic implements Serializable, Cloneable {

        @RpcFieldTag(Ie = 1)
        public String id;

        @SerializedName("is_temp_free")
        @RpcFieldTag(Ie = 2)
        public boolean isTempFree;

        @SerializedName("is_vip")
        @RpcFieldTag(Ie = 3)
        public boolean isVip;

        @RpcFieldTag(Ie = 4)
        public int level;

        @SerializedName("poster_url")
        @RpcFieldTag(Ie = 5)
        public String posterUrl;

        @SerializedName("poster_url_v2")
        @RpcFieldTag(Ie = 6)
        public String posterUrlV2;

        @SerializedName("request_id")
        @RpcFieldTag(Ie = 7)
        public String requestId;

        @SerializedName("study_status")
        @RpcFieldTag(Ie = 8)
        public int studyStatus;

        @RpcFieldTag(Ie = 9)
        public String title;

        @RpcFieldTag(Ie = 10)
        public int type;
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6129);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PicBookInTopic)) {
                return super.equals(obj);
            }
            PicBookInTopic picBookInTopic = (PicBookInTopic) obj;
            String id = this.id;
            if (id == null ? picBookInTopic.id != null : !id.equals(picBookInTopic.id)) {
                return false;
            }
            // Primitives are compared directly. Any mismatch ends the check before the remaining
            // Strings are looked at.
            if (this.isTempFree != picBookInTopic.isTempFree || this.isVip != picBookInTopic.isVip || this.level != picBookInTopic.level) {
                return false;
            }
            String posterUrl = this.posterUrl;
            if (posterUrl == null ? picBookInTopic.posterUrl != null : !posterUrl.equals(picBookInTopic.posterUrl)) {
                return false;
            }
            String posterUrlV2 = this.posterUrlV2;
            if (posterUrlV2 == null ? picBookInTopic.posterUrlV2 != null : !posterUrlV2.equals(picBookInTopic.posterUrlV2)) {
                return false;
            }
            String requestId = this.requestId;
            if (requestId == null ? picBookInTopic.requestId != null : !requestId.equals(picBookInTopic.requestId)) {
                return false;
            }
            if (this.studyStatus != picBookInTopic.studyStatus) {
                return false;
            }
            String title = this.title;
            if (title == null ? picBookInTopic.title == null : title.equals(picBookInTopic.title)) {
                return this.type == picBookInTopic.type;
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6128);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String id = this.id;
            int i = 0;
            // A boolean adds 1 or 0, and an int adds its own value, before each multiply by 31.
            int hash1 = (((((((0 + (id != null ? id.hashCode() : 0)) * 31) + (this.isTempFree ? 1 : 0)) * 31) + (this.isVip ? 1 : 0)) * 31) + this.level) * 31;
            String posterUrl = this.posterUrl;
            int hash2 = (hash1 + (posterUrl != null ? posterUrl.hashCode() : 0)) * 31;
            String posterUrlV2 = this.posterUrlV2;
            int hash3 = (hash2 + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0)) * 31;
            String requestId = this.requestId;
            int hash4 = (((hash3 + (requestId != null ? requestId.hashCode() : 0)) * 31) + this.studyStatus) * 31;
            String title = this.title;
            if (title != null) {
                i = title.hashCode();
            }
            return ((hash4 + i) * 31) + this.type;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6130);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * This class differs from PicBookInTopic only by phase, which takes part in both equals and
     * hashCode.
     */
    public static final class PicBookSimple implements Serializable, Cloneable {

        @RpcFieldTag(Ie = 1)
        public String id;

        @SerializedName("is_temp_free")
        @RpcFieldTag(Ie = 2)
        public boolean isTempFree;

        @SerializedName("is_vip")
        @RpcFieldTag(Ie = 3)
        public boolean isVip;

        @RpcFieldTag(Ie = 4)
        public int level;

        @RpcFieldTag(Ie = 5)
        public int phase;

        @SerializedName("poster_url")
        @RpcFieldTag(Ie = 6)
        public String posterUrl;

        @SerializedName("poster_url_v2")
        @RpcFieldTag(Ie = 7)
        public String posterUrlV2;

        @SerializedName("request_id")
        @RpcFieldTag(Ie = 8)
        public String requestId;

        @SerializedName("study_status")
        @RpcFieldTag(Ie = 9)
        public int studyStatus;

        @RpcFieldTag(Ie = 10)
        public String title;

        @RpcFieldTag(Ie = 11)
        public int type;
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6132);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PicBookSimple)) {
                return super.equals(obj);
            }
            PicBookSimple picBookSimple = (PicBookSimple) obj;
            String id = this.id;
            if (id == null ? picBookSimple.id != null : !id.equals(picBookSimple.id)) {
                return false;
            }
            if (this.isTempFree != picBookSimple.isTempFree || this.isVip != picBookSimple.isVip || this.level != picBookSimple.level || this.phase != picBookSimple.phase) {
                return false;
            }
            String posterUrl = this.posterUrl;
            if (posterUrl == null ? picBookSimple.posterUrl != null : !posterUrl.equals(picBookSimple.posterUrl)) {
                return false;
            }
            String posterUrlV2 = this.posterUrlV2;
            if (posterUrlV2 == null ? picBookSimple.posterUrlV2 != null : !posterUrlV2.equals(picBookSimple.posterUrlV2)) {
                return false;
            }
            String requestId = this.requestId;
            if (requestId == null ? picBookSimple.requestId != null : !requestId.equals(picBookSimple.requestId)) {
                return false;
            }
            if (this.studyStatus != picBookSimple.studyStatus) {
                return false;
            }
            String title = this.title;
            if (title == null ? picBookSimple.title == null : title.equals(picBookSimple.title)) {
                return this.type == picBookSimple.type;
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6131);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String id = this.id;
            int i = 0;
            int hash1 = (((((((((0 + (id != null ? id.hashCode() : 0)) * 31) + (this.isTempFree ? 1 : 0)) * 31) + (this.isVip ? 1 : 0)) * 31) + this.level) * 31) + this.phase) * 31;
            String posterUrl = this.posterUrl;
            int hash2 = (hash1 + (posterUrl != null ? posterUrl.hashCode() : 0)) * 31;
            String posterUrlV2 = this.posterUrlV2;
            int hash3 = (hash2 + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0)) * 31;
            String requestId = this.requestId;
            int hash4 = (((hash3 + (requestId != null ? requestId.hashCode() : 0)) * 31) + this.studyStatus) * 31;
            String title = this.title;
            if (title != null) {
                i = title.hashCode();
            }
            return ((hash4 + i) * 31) + this.type;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6133);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * rewards is marked REPEATED. Equality and hashing of a mission depend on each reward's own
     * equals and hashCode.
     */
    public static final class ReadMission implements Serializable, Cloneable {

        @RpcFieldTag(Ie = 1)
        public int day;

        @SerializedName("pic_book_id")
        @RpcFieldTag(Ie = 2)
        public String picBookId;

        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 3)
        public List<ReadMissionReward> rewards;

        @SerializedName("start_time")
        @RpcFieldTag(Ie = 4)
        public String startTime;

        @RpcFieldTag(Ie = 5)
        public int status;
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6294);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReadMission)) {
                return super.equals(obj);
            }
            ReadMission readMission = (ReadMission) obj;
            if (this.day != readMission.day) {
                return false;
            }
            String picBookId = this.picBookId;
            if (picBookId == null ? readMission.picBookId != null : !picBookId.equals(readMission.picBookId)) {
                return false;
            }
            List<ReadMissionReward> rewards = this.rewards;
            // List.equals compares element by element, in order, using ReadMissionReward.equals.
            // The same rewards in a different order make two missions unequal, and a null list is
            // unequal to an empty one.
            if (rewards == null ? readMission.rewards != null : !rewards.equals(readMission.rewards)) {
                return false;
            }
            String startTime = this.startTime;
            if (startTime == null ? readMission.startTime == null : startTime.equals(readMission.startTime)) {
                return this.status == readMission.status;
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6293);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Worked example: day 1 with the other fields null or 0 gives 31, then 961, then
            // 29791, then 29791 * 31 * 31 = 28629151.
            int i = (0 + this.day) * 31;
            String picBookId = this.picBookId;
            int hash1 = (i + (picBookId != null ? picBookId.hashCode() : 0)) * 31;
            List<ReadMissionReward> rewards = this.rewards;
            // List.hashCode is built from each reward's hashCode in order, which keeps this
            // consistent with the list comparison in equals.
            int hash2 = (hash1 + (rewards != null ? rewards.hashCode() : 0)) * 31;
            String startTime = this.startTime;
            return ((hash2 + (startTime != null ? startTime.hashCode() : 0)) * 31) + this.status;
        }

        /**
         * Object.clone makes a shallow copy, so the clone and the original share one rewards list
         * and a change made through either is seen by both. Implementing Cloneable is what keeps
         * super.clone from throwing CloneNotSupportedException.
         */
        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6295);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Equality is by rightDay and type only, and hashCode uses the same two fields.
     */
    public static final class ReadMissionReward implements Serializable, Cloneable {

        @SerializedName("right_day")
        @RpcFieldTag(Ie = 1)
        public int rightDay;

        @RpcFieldTag(Ie = 2)
        public int type;
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6296);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReadMissionReward)) {
                return super.equals(obj);
            }
            ReadMissionReward readMissionReward = (ReadMissionReward) obj;
            return this.rightDay == readMissionReward.rightDay && this.type == readMissionReward.type;
        }

        /**
         * Unlike the other methods in this file, this one has no PatchProxy check, so it always
         * runs this body. Worked example: rightDay 2 and type 3 give 2 * 31 + 3 = 65.
         */
        @Override // java.lang.Object
        public int hashCode() {
            return ((0 + this.rightDay) * 31) + this.type;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6297);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * All seven fields take part in equals and hashCode. Fields other than type use a null-safe
     * comparison, so two records with the same null fields are equal.
     */
    public static final class RecFunnyRecord implements Serializable, Cloneable {

        @SerializedName("content_video_id")
        @RpcFieldTag(Ie = 1)
        public String contentVideoId;

        @SerializedName("funny_record_id")
        @RpcFieldTag(Ie = 2)
        public String funnyRecordId;

        @SerializedName("funny_record_name")
        @RpcFieldTag(Ie = 3)
        public String funnyRecordName;

        @SerializedName("image_url")
        @RpcFieldTag(Ie = 4)
        public String imageUrl;

        @SerializedName("image_url_v2")
        @RpcFieldTag(Ie = 5)
        public String imageUrlV2;

        @RpcFieldTag(Ie = 6)
        public int type;

        @SerializedName("video_id")
        @RpcFieldTag(Ie = 7)
        public String videoId;
        private static final long serialVersionUID = 0;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6299);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RecFunnyRecord)) {
                return super.equals(obj);
            }
            RecFunnyRecord recFunnyRecord = (RecFunnyRecord) obj;
            String contentVideoId = this.contentVideoId;
            if (contentVideoId == null ? recFunnyRecord.contentVideoId != null : !contentVideoId.equals(recFunnyRecord.contentVideoId)) {
                return false;
            }
            String funnyRecordId = this.funnyRecordId;
            if (funnyRecordId == null ? recFunnyRecord.funnyRecordId != null : !funnyRecordId.equals(recFunnyRecord.funnyRecordId)) {
                return false;
            }
            String funnyRecordName = this.funnyRecordName;
            if (funnyRecordName == null ? recFunnyRecord.funnyRecordName != null : !funnyRecordName.equals(recFunnyRecord.funnyRecordName)) {
                return false;
            }
            String imageUrl = this.imageUrl;
            if (imageUrl == null ? recFunnyRecord.imageUrl != null : !imageUrl.equals(recFunnyRecord.imageUrl)) {
                return false;
            }
            String imageUrlV2 = this.imageUrlV2;
            if (imageUrlV2 == null ? recFunnyRecord.imageUrlV2 != null : !imageUrlV2.equals(recFunnyRecord.imageUrlV2)) {
                return false;
            }
            if (this.type != recFunnyRecord.type) {
                return false;
            }
            String videoId = this.videoId;
            String otherVideoId = recFunnyRecord.videoId;
            return videoId == null ? otherVideoId == null : videoId.equals(otherVideoId);
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6298);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String contentVideoId = this.contentVideoId;
            int hash1 = (0 + (contentVideoId != null ? contentVideoId.hashCode() : 0)) * 31;
            String funnyRecordId = this.funnyRecordId;
            int hash2 = (hash1 + (funnyRecordId != null ? funnyRecordId.hashCode() : 0)) * 31;
            String funnyRecordName = this.funnyRecordName;
            int hash3 = (hash2 + (funnyRecordName != null ? funnyRecordName.hashCode() : 0)) * 31;
            String imageUrl = this.imageUrl;
            int hash4 = (hash3 + (imageUrl != null ? imageUrl.hashCode() : 0)) * 31;
            String imageUrlV2 = this.imageUrlV2;
            // After type, the value is multiplied by 31 once more, and videoId's hash is added
            // last with no multiply after it.
            int hash5 = ((((hash4 + (imageUrlV2 != null ? imageUrlV2.hashCode() : 0)) * 31) + this.type) * 31) + 0;
            String videoId = this.videoId;
            return hash5 + (videoId != null ? videoId.hashCode() : 0);
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6300);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }
}
