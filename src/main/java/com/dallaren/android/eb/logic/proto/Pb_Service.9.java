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
   * Value holder for one item of a recommendation module. The class is final, so the instanceof
   * test in equals cannot be fooled by a subclass and equality stays symmetric. equals and
   * hashCode both cover all seven fields in declaration order, so a new field must be added to
   * both.
   */
  public static final class RecModuleItemPack implements Serializable,Cloneable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at 0: changing it makes earlier serialized instances unreadable. Serializing also
     * needs every non-null field's type to be serializable.
     */
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("operation_topic")
    public TopicSimple operationTopic;

    @RpcFieldTag(Ie = 2)
    @SerializedName("pic_book")
    public ItemPicBook picBook;

    /**
     * Without SerializedName, Gson uses the field name itself as the JSON key, here and for
     * record, song and type.
     */
    @RpcFieldTag(Ie = 3)
    public int rank;

    @RpcFieldTag(Ie = 4)
    @SerializedName("read_task")
    public ItemReadMission readTask;

    @RpcFieldTag(Ie = 5)
    public ItemRecord record;

    @RpcFieldTag(Ie = 6)
    public ItemSong song;

    @RpcFieldTag(Ie = 7)
    public int type;

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. Nested
     * objects compare through their own equals.
     */
    @Override
    public boolean equals(Object other) {
      // When the proxy reports isSupported, its result is returned as is and none of the field
      // comparisons below run. That result must be a Boolean or the cast throws.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, RecModuleItemPack.changeQuickRedirect, false, 6305);
      if (proxy.isSupported) {
        return ((Boolean) proxy.result).booleanValue();
      }
      if (other == this) {
        return true;
      }
      if (!(other instanceof RecModuleItemPack)) {
        // Object.equals is identity, and identity has already failed above, so null or any other
        // type gives false.
        return super.equals(other);
      }
      RecModuleItemPack object = (RecModuleItemPack) other;
      TopicSimple topicSimple = this.operationTopic;
      if (topicSimple != null ? !topicSimple.equals(object.operationTopic) : object.operationTopic != null) {
        return false;
      }

      ItemPicBook picBook = this.picBook;
      if (picBook != null ? !picBook.equals(object.picBook) : object.picBook != null) {
        return false;
      }
      if (this.rank != object.rank) {
        return false;
      }
      ItemReadMission readTask = this.readTask;
      if (readTask != null ? !readTask.equals(object.readTask) : object.readTask != null) {
        return false;
      }
      ItemRecord record = this.record;
      if (record != null ? !record.equals(object.record) : object.record != null) {
        return false;
      }
      ItemSong song = this.song;
      if (song != null ? !song.equals(object.song) : object.song != null) {
        return false;
      }
      if (this.type != object.type) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // When the proxy reports isSupported, its result replaces the computed hash and must be an
      // Integer.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6304);
      if (proxy.isSupported) {
        return ((Integer) proxy.result).intValue();
      }
      // Each step is hash * 31 + field, with 0 for a null field. With only rank = 2 and type = 3
      // set, the steps give 0, 0, 2, 62, 1922, 59582 and finally 59582 * 31 + 3 = 1847045.
      int hash = 0;

      TopicSimple topicSimple = this.operationTopic;
      hash = (hash * 31) + (topicSimple != null ? topicSimple.hashCode() : 0);

      ItemPicBook picBook = this.picBook;
      hash = (hash * 31) + (picBook != null ? picBook.hashCode() : 0);

      // Primitive ints are added directly, so an absent value that stays 0 hashes and compares the
      // same as an explicit 0.
      hash = (hash * 31) + this.rank;

      ItemReadMission readTask = this.readTask;
      hash = (hash * 31) + (readTask != null ? readTask.hashCode() : 0);

      ItemRecord record = this.record;
      hash = (hash * 31) + (record != null ? record.hashCode() : 0);

      ItemSong song = this.song;
      hash = (hash * 31) + (song != null ? song.hashCode() : 0);

      hash = (hash * 31) + this.type;
      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      // A supported proxy result is returned uncast, so it is not necessarily a copy made by
      // super.clone.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6306);
      if (proxy.isSupported) {
        return proxy.result;
      }
      // Object.clone makes a shallow copy, so the copy shares operationTopic, picBook, readTask,
      // record and song with the original. Implementing Cloneable keeps this call from throwing.
      return super.clone();
    }
  }

  /**
   * Value holder for one recommendation module and its item list. equals and hashCode both walk
   * all 34 fields in the same order, so a field added to one must also be added to the other.
   */
  public static final class RecModule implements Serializable,Cloneable{

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at 0; changing it breaks reading earlier serialized modules.
     */
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("daily_display_limit")
    public int dailyDisplayLimit;

    @RpcFieldTag(Ie = 2)
    @SerializedName("display_form")
    public int displayForm;

    @RpcFieldTag(Ie = 3)
    @SerializedName("display_limit")
    public int displayLimit;

    @RpcFieldTag(Ie = 4)
    @SerializedName("ebh5_link")
    public String ebh5Link;

    @RpcFieldTag(Ie = 5)
    @SerializedName("end_time")
    public String endTime;

    /**
     * Keyed by field name in JSON, like link, rank, title and type below.
     */
    @RpcFieldTag(Ie = 6)
    public String id;

    /**
     * REPEATED marks this as the list-valued field. When absent the list is null, which equals and
     * hashCode treat differently from an empty list.
     */
    @RpcFieldTag(Ie = 7, If = RpcFieldTag.Tag.REPEATED)
    public List<RecModuleItemPack> items;

    @RpcFieldTag(Ie = 8)
    public String link;

    @RpcFieldTag(Ie = 9)
    @SerializedName("pad_background_image_url")
    public String padBackgroundImageUrl;

    @RpcFieldTag(Ie = 10)
    @SerializedName("pad_background_image_url_v2")
    public String padBackgroundImageUrlV2;

    @RpcFieldTag(Ie = 11)
    @SerializedName("pad_image_url")
    public String padImageUrl;

    @RpcFieldTag(Ie = 12)
    @SerializedName("pad_image_url_v2")
    public String padImageUrlV2;

    @RpcFieldTag(Ie = 13)
    @SerializedName("pad_ip_image_url")
    public String padIpImageUrl;

    @RpcFieldTag(Ie = 14)
    @SerializedName("pad_ip_image_url_v2")
    public String padIpImageUrlV2;

    @RpcFieldTag(Ie = 15)
    @SerializedName("phone_background_image_url")
    public String phoneBackgroundImageUrl;

    @RpcFieldTag(Ie = 16)
    @SerializedName("phone_background_image_url_v2")
    public String phoneBackgroundImageUrlV2;

    @RpcFieldTag(Ie = 17)
    @SerializedName("phone_image_url")
    public String phoneImageUrl;

    @RpcFieldTag(Ie = 18)
    @SerializedName("phone_image_url_v2")
    public String phoneImageUrlV2;

    @RpcFieldTag(Ie = 19)
    @SerializedName("phone_ip_image_url")
    public String phoneIpImageUrl;

    @RpcFieldTag(Ie = 20)
    @SerializedName("phone_ip_image_url_v2")
    public String phoneIpImageUrlV2;

    @RpcFieldTag(Ie = 21)
    public int rank;

    @RpcFieldTag(Ie = 22)
    @SerializedName("request_id")
    public String requestId;

    @RpcFieldTag(Ie = 23)
    @SerializedName("sub_title")
    public String subTitle;

    @RpcFieldTag(Ie = 24)
    public String title;

    @RpcFieldTag(Ie = 25)
    @SerializedName("topic_id")
    public String topicId;

    @RpcFieldTag(Ie = 26)
    @SerializedName("topic_name")
    public String topicName;

    @RpcFieldTag(Ie = 27)
    public int type;

    @RpcFieldTag(Ie = 28)
    @SerializedName("update_time")
    public String updateTime;

    @RpcFieldTag(Ie = 29)
    @SerializedName("video_id")
    public String videoId;

    @RpcFieldTag(Ie = 30)
    @SerializedName("video_play_url")
    public String videoPlayUrl;

    @RpcFieldTag(Ie = 31)
    @SerializedName("video_poster_url")
    public String videoPosterUrl;

    @RpcFieldTag(Ie = 32)
    @SerializedName("video_poster_url_v2")
    public String videoPosterUrlV2;

    @RpcFieldTag(Ie = 33)
    @SerializedName("video_sub_title")
    public String videoSubTitle;

    @RpcFieldTag(Ie = 34)
    @SerializedName("video_title")
    public String videoTitle;

    @Override
    public boolean equals(Object other) {
      // As in RecModuleItemPack.equals, a supported proxy result replaces the field checks and
      // must be a Boolean.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, RecModule.changeQuickRedirect, false, 6302);
      if (proxy.isSupported) {
        return ((Boolean) proxy.result).booleanValue();
      }
      if (other == this) {
        return true;
      }
      if (!(other instanceof RecModule)) {
        return super.equals(other);
      }
      RecModule object = (RecModule) other;
      // The int limits are compared first; the string and list fields that follow are each
      // null-safe, so two nulls count as equal.
      if (this.dailyDisplayLimit != object.dailyDisplayLimit) {
        return false;
      }
      if (this.displayForm != object.displayForm) {
        return false;
      }
      if (this.displayLimit != object.displayLimit) {
        return false;
      }
      String ebh5Link = this.ebh5Link;
      if (ebh5Link != null ? !ebh5Link.equals(object.ebh5Link) : object.ebh5Link != null) {
        return false;
      }
      String endTime = this.endTime;
      if (endTime != null ? !endTime.equals(object.endTime) : object.endTime != null) {
        return false;
      }
      String id = this.id;
      if (id != null ? !id.equals(object.id) : object.id != null) {
        return false;
      }
      List<RecModuleItemPack> items = this.items;
      // List.equals compares element by element, in order, through RecModuleItemPack.equals. The
      // same packs in another order make two modules unequal, and a null list never equals an
      // empty one.
      if (items != null ? !items.equals(object.items) : object.items != null) {
        return false;
      }
      String link = this.link;
      if (link != null ? !link.equals(object.link) : object.link != null) {
        return false;
      }
      String padBackgroundImageUrl = this.padBackgroundImageUrl;
      if (padBackgroundImageUrl != null ? !padBackgroundImageUrl.equals(object.padBackgroundImageUrl) : object.padBackgroundImageUrl != null) {
        return false;
      }
      String padBackgroundImageUrlV2 = this.padBackgroundImageUrlV2;
      if (padBackgroundImageUrlV2 != null ? !padBackgroundImageUrlV2.equals(object.padBackgroundImageUrlV2) : object.padBackgroundImageUrlV2 != null) {
        return false;
      }
      String padImageUrl = this.padImageUrl;
      if (padImageUrl != null ? !padImageUrl.equals(object.padImageUrl) : object.padImageUrl != null) {
        return false;
      }
      String padImageUrlV2 = this.padImageUrlV2;
      if (padImageUrlV2 != null ? !padImageUrlV2.equals(object.padImageUrlV2) : object.padImageUrlV2 != null) {
        return false;
      }
      String padIpImageUrl = this.padIpImageUrl;
      if (padIpImageUrl != null ? !padIpImageUrl.equals(object.padIpImageUrl) : object.padIpImageUrl != null) {
        return false;
      }
      String padIpImageUrlV2 = this.padIpImageUrlV2;
      if (padIpImageUrlV2 != null ? !padIpImageUrlV2.equals(object.padIpImageUrlV2) : object.padIpImageUrlV2 != null) {
        return false;
      }
      String phoneBackgroundImageUrl = this.phoneBackgroundImageUrl;
      if (phoneBackgroundImageUrl != null ? !phoneBackgroundImageUrl.equals(object.phoneBackgroundImageUrl) : object.phoneBackgroundImageUrl != null) {
        return false;
      }
      String phoneBackgroundImageUrlV2 = this.phoneBackgroundImageUrlV2;
      if (phoneBackgroundImageUrlV2 != null ? !phoneBackgroundImageUrlV2.equals(object.phoneBackgroundImageUrlV2) : object.phoneBackgroundImageUrlV2 != null) {
        return false;
      }
      String phoneImageUrl = this.phoneImageUrl;
      if (phoneImageUrl != null ? !phoneImageUrl.equals(object.phoneImageUrl) : object.phoneImageUrl != null) {
        return false;
      }
      String phoneImageUrlV2 = this.phoneImageUrlV2;
      if (phoneImageUrlV2 != null ? !phoneImageUrlV2.equals(object.phoneImageUrlV2) : object.phoneImageUrlV2 != null) {
        return false;
      }
      String phoneIpImageUrl = this.phoneIpImageUrl;
      if (phoneIpImageUrl != null ? !phoneIpImageUrl.equals(object.phoneIpImageUrl) : object.phoneIpImageUrl != null) {
        return false;
      }
      String phoneIpImageUrlV2 = this.phoneIpImageUrlV2;
      if (phoneIpImageUrlV2 != null ? !phoneIpImageUrlV2.equals(object.phoneIpImageUrlV2) : object.phoneIpImageUrlV2 != null) {
        return false;
      }
      if (this.rank != object.rank) {
        return false;
      }
      String requestId = this.requestId;
      if (requestId != null ? !requestId.equals(object.requestId) : object.requestId != null) {
        return false;
      }
      String subTitle = this.subTitle;
      if (subTitle != null ? !subTitle.equals(object.subTitle) : object.subTitle != null) {
        return false;
      }
      String title = this.title;
      if (title != null ? !title.equals(object.title) : object.title != null) {
        return false;
      }
      String topicId = this.topicId;
      if (topicId != null ? !topicId.equals(object.topicId) : object.topicId != null) {
        return false;
      }
      String topicName = this.topicName;
      if (topicName != null ? !topicName.equals(object.topicName) : object.topicName != null) {
        return false;
      }
      if (this.type != object.type) {
        return false;
      }
      String updateTime = this.updateTime;
      if (updateTime != null ? !updateTime.equals(object.updateTime) : object.updateTime != null) {
        return false;
      }
      String videoId = this.videoId;
      if (videoId != null ? !videoId.equals(object.videoId) : object.videoId != null) {
        return false;
      }
      String videoPlayUrl = this.videoPlayUrl;
      if (videoPlayUrl != null ? !videoPlayUrl.equals(object.videoPlayUrl) : object.videoPlayUrl != null) {
        return false;
      }
      String videoPosterUrl = this.videoPosterUrl;
      if (videoPosterUrl != null ? !videoPosterUrl.equals(object.videoPosterUrl) : object.videoPosterUrl != null) {
        return false;
      }
      String videoPosterUrlV2 = this.videoPosterUrlV2;
      if (videoPosterUrlV2 != null ? !videoPosterUrlV2.equals(object.videoPosterUrlV2) : object.videoPosterUrlV2 != null) {
        return false;
      }
      String videoSubTitle = this.videoSubTitle;
      if (videoSubTitle != null ? !videoSubTitle.equals(object.videoSubTitle) : object.videoSubTitle != null) {
        return false;
      }
      String videoTitle = this.videoTitle;
      String otherVideoTitle = object.videoTitle;
      if (videoTitle != null ? !videoTitle.equals(otherVideoTitle) : otherVideoTitle != null) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6301);
      if (proxy.isSupported) {
        return ((Integer) proxy.result).intValue();
      }
      int hash = 0;

      // Same scheme as RecModuleItemPack.hashCode: each field in declaration order is folded in as
      // hash * 31 + value, with 0 for null.
      hash = (hash * 31) + this.dailyDisplayLimit;
      hash = (hash * 31) + this.displayForm;
      hash = (hash * 31) + this.displayLimit;
      String ebh5Link = this.ebh5Link;
      hash = (hash * 31) + (ebh5Link != null ? ebh5Link.hashCode() : 0);
      String endTime = this.endTime;
      hash = (hash * 31) + (endTime != null ? endTime.hashCode() : 0);
      String id = this.id;
      hash = (hash * 31) + (id != null ? id.hashCode() : 0);
      List<RecModuleItemPack> items = this.items;
      // A null list adds 0 here, while an empty list hashes to 1, so null and empty stay apart
      // just as they do in equals.
      hash = (hash * 31) + (items != null ? items.hashCode() : 0);
      String link = this.link;
      hash = (hash * 31) + (link != null ? link.hashCode() : 0);
      String padBackgroundImageUrl = this.padBackgroundImageUrl;
      hash = (hash * 31) + (padBackgroundImageUrl != null ? padBackgroundImageUrl.hashCode() : 0);
      String padBackgroundImageUrlV2 = this.padBackgroundImageUrlV2;
      hash = (hash * 31) + (padBackgroundImageUrlV2 != null ? padBackgroundImageUrlV2.hashCode() : 0);
      String padImageUrl = this.padImageUrl;
      hash = (hash * 31) + (padImageUrl != null ? padImageUrl.hashCode() : 0);
      String padImageUrlV2 = this.padImageUrlV2;
      hash = (hash * 31) + (padImageUrlV2 != null ? padImageUrlV2.hashCode() : 0);
      String padIpImageUrl = this.padIpImageUrl;
      hash = (hash * 31) + (padIpImageUrl != null ? padIpImageUrl.hashCode() : 0);
      String padIpImageUrlV2 = this.padIpImageUrlV2;
      hash = (hash * 31) + (padIpImageUrlV2 != null ? padIpImageUrlV2.hashCode() : 0);
      String phoneBackgroundImageUrl = this.phoneBackgroundImageUrl;
      hash = (hash * 31) + (phoneBackgroundImageUrl != null ? phoneBackgroundImageUrl.hashCode() : 0);
      String phoneBackgroundImageUrlV2 = this.phoneBackgroundImageUrlV2;
      hash = (hash * 31) + (phoneBackgroundImageUrlV2 != null ? phoneBackgroundImageUrlV2.hashCode() : 0);
      String phoneImageUrl = this.phoneImageUrl;
      hash = (hash * 31) + (phoneImageUrl != null ? phoneImageUrl.hashCode() : 0);
      String phoneImageUrlV2 = this.phoneImageUrlV2;
      hash = (hash * 31) + (phoneImageUrlV2 != null ? phoneImageUrlV2.hashCode() : 0);
      String phoneIpImageUrl = this.phoneIpImageUrl;
      hash = (hash * 31) + (phoneIpImageUrl != null ? phoneIpImageUrl.hashCode() : 0);
      String phoneIpImageUrlV2 = this.phoneIpImageUrlV2;
      hash = (hash * 31) + (phoneIpImageUrlV2 != null ? phoneIpImageUrlV2.hashCode() : 0);
      hash = (hash * 31) + this.rank;
      String requestId = this.requestId;
      hash = (hash * 31) + (requestId != null ? requestId.hashCode() : 0);
      String subTitle = this.subTitle;
      hash = (hash * 31) + (subTitle != null ? subTitle.hashCode() : 0);
      String title = this.title;
      hash = (hash * 31) + (title != null ? title.hashCode() : 0);
      String topicId = this.topicId;
      hash = (hash * 31) + (topicId != null ? topicId.hashCode() : 0);
      String topicName = this.topicName;
      hash = (hash * 31) + (topicName != null ? topicName.hashCode() : 0);
      hash = (hash * 31) + this.type;
      String updateTime = this.updateTime;
      hash = (hash * 31) + (updateTime != null ? updateTime.hashCode() : 0);
      String videoId = this.videoId;
      hash = (hash * 31) + (videoId != null ? videoId.hashCode() : 0);
      String videoPlayUrl = this.videoPlayUrl;
      hash = (hash * 31) + (videoPlayUrl != null ? videoPlayUrl.hashCode() : 0);
      String videoPosterUrl = this.videoPosterUrl;
      hash = (hash * 31) + (videoPosterUrl != null ? videoPosterUrl.hashCode() : 0);
      String videoPosterUrlV2 = this.videoPosterUrlV2;
      hash = (hash * 31) + (videoPosterUrlV2 != null ? videoPosterUrlV2.hashCode() : 0);
      String videoSubTitle = this.videoSubTitle;
      hash = (hash * 31) + (videoSubTitle != null ? videoSubTitle.hashCode() : 0);
      String videoTitle = this.videoTitle;
      // int arithmetic wraps on overflow, which still yields a usable hash. The last field is
      // folded in and returned in one step.
      return (hash * 31) + (videoTitle != null ? videoTitle.hashCode(): 0);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6303);
      if (proxy.isSupported) {
        return proxy.result;
      }
      // Shallow copy: the items list and every pack in it are shared, so adding to the copy's list
      // also changes the original's.
      return super.clone();
    }
  }
}
