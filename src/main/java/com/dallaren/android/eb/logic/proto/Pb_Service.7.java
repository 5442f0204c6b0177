package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every proxied method below passes its own fixed number, from 6330 to 6347, and that number is
 * the only argument that tells the methods apart. No two methods here share one.
 */
public final class Pb_Service {

  public static final class Sentence implements Serializable, Cloneable {
    /**
     * Java deserialization rejects a stream whose serialVersionUID differs from this value, so
     * changing it breaks reading instances already written.
     */
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("audio_url")
    public String audioUrl;

    /**
     * No SerializedName, so Gson uses the Java field name as the JSON key. Renaming the field
     * renames the key. The RpcFieldTag number is set separately and is not affected.
     */
    @RpcFieldTag(Ie = 2)
    public String content;

    @RpcFieldTag(Ie = 3)
    @SerializedName("user_audio_url")
    public String userAudioUrl;

    @RpcFieldTag(Ie = 4)
    @SerializedName("user_audio_vid")
    public String userAudioVid;

    @Override
    public boolean equals(final Object obj) {
      // If an installed redirect supports this call, its result is returned as is and no field is
      // compared. It must supply a Boolean, because a null or any other type fails the cast and
      // unboxing here.
      PatchProxyResult result = PatchProxy.proxy(
          new Object[]{obj}, this, changeQuickRedirect, false, 6337);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
      if (obj == this) {
        return true;
      } else if (!(obj instanceof Sentence)) {
        // For null or any non-Sentence, Object.equals compares identity. Identity was already
        // ruled out above, so this branch always returns false.
        return super.equals(obj);
      }
      final Sentence tmp = (Sentence) obj;

      if (audioUrl != null ? !audioUrl.equals(tmp.audioUrl) : tmp.audioUrl != null) {
        return false;
      }
      if (content != null ? !content.equals(tmp.content) : tmp.content != null) {
        return false;
      }
      if (userAudioUrl != null ? !userAudioUrl.equals(tmp.userAudioUrl) : tmp.userAudioUrl != null) {
        return false;
      }
      if (userAudioVid != null ? !userAudioVid.equals(tmp.userAudioVid) : tmp.userAudioVid != null) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      // Same redirect rule as equals: a supported redirect must return an Integer, or the unboxing
      // cast fails.
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6336);
      if (result.isSupported) {
        return (Integer) result.result;
      }
      int hash = 0;

