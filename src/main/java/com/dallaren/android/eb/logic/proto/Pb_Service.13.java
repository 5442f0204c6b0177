package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Each nested class compares, hashes and clones by every declared field, so a field added to a
 * class must also be added to its equals and hashCode.
 */
public final class Pb_Service {

    /**
     * Colour and name pair; two tags are equal only when both strings match, with null matching
     * only null.
     */
    public static final class ModuleTag implements Serializable, Cloneable {
        /**
         * Passed to every PatchProxy.proxy call in this class; being static, one value serves all
         * instances.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The explicit UID keeps Java serialization from deriving one from the class shape, so
         * adding or removing fields does not by itself make older serialized forms unreadable.
         */
        private static final long serialVersionUID = 0;
        /**
         * Ie values run 1 to n in declaration order and are unique within each class.
         */
        @RpcFieldTag(Ie = 1)
        public String color;
        @RpcFieldTag(Ie = 2)
        public String name;

        public boolean equals(Object obj) {
            // The proxy check runs before any field is read; when it reports isSupported, its
            // result is returned as is and the comparison below is skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6098);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ModuleTag)) {
                // Object.equals is identity, and obj == this already failed, so any other type and
                // null both yield false.
                return super.equals(obj);
            }
            ModuleTag moduleTag = (ModuleTag) obj;
            String str = this.color;
            // Null-safe compare: two nulls are equal, but null and "" are not.
            if (str != null ? str.equals(moduleTag.color) : moduleTag.color == null) {
                String str2 = this.name;
                if (str2 != null ? str2.equals(moduleTag.name) : moduleTag.name == null) {
                    return true;
                }
            }
            return false;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6097);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.color;
            int i2 = 0;
            // With color "a" and name "b": 97 * 31 + 98 = 3105. Two null fields give 0.
            int hashCode = (str != null ? str.hashCode() : 0) + 0;
            String str2 = this.name;
            if (str2 != null) {
                i2 = str2.hashCode();
            }
            return (hashCode * 31) + i2;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6099);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Object.clone copies field references, so the copy shares its String instances with
            // the source.
            return (ModuleTag) super.clone();
        }
    }


    /**
     * Topic entry; the int counts take part in equality, so a changed count makes otherwise
     * identical topics unequal.
     */
    public static final class ModuleItemTopic implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String id;
        /**
         * Gson reads and writes the snake_case key, so renaming the Java field leaves the JSON
         * unchanged. Fields without the annotation use the field name itself as the key.
         */
        @RpcFieldTag(Ie = 2)
        @SerializedName("label_image_url")
        public String labelImageUrl;
        @RpcFieldTag(Ie = 3)
        public String name;
        @RpcFieldTag(Ie = 4)
        @SerializedName("pic_book_count")
        public int picBookCount;
        @RpcFieldTag(Ie = 5)
        @SerializedName("poster_url")
        public String posterUrl;
        @RpcFieldTag(Ie = 6)
        @SerializedName("read_count")
        public int readCount;
        @RpcFieldTag(Ie = 7)
        @SerializedName("request_id")
        public String requestId;
        @RpcFieldTag(Ie = 8)
        @SerializedName("simple_intro")
        public String simpleIntro;
        /**
         * Marked REPEATED and held as a list; it may be null when absent.
         */
        @RpcFieldTag(If = RpcFieldTag.Tag.REPEATED, Ie = 9)
        public List<String> tags;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6095);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ModuleItemTopic)) {
                return super.equals(obj);
            }
            ModuleItemTopic moduleItemTopic = (ModuleItemTopic) obj;
            String str = this.id;
            if (str != null ? str.equals(moduleItemTopic.id) : moduleItemTopic.id == null) {
                String str2 = this.labelImageUrl;
                if (str2 != null ? str2.equals(moduleItemTopic.labelImageUrl) : moduleItemTopic.labelImageUrl == null) {
                    String str3 = this.name;
                    if (str3 != null ? str3.equals(moduleItemTopic.name) : moduleItemTopic.name == null) {
                        if (this.picBookCount == moduleItemTopic.picBookCount) {
                            String str4 = this.posterUrl;
                            if (str4 != null ? str4.equals(moduleItemTopic.posterUrl) : moduleItemTopic.posterUrl == null) {
                                if (this.readCount == moduleItemTopic.readCount) {
                                    String str5 = this.requestId;
                                    if (str5 != null ? str5.equals(moduleItemTopic.requestId) : moduleItemTopic.requestId == null) {
                                        String str6 = this.simpleIntro;
                                        if (str6 != null ? str6.equals(moduleItemTopic.simpleIntro) : moduleItemTopic.simpleIntro == null) {
                                            List<String> list = this.tags;
                                            // List.equals compares size, order and elements, so a
                                            // null list and an empty list are unequal, and so are
                                            // the same tags in a different order.
                                            if (list != null ? list.equals(moduleItemTopic.tags) : moduleItemTopic.tags == null) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6094);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.id;
            int i2 = 0;
            int hashCode = (str != null ? str.hashCode() : 0) + 0;
            String str2 = this.labelImageUrl;
            int hashCode2 = ((((hashCode * 31) + (str2 != null ? str2.hashCode() : 0)) * 31) + 
                    (this.name != null ? this.name.hashCode() : 0)) << 5;
            // With only picBookCount = 1 set, the final hash is 28629151.
            int hashCode3 = (this.picBookCount + hashCode2) * 31;
            String str3 = this.posterUrl;
            int hashCode4 = (((hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31) + 
                    this.readCount) * 31;
            String str4 = this.requestId;
            int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
            String str5 = this.simpleIntro;
            int hashCode6 = hashCode5 + (str5 != null ? str5.hashCode() : 0);
            List<String> list = this.tags;
            if (list != null) {
                i2 = list.hashCode();
            }
            return (hashCode6 * 31) + i2;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6096);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The copy shares the same tags list, so adding to one object's tags changes the
            // other's.
            return (ModuleItemTopic) super.clone();
        }
    }


    /**
     * Song entry with thirteen fields, all of them part of equality and hashing.
     */
    public static final class ModuleItemSong implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        @SerializedName("brand_title")
        public String brandTitle;
        @RpcFieldTag(Ie = 2)
        public String id;
        @RpcFieldTag(Ie = 3)
        @SerializedName("is_vip")
        public boolean isVip;
        @RpcFieldTag(Ie = 4)
        @SerializedName("poster_url")
        public String posterUrl;
        @RpcFieldTag(Ie = 5)
        @SerializedName("song_topic_title")
        public String songTopicTitle;
        @RpcFieldTag(Ie = 6)
        @SerializedName("tag_id")
        public String tagId;
        @RpcFieldTag(Ie = 7)
        @SerializedName("tag_name")
        public String tagName;
        @RpcFieldTag(Ie = 8)
        public String title;
        @RpcFieldTag(Ie = 9)
        @SerializedName("topic_id")
        public String topicId;
        @RpcFieldTag(Ie = 10)
        @SerializedName("video_duration")
        public int videoDuration;
        @RpcFieldTag(Ie = 11)
        @SerializedName("video_id")
        public String videoId;
        @RpcFieldTag(Ie = 12)
        @SerializedName("video_model")
        public String videoModel;
        @RpcFieldTag(Ie = 13)
        @SerializedName("vip_permit")
        public int vipPermit;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6092);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ModuleItemSong)) {
                return super.equals(obj);
            }
            ModuleItemSong moduleItemSong = (ModuleItemSong) obj;
            String str = this.brandTitle;
            if (str != null ? str.equals(moduleItemSong.brandTitle) : moduleItemSong.brandTitle == null) {
                String str2 = this.id;
                if (str2 != null ? str2.equals(moduleItemSong.id) : moduleItemSong.id == null) {
                    // Primitive fields compare with ==, so there is no null case for isVip,
                    // videoDuration or vipPermit.
                    if (this.isVip == moduleItemSong.isVip) {
                        String str3 = this.posterUrl;
                        if (str3 != null ? str3.equals(moduleItemSong.posterUrl) : moduleItemSong.posterUrl == null) {
                            String str4 = this.songTopicTitle;
                            if (str4 != null ? str4.equals(moduleItemSong.songTopicTitle) : moduleItemSong.songTopicTitle == null) {
                                String str5 = this.tagId;
                                if (str5 != null ? str5.equals(moduleItemSong.tagId) : moduleItemSong.tagId == null) {
                                    String str6 = this.tagName;
                                    if (str6 != null ? str6.equals(moduleItemSong.tagName) : moduleItemSong.tagName == null) {
                                        String str7 = this.title;
                                        if (str7 != null ? str7.equals(moduleItemSong.title) : moduleItemSong.title == null) {
                                            String str8 = this.topicId;
                                            if (str8 != null ? str8.equals(moduleItemSong.topicId) : moduleItemSong.topicId == null) {
                                                if (this.videoDuration == moduleItemSong.videoDuration) {
                                                    String str9 = this.videoId;
                                                    if (str9 != null ? str9.equals(moduleItemSong.videoId) : moduleItemSong.videoId == null) {
                                                        String str10 = this.videoModel;
                                                        if (str10 != null ? str10.equals(moduleItemSong.videoModel) : moduleItemSong.videoModel == null) {
                                                            if (this.vipPermit == moduleItemSong.vipPermit) {
                                                                return true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6091);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.brandTitle;
            int i2 = 0;
            int hashCode = (str != null ? str.hashCode() : 0) + 0;
            String str2 = this.id;
            // isVip contributes 1 or 0, and the sum is shifted left by 5 (times 32) before
            // posterUrl is added.
            int hashCode2 = (((((hashCode * 31) + (str2 != null ? str2.hashCode() : 0)) * 31) + 
                    (this.isVip ? 1 : 0)) << 5) + (this.posterUrl != null ? this.posterUrl.hashCode() : 0);
            String str3 = this.songTopicTitle;
            int hashCode3 = (hashCode2 * 31) + (str3 != null ? str3.hashCode() : 0);
            String str4 = this.tagId;
            int hashCode4 = (hashCode3 * 31) + (str4 != null ? str4.hashCode() : 0);
            String str5 = this.tagName;
            int hashCode5 = (hashCode4 * 31) + (str5 != null ? str5.hashCode() : 0);
            String str6 = this.title;
            int hashCode6 = (hashCode5 * 31) + (str6 != null ? str6.hashCode() : 0);
            String str7 = this.topicId;
            int hashCode7 = (((((hashCode6 * 31) + (str7 != null ? str7.hashCode() : 0)) << 5) + 
                    this.videoDuration) << 5);
            String str8 = this.videoId;
            int hashCode8 = (hashCode7 + (str8 != null ? str8.hashCode() : 0)) * 31;
            String str9 = this.videoModel;
            if (str9 != null) {
                i2 = str9.hashCode();
            }
            // vipPermit is added after the final shift with no further multiply, so it changes
            // only the low end of the hash.
            return ((hashCode8 + i2) << 5) + this.vipPermit;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6093);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return (ModuleItemSong) super.clone();
        }
    }


    /**
     * Recorded-video entry; type and videoDuration are ints and default to 0 when absent.
     */
    public static final class ModuleItemRecord implements Serializable, Cloneable {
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
        /**
         * No SerializedName, so the JSON key is "type"; renaming this field changes the wire key
         * for Gson.
         */
        @RpcFieldTag(Ie = 5)
        public int type;
        @RpcFieldTag(Ie = 6)
        @SerializedName("video_duration")
        public int videoDuration;
        @RpcFieldTag(Ie = 7)
        @SerializedName("video_id")
        public String videoId;
        @RpcFieldTag(Ie = 8)
        @SerializedName("video_poster_url")
        public String videoPosterUrl;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6089);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ModuleItemRecord)) {
                return super.equals(obj);
            }
            ModuleItemRecord moduleItemRecord = (ModuleItemRecord) obj;
            String str = this.displayName;
            if (str != null ? str.equals(moduleItemRecord.displayName) : moduleItemRecord.displayName == null) {
                String str2 = this.funnyRecordVideoId;
                if (str2 != null ? str2.equals(moduleItemRecord.funnyRecordVideoId) : moduleItemRecord.funnyRecordVideoId == null) {
                    String str3 = this.id;
                    if (str3 != null ? str3.equals(moduleItemRecord.id) : moduleItemRecord.id == null) {
                        String str4 = this.recordName;
                        if (str4 != null ? str4.equals(moduleItemRecord.recordName) : moduleItemRecord.recordName == null) {
                            // Both int fields must match before the remaining string fields are
                            // checked.
                            if (this.type == moduleItemRecord.type && this.videoDuration == moduleItemRecord.videoDuration) {
                                String str5 = this.videoId;
                                if (str5 != null ? str5.equals(moduleItemRecord.videoId) : moduleItemRecord.videoId == null) {
                                    String str6 = this.videoPosterUrl;
                                    if (str6 != null ? str6.equals(moduleItemRecord.videoPosterUrl) : moduleItemRecord.videoPosterUrl == null) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6088);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.displayName;
            int i2 = 0;
            int hashCode = (str != null ? str.hashCode() : 0) + 0;
            String str2 = this.funnyRecordVideoId;
            int hashCode2 = ((((hashCode * 31) + (str2 != null ? str2.hashCode() : 0)) * 31) + (this.id != null ? this.id.hashCode() : 0)) * 31;
            String str3 = this.recordName;
            // type and videoDuration each go through a 31 multiply, so swapping their values
            // changes the hash.
            int hashCode3 = ((((hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31) + this.type) * 31 + this.videoDuration) * 31;
            String str4 = this.videoId;
            int hashCode4 = hashCode3 + (str4 != null ? str4.hashCode() : 0);
            String str5 = this.videoPosterUrl;
            if (str5 != null) {
                i2 = str5.hashCode();
            }
            return (hashCode4 * 31) + i2;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6090);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return (ModuleItemRecord) super.clone();
        }
    }


    /**
     * Picture-book entry carrying two flags and a learned count alongside its strings.
     */
    public static final class ModuleItemPicBook implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        @RpcFieldTag(Ie = 1)
        public String id;
        @RpcFieldTag(Ie = 2)
        @SerializedName("is_temp_free")
        public boolean isTempFree;
        @RpcFieldTag(Ie = 3)
        @SerializedName("is_vip")
        public boolean isVip;
        @RpcFieldTag(Ie = 4)
        @SerializedName("learned_count")
        public int learnedCount;
        @RpcFieldTag(Ie = 5)
        @SerializedName("poster_url")
        public String posterUrl;
        @RpcFieldTag(Ie = 6)
        @SerializedName("request_id")
        public String requestId;
        @RpcFieldTag(Ie = 7)
        public String title;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6086);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ModuleItemPicBook)) {
                return super.equals(obj);
            }
            ModuleItemPicBook moduleItemPicBook = (ModuleItemPicBook) obj;
            String str = this.id;
            if (str != null ? str.equals(moduleItemPicBook.id) : moduleItemPicBook.id == null) {
                // The three primitives are checked in one condition; any mismatch returns false
                // without reading the later strings.
                if (this.isTempFree == moduleItemPicBook.isTempFree && this.isVip == moduleItemPicBook.isVip && this.learnedCount == moduleItemPicBook.learnedCount) {
                    String str2 = this.posterUrl;
                    if (str2 != null ? str2.equals(moduleItemPicBook.posterUrl) : moduleItemPicBook.posterUrl == null) {
                        String str3 = this.requestId;
                        if (str3 != null ? str3.equals(moduleItemPicBook.requestId) : moduleItemPicBook.requestId == null) {
                            String str4 = this.title;
                            if (str4 != null ? str4.equals(moduleItemPicBook.title) : moduleItemPicBook.title == null) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6085);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            String str = this.id;
            int i2 = 0;
            int hashCode = (str != null ? str.hashCode() : 0) + 0;
            // With only isTempFree true: (0 * 31 + 1) * 31 = 31, shifted by 5 gives 992, shifted
            // again gives 31744.
            int hashCode2 = ((((((hashCode * 31) + (this.isTempFree ? 1 : 0)) * 31) + 
                    (this.isVip ? 1 : 0)) << 5) + this.learnedCount) << 5;
            String str3 = this.posterUrl;
            int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
            String str4 = this.requestId;
            int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
            String str5 = this.title;
            if (str5 != null) {
                i2 = str5.hashCode();
            }
            // Continuing that example, two further multiplies by 31 give 30505984, and title adds
            // with no final multiply.
            return hashCode4 + i2;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6087);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return (ModuleItemPicBook) super.clone();
        }
    }


    /**
     * Wrapper around one optional payload per kind plus a type int; any combination of the object
     * fields may be null, and equality checks all of them.
     */
    public static final class ModuleItem implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;
        /**
         * Equality and hashing call Banner, ItemReadMission and TopTag's own equals and hashCode,
         * so this class is only as consistent as those methods.
         */
        @RpcFieldTag(Ie = 1)
        public Banner banner;
        @RpcFieldTag(Ie = 2)
        @SerializedName("object_id")
        public String objectId;
        @RpcFieldTag(Ie = 3)
        @SerializedName("pic_book")
        public ModuleItemPicBook picBook;
        @RpcFieldTag(Ie = 4)
        @SerializedName("read_task")
        public ItemReadMission readTask;
        @RpcFieldTag(Ie = 5)
        public ModuleItemRecord record;
        @RpcFieldTag(Ie = 6)
        public ModuleItemSong song;
        @RpcFieldTag(Ie = 7)
        @SerializedName("top_tag")
        public TopTag topTag;
        @RpcFieldTag(Ie = 8)
        public ModuleItemTopic topic;
        @RpcFieldTag(Ie = 9)
        public int type;

        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6083);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ModuleItem)) {
                return super.equals(obj);
            }
            ModuleItem moduleItem = (ModuleItem) obj;
            Banner banner = this.banner;
            // Nested payloads are compared by their equals, not by identity, so two separately
            // decoded items with equal contents are equal.
            if (banner != null ? banner.equals(moduleItem.banner) : moduleItem.banner == null) {
                String str = this.objectId;
                if (str != null ? str.equals(moduleItem.objectId) : moduleItem.objectId == null) {
                    ModuleItemPicBook picBook = this.picBook;
                    if (picBook != null ? picBook.equals(moduleItem.picBook) : moduleItem.picBook == null) {
                        ItemReadMission itemReadMission = this.readTask;
                        if (itemReadMission != null ? itemReadMission.equals(moduleItem.readTask) : moduleItem.readTask == null) {
                            ModuleItemRecord moduleItemRecord = this.record;
                            if (moduleItemRecord != null ? moduleItemRecord.equals(moduleItem.record) : moduleItem.record == null) {
                                ModuleItemSong moduleItemSong = this.song;
                                if (moduleItemSong != null ? moduleItemSong.equals(moduleItem.song) : moduleItem.song == null) {
                                    TopTag topTag = this.topTag;
                                    if (topTag != null ? topTag.equals(moduleItem.topTag) : moduleItem.topTag == null) {
                                        ModuleItemTopic moduleItemTopic = this.topic;
                                        if (moduleItemTopic != null ? moduleItemTopic.equals(moduleItem.topic) : moduleItem.topic == null) {
                                            if (this.type == moduleItem.type) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }

        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6082);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            Banner banner = this.banner;
            int i2 = 0;
            // All object fields null and type 2 give a hash of 2.
            int hashCode = (banner != null ? banner.hashCode() : 0) + 0;
            String str = this.objectId;
            int hashCode2 = ((hashCode * 31) + (str != null ? str.hashCode() : 0)) * 31;
            ModuleItemPicBook moduleItemPicBook = this.picBook;
            int hashCode3 = (hashCode2 + (moduleItemPicBook != null ? moduleItemPicBook.hashCode() : 0)) * 31;
            ItemReadMission itemReadMission = this.readTask;
            int hashCode4 = (hashCode3 + (itemReadMission != null ? itemReadMission.hashCode() : 0)) * 31;
            ModuleItemRecord moduleItemRecord = this.record;
            int hashCode5 = (hashCode4 + (moduleItemRecord != null ? moduleItemRecord.hashCode() : 0)) * 31;
            ModuleItemSong moduleItemSong = this.song;
            int hashCode6 = (hashCode5 + (moduleItemSong != null ? moduleItemSong.hashCode() : 0)) * 31;
            TopTag topTag = this.topTag;
            int hashCode7 = (hashCode6 + (topTag != null ? topTag.hashCode() : 0)) * 31;
            ModuleItemTopic moduleItemTopic = this.topic;
            if (moduleItemTopic != null) {
                i2 = moduleItemTopic.hashCode();
            }
            // type is added last after a 31 multiply, matching its position as the last check in
            // equals.
            return ((hashCode7 + i2) * 31) + this.type;
        }

        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6084);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Shallow copy: the clone and the source share the same banner, picBook, readTask,
            // record, song, topTag and topic objects, so changing a nested field through one is
            // seen through the other.
            return (ModuleItem) super.clone();
        }
    }


}
