package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holder for the message types. Each nested class is a plain field bag whose equals, hashCode and
 * clone first offer the call to the hotfix proxy.
 */
public final class Pb_Service {

  public static final class PhoneInfo implements Serializable, Cloneable {
    /**
     * This is public and non-final so a patch can be installed at run time. While it is null, or
     * the patch does not handle a method, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The value stays 0 whatever fields are added or removed, so deserializing older streams
     * depends only on whether the field changes themselves are compatible.
     */
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    public String code;
    @RpcFieldTag(Ie = 2)
    public String phone;

    @Override
    public boolean equals(Object o) {
      // When the proxy reports support, its result replaces the whole method, including the field
      // comparison below.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6117);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      }
      if (o == this) {
        return true;
      }

      if (!(o instanceof PhoneInfo)) {
        // Any other type, including null, falls through to Object identity. Identity is already
        // known to be false at this point, so the result is false.
        return super.equals(o);
      }

      PhoneInfo data = (PhoneInfo) o;

      // The comparison is null-safe: two null fields count as equal, and a null never equals a
      // non-null.
      return (this.code != null ? this.code.equals(data.code) : data.code == null) &&
          (this.phone != null ? this.phone.equals(data.phone) : data.phone == null);
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6116);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      // This uses the same fields in the same order as equals. Keep the two in step when adding a
      // field, or equal objects may hash differently. Example: code "a" (hash 97) with phone null
      // gives 97*31+0 = 3007, and both null gives 0.
      int hash = 0;
      // int arithmetic wraps on overflow, so the cast changes nothing and large hashes can be
      // negative.
      hash = (int)(hash * 31 + (this.code != null ? this.code.hashCode() : 0));
      hash = (int)(hash * 31 + (this.phone != null ? this.phone.hashCode() : 0));

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6118);
      if (proxy.isSupported) {
        return (Object) proxy.result;
      }
      // This is a shallow copy, and both fields are Strings. CloneNotSupportedException cannot
      // occur here because the class implements Cloneable.
      PhoneInfo target = (PhoneInfo) super.clone();
      return target;
    }
  }

  public static final class PicBookHistory implements Serializable, Cloneable{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    /**
     * Fields with SerializedName use the snake_case key in Gson JSON. The others here (id, level,
     * title) use the Java field name as the key.
     */
    @RpcFieldTag(Ie = 1)
    @SerializedName("book_id")
    public String bookId;
    @RpcFieldTag(Ie = 2)
    @SerializedName("book_type")
    public int bookType;
    @RpcFieldTag(Ie = 3)
    @SerializedName("created_at")
    public int createdAt;
    @RpcFieldTag(Ie = 4)
    public String id;
    @RpcFieldTag(Ie = 5)
    @SerializedName("is_temp_free")
    public boolean isTempFree;
    @RpcFieldTag(Ie = 6)
    @SerializedName("is_vip")
    public boolean isVip;
    @RpcFieldTag(Ie = 7)
    @SerializedName("last_read_at")
    public int lastReadAt;
    @RpcFieldTag(Ie = 8)
    public int level;
    @RpcFieldTag(Ie = 9)
    @SerializedName("poster_url")
    public String posterUrl;
    @RpcFieldTag(Ie = 10)
    @SerializedName("poster_url_v2")
    public String posterUrlV2;
    @RpcFieldTag(Ie = 11)
    @SerializedName("request_id")
    public String requestId;
    @RpcFieldTag(Ie = 12)
    @SerializedName("study_status")
    public int studyStatus;
    @RpcFieldTag(Ie = 13)
    public String title;

    @Override
    public boolean equals(Object o) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6126);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      }
      if (o == this) {
        return true;
      }

      if (!(o instanceof PicBookHistory)) {
        return super.equals(o);
      }

      PicBookHistory data = (PicBookHistory) o;

      // Only fields are compared, not the patch state. Every field listed here also feeds hashCode
      // in the same order.
      return (this.bookId != null ? this.bookId.equals(data.bookId) : data.bookId == null) &&
              this.bookType == data.bookType &&
              this.createdAt == data.createdAt &&
              (this.id != null ? this.id.equals(data.id) : data.id == null) &&
              this.isTempFree == data.isTempFree &&
              this.isVip == data.isVip &&
              this.lastReadAt == data.lastReadAt &&
              this.level == data.level &&
              (this.posterUrl != null ? this.posterUrl.equals(data.posterUrl) : data.posterUrl == null) &&
              (this.posterUrlV2 != null ? this.posterUrlV2.equals(data.posterUrlV2) : data.posterUrlV2 == null) &&
              (this.requestId != null ? this.requestId.equals(data.requestId) : data.requestId == null) &&
              this.studyStatus == data.studyStatus &&
              (this.title != null ? this.title.equals(data.title) : data.title == null);
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6125);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      int hash = 0;
      hash = (int) (hash * 31 + (this.bookId != null ? this.bookId.hashCode() : 0));
      hash = (int) (hash * 31 + this.bookType);
      hash = (int) (hash * 31 + this.createdAt);
      hash = (int) (hash * 31 + (this.id != null ? this.id.hashCode() : 0));
      // Booleans contribute 1 or 0 here, not the 1231/1237 of Boolean.hashCode.
      hash = (int) (hash * 31 + (this.isTempFree ? 1 : 0));
      hash = (int) (hash * 31 + (this.isVip ? 1 : 0));
      hash = (int) (hash * 31 + this.lastReadAt);
      hash = (int) (hash * 31 + this.level);
      hash = (int) (hash * 31 + (this.posterUrl != null ? this.posterUrl.hashCode() : 0));
      hash = (int) (hash * 31 + (this.posterUrlV2 != null ? this.posterUrlV2.hashCode() : 0));
      hash = (int) (hash * 31 + (this.requestId != null ? this.requestId.hashCode() : 0));
      hash = (int) (hash * 31 + this.studyStatus);
      hash = (int) (hash * 31 + (this.title != null ? this.title.hashCode() : 0));

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6127);
      if (proxy.isSupported) {
        return (Object) proxy.result;
      }
      // Every field is a String or a primitive, so the shallow copy shares no mutable state with
      // the original.
      PicBookHistory target = (PicBookHistory) super.clone();
      return target;
    }
  }

  public static final class PicBookFunnyRecord implements Serializable, Cloneable{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("funny_record_id")
    public String funnyRecordId;
    @RpcFieldTag(Ie = 2)
    public String id;
    @RpcFieldTag(Ie = 3)
    public String name;
    @RpcFieldTag(Ie = 4)
    @SerializedName("video_id")
    public String videoId;

    @Override
    public boolean equals(Object o) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6123);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      }
      if (o == this) {
        return true;
      }

      if (!(o instanceof PicBookFunnyRecord)) {
        return super.equals(o);
      }

      PicBookFunnyRecord data = (PicBookFunnyRecord) o;

      return (this.funnyRecordId != null ? this.funnyRecordId.equals(data.funnyRecordId) : data.funnyRecordId == null) &&
              (this.id != null ? this.id.equals(data.id) : data.id == null) &&
              (this.name != null ? this.name.equals(data.name) : data.name == null) &&
              (this.videoId != null ? this.videoId.equals(data.videoId) : data.videoId == null);
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6122);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      int hash = 0;
      hash = (int) (hash * 31 + (this.funnyRecordId != null ? this.funnyRecordId.hashCode() : 0));
      hash = (int) (hash * 31 + (this.id != null ? this.id.hashCode() : 0));
      hash = (int) (hash * 31 + (this.name != null ? this.name.hashCode() : 0));
      hash = (int) (hash * 31 + (this.videoId != null ? this.videoId.hashCode() : 0));

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6124);
      if (proxy.isSupported) {
        return (Object) proxy.result;
      }
      PicBookFunnyRecord target = (PicBookFunnyRecord) super.clone();
      return target;
    }
  }

  public static final class PicBook implements Serializable, Cloneable{
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 0L;

    /**
     * The Ie values run 1 to 28 in declaration order, and equals and hashCode walk the fields in
     * that same order.
     */
    @RpcFieldTag(Ie = 1)
    public String author;
    @RpcFieldTag(Ie = 2)
    @SerializedName("can_record")
    public boolean canRecord;
    @RpcFieldTag(Ie = 3)
    public Course course;
    @RpcFieldTag(Ie = 4)
    public String desc;
    @RpcFieldTag(Ie = 5)
    @SerializedName("flip_type")
    public int flipType;
    @RpcFieldTag(Ie = 6)
    @SerializedName("funny_record")
    public PicBookFunnyRecord funnyRecord;
    @RpcFieldTag(Ie = 7)
    public String id;
    @RpcFieldTag(Ie = 8)
    @SerializedName("is_fiction")
    public boolean isFiction;
    @RpcFieldTag(Ie = 9)
    @SerializedName("is_temp_free")
    public boolean isTempFree;
    @RpcFieldTag(Ie = 10)
    @SerializedName("is_vip")
    public boolean isVip;
    /**
     * REPEATED appears only on the List fields, and each list is compared and hashed as a whole.
     */
    @RpcFieldTag(Ie = 11, If = RpcFieldTag.Tag.REPEATED)
    public List<String> keywords;
    @RpcFieldTag(Ie = 12, If = RpcFieldTag.Tag.REPEATED)
    @SerializedName("keywords_v2")
    public List<KeyWord> keywordsV2;
    @RpcFieldTag(Ie = 13)
    public int level;
    @RpcFieldTag(Ie = 14)
    @SerializedName("level_raw")
    public int levelRaw;
    @RpcFieldTag(Ie = 15)
    public int lexile;
    @RpcFieldTag(Ie = 16)
    @SerializedName("lexile_v2")
    public String lexileV2;
    @RpcFieldTag(Ie = 17, If = RpcFieldTag.Tag.REPEATED)
    @SerializedName("match_age")
    public List<Integer> matchAge;
    @RpcFieldTag(Ie = 18)
    public int phase;
    @RpcFieldTag(Ie = 19)
    @SerializedName("poster_url")
    public String posterUrl;
    @RpcFieldTag(Ie = 20)
    @SerializedName("poster_url_v2")
    public String posterUrlV2;
    @RpcFieldTag(Ie = 21)
    public String publisher;
    @RpcFieldTag(Ie = 22, If = RpcFieldTag.Tag.REPEATED)
    public List<ResData> res;
    @RpcFieldTag(Ie = 23)
    @SerializedName("spend_time")
    public int spendTime;
    @RpcFieldTag(Ie = 24)
    public int status;
    @RpcFieldTag(Ie = 25)
    @SerializedName("study_status")
    public int studyStatus;
    @RpcFieldTag(Ie = 26, If = RpcFieldTag.Tag.REPEATED)
    public List<Tag> tags;
    @RpcFieldTag(Ie = 27)
    public String title;
    @RpcFieldTag(Ie = 28)
    public int type;

    @Override
    public boolean equals(Object o) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6120);
      if (proxy.isSupported) {
        return (boolean) proxy.result;
      }
      if (o == this) {
        return true;
      }

      if (!(o instanceof PicBook)) {
        return super.equals(o);
      }

      PicBook data = (PicBook) o;

      // course, funnyRecord and the list elements compare through their own equals, so PicBook
      // equality goes only as deep as theirs. List equality depends on order: matchAge [3, 4] does
      // not equal [4, 3].
      return (this.author != null ? this.author.equals(data.author) : data.author == null) &&
              this.canRecord == data.canRecord &&
              (this.course != null ? this.course.equals(data.course) : data.course == null) &&
              (this.desc != null ? this.desc.equals(data.desc) : data.desc == null) &&
              this.flipType == data.flipType &&
              (this.funnyRecord != null ? this.funnyRecord.equals(data.funnyRecord) : data.funnyRecord == null) &&
              (this.id != null ? this.id.equals(data.id) : data.id == null) &&
              this.isFiction == data.isFiction &&
              this.isTempFree == data.isTempFree &&
              this.isVip == data.isVip &&
              (this.keywords != null ? this.keywords.equals(data.keywords) : data.keywords == null) &&
              (this.keywordsV2 != null ? this.keywordsV2.equals(data.keywordsV2) : data.keywordsV2 == null) &&
              this.level == data.level &&
              this.levelRaw == data.levelRaw &&
              this.lexile == data.lexile &&
              (this.lexileV2 != null ? this.lexileV2.equals(data.lexileV2) : data.lexileV2 == null) &&
              (this.matchAge != null ? this.matchAge.equals(data.matchAge) : data.matchAge == null) &&
              this.phase == data.phase &&
              (this.posterUrl != null ? this.posterUrl.equals(data.posterUrl) : data.posterUrl == null) &&
              (this.posterUrlV2 != null ? this.posterUrlV2.equals(data.posterUrlV2) : data.posterUrlV2 == null) &&
              (this.publisher != null ? this.publisher.equals(data.publisher) : data.publisher == null) &&
              (this.res != null ? this.res.equals(data.res) : data.res == null) &&
              this.spendTime == data.spendTime &&
              this.status == data.status &&
              this.studyStatus == data.studyStatus &&
              (this.tags != null ? this.tags.equals(data.tags) : data.tags == null) &&
              (this.title != null ? this.title.equals(data.title) : data.title == null) &&
              this.type == data.type;
    }

    @Override
    public int hashCode() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6119);
      if (proxy.isSupported) {
        return (int) proxy.result;
      }
      int hash = 0;
      hash = (int) (hash * 31 + (this.author != null ? this.author.hashCode() : 0));
      hash = (int) (hash * 31 + (this.canRecord ? 1 : 0));
      hash = (int) (hash * 31 + (this.course != null ? this.course.hashCode() : 0));
      hash = (int) (hash * 31 + (this.desc != null ? this.desc.hashCode() : 0));
      hash = (int) (hash * 31 + this.flipType);
      hash = (int) (hash * 31 + (this.funnyRecord != null ? this.funnyRecord.hashCode() : 0));
      hash = (int) (hash * 31 + (this.id != null ? this.id.hashCode() : 0));
      hash = (int) (hash * 31 + (this.isFiction ? 1 : 0));
      hash = (int) (hash * 31 + (this.isTempFree ? 1 : 0));
      hash = (int) (hash * 31 + (this.isVip ? 1 : 0));
      // A null list hashes to 0 but an empty list hashes to 1 under the List contract, and equals
      // treats null and empty as different.
      hash = (int) (hash * 31 + (this.keywords != null ? this.keywords.hashCode() : 0));
      hash = (int) (hash * 31 + (this.keywordsV2 != null ? this.keywordsV2.hashCode() : 0));
      hash = (int) (hash * 31 + this.level);
      hash = (int) (hash * 31 + this.levelRaw);
      hash = (int) (hash * 31 + this.lexile);
      hash = (int) (hash * 31 + (this.lexileV2 != null ? this.lexileV2.hashCode() : 0));
      hash = (int) (hash * 31 + (this.matchAge != null ? this.matchAge.hashCode() : 0));
      hash = (int) (hash * 31 + this.phase);
      hash = (int) (hash * 31 + (this.posterUrl != null ? this.posterUrl.hashCode() : 0));
      hash = (int) (hash * 31 + (this.posterUrlV2 != null ? this.posterUrlV2.hashCode() : 0));
      hash = (int) (hash * 31 + (this.publisher != null ? this.publisher.hashCode() : 0));
      hash = (int) (hash * 31 + (this.res != null ? this.res.hashCode() : 0));
      hash = (int) (hash * 31 + this.spendTime);
      hash = (int) (hash * 31 + this.status);
      hash = (int) (hash * 31 + this.studyStatus);
      hash = (int) (hash * 31 + (this.tags != null ? this.tags.hashCode() : 0));
      hash = (int) (hash * 31 + (this.title != null ? this.title.hashCode() : 0));
      hash = (int) (hash * 31 + this.type);

      return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6121);
      if (proxy.isSupported) {
        return (Object) proxy.result;
      }
      // This is a shallow copy: the clone shares course, funnyRecord and all five lists with the
      // original, so a change made through either one is visible in both.
      PicBook target = (PicBook) super.clone();
      return target;
    }
  }

}