      // Hashes the same fields in the same order that equals compares, so equal objects hash
      // alike. A field added to one method must be added to the other. Arithmetic wraps silently
      // on int overflow. Example with only content = "a" (hash 97): 0, 97, 3007, 93217.
      hash = hash * 31 + (audioUrl != null ? audioUrl.hashCode() : 0);
      hash = hash * 31 + (content != null ? content.hashCode() : 0);
      hash = hash * 31 + (userAudioUrl != null ? userAudioUrl.hashCode() : 0);
      hash = hash * 31 + (userAudioVid != null ? userAudioVid.hashCode() : 0);

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      // A supported redirect's object is returned without any check, so it need not be a Sentence.
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6338);
      if (result.isSupported) {
        return result.result;
      }
      // Object.clone succeeds because the class implements Cloneable. The copy is shallow, so
      // fields keep the same references as the source.
      return super.clone();
    }

    /**
     * Static, so one redirect serves every instance of this class. Every equals, hashCode and
     * clone call consults it first.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
  }

  /**
   * Holds five optional strings. Any of them may be null, and equals treats two nulls as equal.
   */
  public static final class ShareInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("share_desc")
    public String shareDesc;

    @RpcFieldTag(Ie = 2)
    @SerializedName("share_poster_url")
    public String sharePosterUrl;

    @RpcFieldTag(Ie = 3)
    @SerializedName("share_poster_url_v2")
    public String sharePosterUrlV2;

    @RpcFieldTag(Ie = 4)
    @SerializedName("share_title")
    public String shareTitle;

    @RpcFieldTag(Ie = 5)
    @SerializedName("share_url")
    public String shareUrl;

    @Override
    public boolean equals(final Object obj) {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[]{obj}, this, changeQuickRedirect, false, 6340);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
      if (obj == this) {
        return true;
      } else if (!(obj instanceof ShareInfo)) {
        return super.equals(obj);
      }
      final ShareInfo tmp = (ShareInfo) obj;

      if (shareDesc != null ? !shareDesc.equals(tmp.shareDesc) : tmp.shareDesc != null) {
        return false;
      }
      if (sharePosterUrl != null ? !sharePosterUrl.equals(tmp.sharePosterUrl) : tmp.sharePosterUrl != null) {
        return false;
      }
      if (sharePosterUrlV2 != null ? !sharePosterUrlV2.equals(tmp.sharePosterUrlV2) : tmp.sharePosterUrlV2 != null) {
        return false;
      }
      if (shareTitle != null ? !shareTitle.equals(tmp.shareTitle) : tmp.shareTitle != null) {
        return false;
      }
      if (shareUrl != null ? !shareUrl.equals(tmp.shareUrl) : tmp.shareUrl != null) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6339);
      if (result.isSupported) {
        return (Integer) result.result;
      }
      int hash = 0;

      hash = hash * 31 + (shareDesc != null ? shareDesc.hashCode() : 0);
      hash = hash * 31 + (sharePosterUrl != null ? sharePosterUrl.hashCode() : 0);
      hash = hash * 31 + (sharePosterUrlV2 != null ? sharePosterUrlV2.hashCode() : 0);
      hash = hash * 31 + (shareTitle != null ? shareTitle.hashCode() : 0);
      hash = hash * 31 + (shareUrl != null ? shareUrl.hashCode() : 0);

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6341);
      if (result.isSupported) {
        return result.result;
      }
      return super.clone();
    }

    /**
     * Shared by all ShareInfo instances. Each overridden method checks it before running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
  }

  /**
   * Seventeen fields, with tags 1 to 17 in declaration order. equals and hashCode walk them in
   * that same order.
   */
  public static final class ShareUserWork implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("avatar_url")
    public String avatarUrl;

    @RpcFieldTag(Ie = 2)
    @SerializedName("avatar_url_v2")
    public String avatarUrlV2;

    @RpcFieldTag(Ie = 3)
    @SerializedName("background_url")
    public String backgroundUrl;

    @RpcFieldTag(Ie = 4)
    @SerializedName("background_url_v2")
    public String backgroundUrlV2;

    @RpcFieldTag(Ie = 5)
    @SerializedName("funny_record_id")
    public String funnyRecordId;

    @RpcFieldTag(Ie = 6)
    @SerializedName("funny_record_name")
    public String funnyRecordName;

    @RpcFieldTag(Ie = 7)
    @SerializedName("funny_record_type")
    public int funnyRecordType;

    @RpcFieldTag(Ie = 8)
    @SerializedName("funny_record_video_id")
    public String funnyRecordVideoId;

    /**
     * clone() copies this reference, not the bytes, so a clone and its source share one array.
     * Writing into it changes both.
     */
    @RpcFieldTag(Ie = 9)
    @SerializedName("play_info")
    public byte[] playInfo;

    @RpcFieldTag(Ie = 10)
    @SerializedName("poster_url")
    public String posterUrl;

    @RpcFieldTag(Ie = 11)
    @SerializedName("poster_url_v2")
    public String posterUrlV2;

    @RpcFieldTag(Ie = 12)
    @SerializedName("publisher_or_brand")
    public String publisherOrBrand;

    /**
     * No SerializedName, so the JSON key is the field name "status".
     */
    @RpcFieldTag(Ie = 13)
    public int status;

    @RpcFieldTag(Ie = 14)
    @SerializedName("user_name")
    public String userName;

    @RpcFieldTag(Ie = 15)
    @SerializedName("video_duration")
    public int videoDuration;

    @RpcFieldTag(Ie = 16)
    @SerializedName("video_id")
    public String videoId;

    @RpcFieldTag(Ie = 17)
    @SerializedName("work_name")
    public String workName;

    @Override
    public boolean equals(final Object obj) {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[]{obj}, this, changeQuickRedirect, false, 6343);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
      if (obj == this) {
        return true;
      } else if (!(obj instanceof ShareUserWork)) {
        return super.equals(obj);
      }
      final ShareUserWork tmp = (ShareUserWork) obj;

      if (avatarUrl != null ? !avatarUrl.equals(tmp.avatarUrl) : tmp.avatarUrl != null) {
        return false;
      }
      if (avatarUrlV2 != null ? !avatarUrlV2.equals(tmp.avatarUrlV2) : tmp.avatarUrlV2 != null) {
        return false;
      }
      if (backgroundUrl != null ? !backgroundUrl.equals(tmp.backgroundUrl) : tmp.backgroundUrl != null) {
        return false;
      }
      if (backgroundUrlV2 != null ? !backgroundUrlV2.equals(tmp.backgroundUrlV2) : tmp.backgroundUrlV2 != null) {
        return false;
      }
      if (funnyRecordId != null ? !funnyRecordId.equals(tmp.funnyRecordId) : tmp.funnyRecordId != null) {
        return false;
      }
      if (funnyRecordName != null ? !funnyRecordName.equals(tmp.funnyRecordName) : tmp.funnyRecordName != null) {
        return false;
      }
      if (funnyRecordType != tmp.funnyRecordType) {
        return false;
      }
      if (funnyRecordVideoId != null ? !funnyRecordVideoId.equals(tmp.funnyRecordVideoId) : tmp.funnyRecordVideoId != null) {
        return false;
      }
      if (playInfo != null ? !playInfo.equals(tmp.playInfo) : tmp.playInfo != null) {
        return false;
      }
      if (posterUrl != null ? !posterUrl.equals(tmp.posterUrl) : tmp.posterUrl != null) {
        return false;
      }
      if (posterUrlV2 != null ? !posterUrlV2.equals(tmp.posterUrlV2) : tmp.posterUrlV2 != null) {
        return false;
      }
      if (publisherOrBrand != null ? !publisherOrBrand.equals(tmp.publisherOrBrand) : tmp.publisherOrBrand != null) {
        return false;
      }
      if (status != tmp.status) {
        return false;
      }
      if (userName != null ? !userName.equals(tmp.userName) : tmp.userName != null) {
        return false;
      }
      if (videoDuration != tmp.videoDuration) {
        return false;
      }
      if (videoId != null ? !videoId.equals(tmp.videoId) : tmp.videoId != null) {
        return false;
      }
      if (workName != null ? !workName.equals(tmp.workName) : tmp.workName != null) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6342);
      if (result.isSupported) {
        return (Integer) result.result;
      }
      int hash = 0;

      hash = hash * 31 + (avatarUrl != null ? avatarUrl.hashCode() : 0);
      hash = hash * 31 + (avatarUrlV2 != null ? avatarUrlV2.hashCode() : 0);
      hash = hash * 31 + (backgroundUrl != null ? backgroundUrl.hashCode() : 0);
      hash = hash * 31 + (backgroundUrlV2 != null ? backgroundUrlV2.hashCode() : 0);
      hash = hash * 31 + (funnyRecordId != null ? funnyRecordId.hashCode() : 0);
      hash = hash * 31 + (funnyRecordName != null ? funnyRecordName.hashCode() : 0);
      // Primitive fields add their raw value with no null check. In equals they compare with !=,
      // so a default 0 on both sides counts as equal.
      hash = hash * 31 + (funnyRecordType);
      hash = hash * 31 + (funnyRecordVideoId != null ? funnyRecordVideoId.hashCode() : 0);
      hash = hash * 31 + (playInfo != null ? playInfo.hashCode() : 0);
      hash = hash * 31 + (posterUrl != null ? posterUrl.hashCode() : 0);
      hash = hash * 31 + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0);
      hash = hash * 31 + (publisherOrBrand != null ? publisherOrBrand.hashCode() : 0);
      hash = hash * 31 + (status);
      hash = hash * 31 + (userName != null ? userName.hashCode() : 0);
      hash = hash * 31 + (videoDuration);
      hash = hash * 31 + (videoId != null ? videoId.hashCode() : 0);
      hash = hash * 31 + (workName != null ? workName.hashCode() : 0);

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6344);
      if (result.isSupported) {
        return result.result;
      }
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
  }

  /**
   * Single-field response. Two instances are equal exactly when their eventId strings match or
   * both are null.
   */
  public static final class SendEventResp implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("event_id")
    public String eventId;

    @Override
    public boolean equals(final Object obj) {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[]{obj}, this, changeQuickRedirect, false, 6334);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
      if (obj == this) {
        return true;
      } else if (!(obj instanceof SendEventResp)) {
        return super.equals(obj);
      }
      final SendEventResp tmp = (SendEventResp) obj;

      if (eventId != null ? !eventId.equals(tmp.eventId) : tmp.eventId != null) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6333);
      if (result.isSupported) {
        return (Integer) result.result;
      }
      int hash = 0;

      // With a single field the hash is just eventId.hashCode(), or 0 when eventId is null.
      hash = hash * 31 + (eventId != null ? eventId.hashCode() : 0);

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6335);
      if (result.isSupported) {
        return result.result;
      }
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
  }

  /**
   * location is compared before salePageUrl, so objects with different locations return false
   * without touching the string.
   */
  public static final class SalePageSimple implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;

    /**
     * No SerializedName, so the JSON key is the field name "location".
     */
    @RpcFieldTag(Ie = 1)
    public int location;

    @RpcFieldTag(Ie = 2)
    @SerializedName("sale_page_url")
    public String salePageUrl;

    @Override
    public boolean equals(final Object obj) {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[]{obj}, this, changeQuickRedirect, false, 6331);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
      if (obj == this) {
        return true;
      } else if (!(obj instanceof SalePageSimple)) {
        return super.equals(obj);
      }
      final SalePageSimple tmp = (SalePageSimple) obj;

      if (location != tmp.location) {
        return false;
      }
      if (salePageUrl != null ? !salePageUrl.equals(tmp.salePageUrl) : tmp.salePageUrl != null) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6330);
      if (result.isSupported) {
        return (Integer) result.result;
      }
      int hash = 0;

      // Example with location = 2 and salePageUrl null: (0 * 31 + 2) * 31 + 0 = 62.
      hash = hash * 31 + (location);
      hash = hash * 31 + (salePageUrl != null ? salePageUrl.hashCode() : 0);

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6332);
      if (result.isSupported) {
        return result.result;
      }
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
  }

  /**
   * isVip and vipPermit are separate fields, compared and hashed independently. Neither is derived
   * from the other.
   */
  public static final class SongInTopic implements Serializable, Cloneable {
    private static final long serialVersionUID = 0L;

    /**
     * No SerializedName, so the JSON key is the field name "id".
     */
    @RpcFieldTag(Ie = 1)
    public String id;

    @RpcFieldTag(Ie = 2)
    @SerializedName("is_vip")
    public boolean isVip;

    @RpcFieldTag(Ie = 3)
    @SerializedName("poster_url")
    public String posterUrl;

    @RpcFieldTag(Ie = 4)
    @SerializedName("poster_url_v2")
    public String posterUrlV2;

    /**
     * No SerializedName, so the JSON key is the field name "title".
     */
    @RpcFieldTag(Ie = 5)
    public String title;

    @RpcFieldTag(Ie = 6)
    @SerializedName("video_duration")
    public int videoDuration;

    @RpcFieldTag(Ie = 7)
    @SerializedName("video_id")
    public String videoId;

    @RpcFieldTag(Ie = 8)
    @SerializedName("video_model")
    public String videoModel;

    @RpcFieldTag(Ie = 9)
    @SerializedName("vip_permit")
    public int vipPermit;

    @Override
    public boolean equals(final Object obj) {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[]{obj}, this, changeQuickRedirect, false, 6346);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
      if (obj == this) {
        return true;
      } else if (!(obj instanceof SongInTopic)) {
        return super.equals(obj);
      }
      final SongInTopic tmp = (SongInTopic) obj;

      if (id != null ? !id.equals(tmp.id) : tmp.id != null) {
        return false;
      }
      if (isVip != tmp.isVip) {
        return false;
      }
      if (posterUrl != null ? !posterUrl.equals(tmp.posterUrl) : tmp.posterUrl != null) {
        return false;
      }
      if (posterUrlV2 != null ? !posterUrlV2.equals(tmp.posterUrlV2) : tmp.posterUrlV2 != null) {
        return false;
      }
      if (title != null ? !title.equals(tmp.title) : tmp.title != null) {
        return false;
      }
      if (videoDuration != tmp.videoDuration) {
        return false;
      }
      if (videoId != null ? !videoId.equals(tmp.videoId) : tmp.videoId != null) {
        return false;
      }
      if (videoModel != null ? !videoModel.equals(tmp.videoModel) : tmp.videoModel != null) {
        return false;
      }
      if (vipPermit != tmp.vipPermit) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6345);
      if (result.isSupported) {
        return (Integer) result.result;
      }
      int hash = 0;

      hash = hash * 31 + (id != null ? id.hashCode() : 0);
      // A boolean contributes 1 for true and 0 for false, matching the == comparison in equals.
      hash = hash * 31 + (isVip ? 1 : 0);
      hash = hash * 31 + (posterUrl != null ? posterUrl.hashCode() : 0);
      hash = hash * 31 + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0);
      hash = hash * 31 + (title != null ? title.hashCode() : 0);
      hash = hash * 31 + (videoDuration);
      hash = hash * 31 + (videoId != null ? videoId.hashCode() : 0);
      hash = hash * 31 + (videoModel != null ? videoModel.hashCode() : 0);
      hash = hash * 31 + (vipPermit);

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult result = PatchProxy.proxy(
          new Object[0], this, changeQuickRedirect, false, 6347);
      if (result.isSupported) {
        return result.result;
      }
      return super.clone();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
  }
}
