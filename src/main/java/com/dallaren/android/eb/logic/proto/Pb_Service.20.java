package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holder for the message classes below. All fields are public and mutable, and equals and hashCode
 * read them at call time. Changing a field on an object already used as a hash-map key or set
 * element makes it unfindable there.
 */
public final class Pb_Service {

    /**
     * Full form of a follow work, including its book meta and pages. Two instances are equal only
     * when all thirteen fields match, with pages compared in list order.
     */
    public static final class FollowWork implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The serial version is fixed at zero, so Java serialization accepts streams written
         * before fields were added or removed. Fields absent from a stream come back as null, 0 or
         * false.
         */
        private static final long serialVersionUID = 0;
        /**
         * The JSON name comes from SerializedName. Fields without it, such as id, publisher and
         * title, are read and written under the field name itself.
         */
        @SerializedName("book_meta")
        @RpcFieldTag(Ie = 1)
        public FollowWorkBookMeta bookMeta;
        @RpcFieldTag(Ie = 2)
        public String id;
        /**
         * Marked REPEATED because it holds a list. A null list is not equal to an empty one here.
         */
        @RpcFieldTag(Ie = 3, If = RpcFieldTag.Tag.REPEATED)
        public List<FollowWorkPage> pages;
        @SerializedName("picbook_id")
        @RpcFieldTag(Ie = 4)
        public String picbookId;
        @SerializedName("poster_url")
        @RpcFieldTag(Ie = 5)
        public String posterUrl;
        @SerializedName("poster_url_v2")
        @RpcFieldTag(Ie = 6)
        public String posterUrlV2;
        @RpcFieldTag(Ie = 7)
        public String publisher;
        @RpcFieldTag(Ie = 8)
        public int score;
        @RpcFieldTag(Ie = 9)
        public String title;
        @SerializedName("updated_at")
        @RpcFieldTag(Ie = 10)
        public int updatedAt;
        @SerializedName("user_avatar_url")
        @RpcFieldTag(Ie = 11)
        public String userAvatarUrl;
        @SerializedName("user_avatar_url_v2")
        @RpcFieldTag(Ie = 12)
        public String userAvatarUrlV2;
        @SerializedName("user_name")
        @RpcFieldTag(Ie = 13)
        public String userName;

        /**
         * Null-safe comparison of every field, in declaration order. When the proxy reports a
         * supported result, that result is returned and none of the field checks run.
         */
        public boolean equals(Object object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5501);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (object == this) {
                return true;
            }
            // Object.equals is identity, and identity was already ruled out above. So null or any
            // other type yields false here.
            if (!(object instanceof FollowWork)) {
                return super.equals(object);
            }
            FollowWork other = (FollowWork) object;
            FollowWorkBookMeta followWorkBookMeta = this.bookMeta;
            if (followWorkBookMeta != null ? !followWorkBookMeta.equals(other.bookMeta) : other.bookMeta != null) {
                return false;
            }
            String id = this.id;
            if (id != null ? !id.equals(other.id) : other.id != null) {
                return false;
            }
            List<FollowWorkPage> pages = this.pages;
            // List.equals compares element by element in order. The same pages in a different
            // order make two records unequal.
            if (pages != null ? !pages.equals(other.pages) : other.pages != null) {
                return false;
            }
            String picbookId = this.picbookId;
            if (picbookId != null ? !picbookId.equals(other.picbookId) : other.picbookId != null) {
                return false;
            }
            String posterUrl = this.posterUrl;
            if (posterUrl != null ? !posterUrl.equals(other.posterUrl) : other.posterUrl != null) {
                return false;
            }
            String posterUrlV2 = this.posterUrlV2;
            if (posterUrlV2 != null ? !posterUrlV2.equals(other.posterUrlV2) : other.posterUrlV2 != null) {
                return false;
            }
            String publisher = this.publisher;
            if (publisher != null ? !publisher.equals(other.publisher) : other.publisher != null) {
                return false;
            }
            if (this.score != other.score) {
                return false;
            }
            String title = this.title;
            if (title != null ? !title.equals(other.title) : other.title != null) {
                return false;
            }
            if (this.updatedAt != other.updatedAt) {
                return false;
            }
            String userAvatarUrl = this.userAvatarUrl;
            if (userAvatarUrl != null ? !userAvatarUrl.equals(other.userAvatarUrl) : other.userAvatarUrl != null) {
                return false;
            }
            String userAvatarUrlV2 = this.userAvatarUrlV2;
            if (userAvatarUrlV2 != null ? !userAvatarUrlV2.equals(other.userAvatarUrlV2) : other.userAvatarUrlV2 != null) {
                return false;
            }
            String userName = this.userName;
            if (userName != null ? !userName.equals(other.userName) : other.userName != null) {
                return false;
            }
            return true;
        }

        /**
         * Folds the fields in declaration order: start at 0, multiply the running total by 31,
         * then add the field's hash, with null counted as 0. It must cover exactly the fields
         * equals checks, so a new field goes into both. Overflow wraps silently, which a hash
         * tolerates.
         */
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5500);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            FollowWorkBookMeta followWorkBookMeta = this.bookMeta;
            int result = 0 + (followWorkBookMeta != null ? followWorkBookMeta.hashCode() : 0);
            String id = this.id;
            int result2 = (result * 31) + (id != null ? id.hashCode() : 0);
            List<FollowWorkPage> pages = this.pages;
            int result3 = (result2 * 31) + (pages != null ? pages.hashCode() : 0);
            String picbookId = this.picbookId;
            int result4 = (result3 * 31) + (picbookId != null ? picbookId.hashCode() : 0);
            String posterUrl = this.posterUrl;
            int result5 = (result4 * 31) + (posterUrl != null ? posterUrl.hashCode() : 0);
            String posterUrlV2 = this.posterUrlV2;
            int result6 = (result5 * 31) + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0);
            String publisher = this.publisher;
            // Int fields add their raw value, so a score of 7 adds 7 after the running total is
            // multiplied by 31.
            int result7 = ((((result6 * 31) + (publisher != null ? publisher.hashCode() : 0)) * 31) + this.score) * 31;
            String title = this.title;
            int result8 = (((result7 + (title != null ? title.hashCode() : 0)) * 31) + this.updatedAt) * 31;
            String userAvatarUrl = this.userAvatarUrl;
            int result9 = (result8 + (userAvatarUrl != null ? userAvatarUrl.hashCode() : 0)) * 31;
            String userAvatarUrlV2 = this.userAvatarUrlV2;
            int result10 = (result9 + (userAvatarUrlV2 != null ? userAvatarUrlV2.hashCode() : 0)) * 31;
            String userName = this.userName;
            return result10 + (userName != null ? userName.hashCode() : 0);
        }

        /**
         * Object.clone copies field values only. The clone therefore shares bookMeta and the pages
         * list with the original, and edits to the list through either copy show in both.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5502);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * A record of follow data, keyed by audioId and index. The score takes part in equality, so
     * the same audioId and index with a different score are unequal.
     */
    public static final class FollowRecord implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @SerializedName("audio_id")
        @RpcFieldTag(Ie = 1)
        public String audioId;
        @RpcFieldTag(Ie = 2)
        public int index;
        @RpcFieldTag(Ie = 3)
        public int score;

        /**
         * A type check precedes the field checks, so a non-FollowRecord argument, including null,
         * gives false.
         */
        public boolean equals(Object object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5498);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (object == this) {
                return true;
            }
            if (!(object instanceof FollowRecord)) {
                return super.equals(object);
            }
            FollowRecord other = (FollowRecord) object;
            String audioId = this.audioId;
            if (audioId != null ? !audioId.equals(other.audioId) : other.audioId != null) {
                return false;
            }
            if (this.index != other.index) {
                return false;
            }
            if (this.score != other.score) {
                return false;
            }
            return true;
        }

        /**
         * Example: audioId null, index 2, score 5 gives ((0 * 31) + 2) * 31 + 5 = 67.
         */
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5497);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String audioId = this.audioId;
            return ((((0 + (audioId != null ? audioId.hashCode() : 0)) * 31) + this.index) * 31) + this.score;
        }

        /**
         * All fields are a String reference or ints, so this shallow copy holds no mutable shared
         * state.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5499);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * One page of a follow work. Equality includes the sentence list, compared in order.
     */
    public static final class FollowWorkPage implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @SerializedName("image_url")
        @RpcFieldTag(Ie = 1)
        public String imageUrl;
        @SerializedName("image_url_v2")
        @RpcFieldTag(Ie = 2)
        public String imageUrlV2;
        @RpcFieldTag(Ie = 3)
        public int index;
        @RpcFieldTag(Ie = 4, If = RpcFieldTag.Tag.REPEATED)
        public List<Sentence> sentences;

        public boolean equals(Object object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5506);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (object == this) {
                return true;
            }
            if (!(object instanceof FollowWorkPage)) {
                return super.equals(object);
            }
            FollowWorkPage other = (FollowWorkPage) object;
            String imageUrl = this.imageUrl;
            if (imageUrl != null ? !imageUrl.equals(other.imageUrl) : other.imageUrl != null) {
                return false;
            }
            String imageUrlV2 = this.imageUrlV2;
            if (imageUrlV2 != null ? !imageUrlV2.equals(other.imageUrlV2) : other.imageUrlV2 != null) {
                return false;
            }
            if (this.index != other.index) {
                return false;
            }
            // List.equals delegates each element comparison to Sentence.equals.
            List<Sentence> sentences = this.sentences;
            if (sentences != null ? !sentences.equals(other.sentences) : other.sentences != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5505);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String imageUrl = this.imageUrl;
            int result = 0 + (imageUrl != null ? imageUrl.hashCode() : 0);
            String imageUrlV2 = this.imageUrlV2;
            // The index is added as its raw int between the two multiplications by 31.
            int result2 = ((((result * 31) + (imageUrlV2 != null ? imageUrlV2.hashCode() : 0)) * 31) + this.index) * 31;
            List<Sentence> sentences = this.sentences;
            return result2 + (sentences != null ? sentences.hashCode() : 0);
        }

        /**
         * The clone shares the sentences list with the original.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5507);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Equality and hash here depend entirely on curr. Two responses with null curr are equal, and
     * both hash to 0.
     */
    public static final class GetCurrReadMissionResp implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public ReadMission curr;

        public boolean equals(Object object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5523);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (object == this) {
                return true;
            }
            if (!(object instanceof GetCurrReadMissionResp)) {
                return super.equals(object);
            }
            GetCurrReadMissionResp other = (GetCurrReadMissionResp) object;
            ReadMission readMission = this.curr;
            // Delegates to ReadMission.equals once curr is non-null.
            if (readMission != null ? !readMission.equals(other.curr) : other.curr != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5522);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            ReadMission readMission = this.curr;
            return 0 + (readMission != null ? readMission.hashCode() : 0);
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5524);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Page geometry and flags for a follow work. Every field is a primitive, so the shallow clone
     * below yields a fully independent copy.
     */
    public static final class FollowWorkBookMeta implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @SerializedName("flip_type")
        @RpcFieldTag(Ie = 1)
        public int flipType;
        @RpcFieldTag(Ie = 2)
        public int height;
        @SerializedName("need_end_page")
        @RpcFieldTag(Ie = 3)
        public boolean needEndPage;
        @RpcFieldTag(Ie = 4)
        public int width;

        public boolean equals(Object object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5503);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (object == this) {
                return true;
            }
            if (!(object instanceof FollowWorkBookMeta)) {
                return super.equals(object);
            }
            FollowWorkBookMeta other = (FollowWorkBookMeta) object;
            if (this.flipType != other.flipType) {
                return false;
            }
            if (this.height != other.height) {
                return false;
            }
            if (this.needEndPage != other.needEndPage) {
                return false;
            }
            if (this.width != other.width) {
                return false;
            }
            return true;
        }

        /**
         * This hashCode has no proxy check, so it always computes from the fields. Example:
         * flipType 1, height 2, needEndPage true, width 3 gives ((1 * 31 + 2) * 31 + 1) * 31 + 3 =
         * 31747. The boolean counts as 1 or 0.
         */
        public int hashCode() {
            return ((((((0 + this.flipType) * 31) + this.height) * 31) + (this.needEndPage ? 1 : 0)) * 31) + this.width;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5504);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * The four parameters are held as strings and compared as exact text. Strings that differ in
     * formatting are unequal even if they would parse to the same value.
     */
    public static final class GameConf implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @SerializedName("flip_param_multi")
        @RpcFieldTag(Ie = 1)
        public String flipParamMulti;
        @SerializedName("flip_param_offset")
        @RpcFieldTag(Ie = 2)
        public String flipParamOffset;
        @SerializedName("record_param_a")
        @RpcFieldTag(Ie = 3)
        public String recordParamA;
        @SerializedName("record_param_b")
        @RpcFieldTag(Ie = 4)
        public String recordParamB;

        public boolean equals(Object object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5515);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (object == this) {
                return true;
            }
            if (!(object instanceof GameConf)) {
                return super.equals(object);
            }
            GameConf other = (GameConf) object;
            String flipParamMulti = this.flipParamMulti;
            if (flipParamMulti != null ? !flipParamMulti.equals(other.flipParamMulti) : other.flipParamMulti != null) {
                return false;
            }
            String flipParamOffset = this.flipParamOffset;
            if (flipParamOffset != null ? !flipParamOffset.equals(other.flipParamOffset) : other.flipParamOffset != null) {
                return false;
            }
            String recordParamA = this.recordParamA;
            if (recordParamA != null ? !recordParamA.equals(other.recordParamA) : other.recordParamA != null) {
                return false;
            }
            String recordParamB = this.recordParamB;
            if (recordParamB != null ? !recordParamB.equals(other.recordParamB) : other.recordParamB != null) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5514);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String flipParamMulti = this.flipParamMulti;
            // Here the multiply by 31 comes after each add rather than before it, which gives the
            // same result as the other classes.
            int result = (0 + (flipParamMulti != null ? flipParamMulti.hashCode() : 0)) * 31;
            String flipParamOffset = this.flipParamOffset;
            int result2 = (result + (flipParamOffset != null ? flipParamOffset.hashCode() : 0)) * 31;
            String recordParamA = this.recordParamA;
            int result3 = (result2 + (recordParamA != null ? recordParamA.hashCode() : 0)) * 31;
            String recordParamB = this.recordParamB;
            return result3 + (recordParamB != null ? recordParamB.hashCode() : 0);
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5516);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Equal when adId, requestId and state match and the devices lists match element by element in
     * order.
     */
    public static final class GGKInfo implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @SerializedName("ad_id")
        @RpcFieldTag(Ie = 1)
        public String adId;
        @RpcFieldTag(Ie = 2, If = RpcFieldTag.Tag.REPEATED)
        public List<Device> devices;
        @SerializedName("request_id")
        @RpcFieldTag(Ie = 3)
        public String requestId;
        @RpcFieldTag(Ie = 4)
        public int state;

        public boolean equals(Object object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5512);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (object == this) {
                return true;
            }
            if (!(object instanceof GGKInfo)) {
                return super.equals(object);
            }
            GGKInfo other = (GGKInfo) object;
            String adId = this.adId;
            if (adId != null ? !adId.equals(other.adId) : other.adId != null) {
                return false;
            }
            List<Device> devices = this.devices;
            // The comparison relies on Device.equals for each element.
            if (devices != null ? !devices.equals(other.devices) : other.devices != null) {
                return false;
            }
            String requestId = this.requestId;
            if (requestId != null ? !requestId.equals(other.requestId) : other.requestId != null) {
                return false;
            }
            if (this.state != other.state) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5511);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String adId = this.adId;
            int result = 0 + (adId != null ? adId.hashCode() : 0);
            List<Device> devices = this.devices;
            int result2 = (result * 31) + (devices != null ? devices.hashCode() : 0);
            String requestId = this.requestId;
            // The state is added last as its raw int, with no null case since it is a primitive.
            return (((result2 * 31) + (requestId != null ? requestId.hashCode() : 0)) * 31) + this.state;
        }

        /**
         * The clone shares the devices list with the original.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5513);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }

    /**
     * Carries a subset of FollowWork's fields, but it is a separate type. A FollowWorkSimple never
     * equals a FollowWork holding the same values, because the type check fails. Its RPC tag
     * numbers also differ from FollowWork's: id is tag 1 here and tag 2 there.
     */
    public static final class FollowWorkSimple implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String id;
        @SerializedName("picbook_id")
        @RpcFieldTag(Ie = 2)
        public String picbookId;
        @SerializedName("poster_url")
        @RpcFieldTag(Ie = 3)
        public String posterUrl;
        @SerializedName("poster_url_v2")
        @RpcFieldTag(Ie = 4)
        public String posterUrlV2;
        @RpcFieldTag(Ie = 5)
        public String title;
        /**
         * Compared and hashed as a plain int. An absent value stays 0, and two records both
         * missing it are equal on this field.
         */
        @SerializedName("updated_at")
        @RpcFieldTag(Ie = 6)
        public int updatedAt;

        public boolean equals(Object object) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5509);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (object == this) {
                return true;
            }
            if (!(object instanceof FollowWorkSimple)) {
                return super.equals(object);
            }
            FollowWorkSimple other = (FollowWorkSimple) object;
            String id = this.id;
            if (id != null ? !id.equals(other.id) : other.id != null) {
                return false;
            }
            String picbookId = this.picbookId;
            if (picbookId != null ? !picbookId.equals(other.picbookId) : other.picbookId != null) {
                return false;
            }
            String posterUrl = this.posterUrl;
            if (posterUrl != null ? !posterUrl.equals(other.posterUrl) : other.posterUrl != null) {
                return false;
            }
            String posterUrlV2 = this.posterUrlV2;
            if (posterUrlV2 != null ? !posterUrlV2.equals(other.posterUrlV2) : other.posterUrlV2 != null) {
                return false;
            }
            String title = this.title;
            if (title != null ? !title.equals(other.title) : other.title != null) {
                return false;
            }
            if (this.updatedAt != other.updatedAt) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5508);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String id = this.id;
            int result = 0 + (id != null ? id.hashCode() : 0);
            String picbookId = this.picbookId;
            int result2 = (result * 31) + (picbookId != null ? picbookId.hashCode() : 0);
            String posterUrl = this.posterUrl;
            int result3 = (result2 * 31) + (posterUrl != null ? posterUrl.hashCode() : 0);
            String posterUrlV2 = this.posterUrlV2;
            int result4 = (result3 * 31) + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0);
            String title = this.title;
            // Example with every string null and updatedAt 3: each step multiplies 0 by 31, so the
            // hash is 3.
            return (((result4 * 31) + (title != null ? title.hashCode() : 0)) * 31) + this.updatedAt;
        }

        /**
         * Every field is a String reference or an int, so the shallow copy holds no mutable shared
         * state.
         */
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5510);
            return proxy.isSupported ? proxy.result : super.clone();
        }
    }
}
