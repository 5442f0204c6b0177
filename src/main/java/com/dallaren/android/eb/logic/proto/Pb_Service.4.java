package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.RpcFieldTag;
import com.bytedance.rpc.annotation.f;
import com.bytedance.rpc.annotation.h;
import com.bytedance.rpc.annotation.j;
import com.bytedance.rpc.serialize.SerializeType;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import java.io.Serializable;

/**
 * Pb_Service only groups the wire message classes and the ApiService endpoint interface. The
 * message classes expose public mutable fields and have no accessors.
 */
public final class Pb_Service {

  /**
   * Carries a single byte array under the JSON key "play_info".
   */
  public static final class VideoPlayInfo implements Serializable, Cloneable {
    /**
     * This field is static, so every instance of the class shares one redirect. It is passed to
     * each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The UID is fixed rather than computed from the class shape. Changing it stops previously
     * serialized instances from deserializing. The same holds for every class in this file.
     */
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("play_info")
    public byte[] playInfo;

    @Override
    public boolean equals(Object object) {
      // The hook must stay the first statement. When isSupported is true, the patched result is
      // returned and none of the body below runs.
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 6393);
      if (_hotfixProxyResult.isSupported) {
        // This unboxes the patched result. A null or non-Boolean result throws
        // NullPointerException or ClassCastException here instead of returning.
        return (boolean) _hotfixProxyResult.result;
      }

      if (object == this) {
        return true;
      }
      // This covers null and foreign types. Object.equals is identity, and object != this at this
      // point, so this branch always yields false.
      if (!(object instanceof VideoPlayInfo)) {
        return super.equals(object);
      }
      VideoPlayInfo compareTarget = (VideoPlayInfo) object;
      if (playInfo == null ? compareTarget.playInfo != null : !playInfo.equals(compareTarget.playInfo)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6392);
      if (_hotfixProxyResult.isSupported) {
        return (int) _hotfixProxyResult.result;
      }

      // A null playInfo contributes 0, so it hashes the same as an instance whose array hash is 0.
      int hashCode = 0;
      hashCode = hashCode * 31 + (playInfo != null ? playInfo.hashCode() : 0);
      return hashCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6394);
      if (_hotfixProxyResult.isSupported) {
        return _hotfixProxyResult.result;
      }

      // Object.clone is shallow, so the clone shares the same playInfo array and writes to its
      // bytes show through both objects. Implementing Cloneable keeps super.clone from throwing.
      return super.clone();
    }
  }

  public static final class UserWork implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @RpcFieldTag(Ie = 1)
    @SerializedName("created_time")
    public int createdTime;

    @RpcFieldTag(Ie = 2)
    @SerializedName("funny_record_id")
    public String funnyRecordId;

    @RpcFieldTag(Ie = 3)
    @SerializedName("funny_record_type")
    public int funnyRecordType;

    @RpcFieldTag(Ie = 4)
    @SerializedName("funny_record_video_id")
    public String funnyRecordVideoId;

    @RpcFieldTag(Ie = 5)
    public String id;

    @RpcFieldTag(Ie = 6)
    @SerializedName("poster_url")
    public String posterUrl;

    @RpcFieldTag(Ie = 7)
    @SerializedName("poster_url_v2")
    public String posterUrlV2;

    @RpcFieldTag(Ie = 8)
    public String title;

    @RpcFieldTag(Ie = 9)
    @SerializedName("video_id")
    public String videoId;

    @Override
    public boolean equals(Object object) {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 6390);
      if (_hotfixProxyResult.isSupported) {
        return (boolean) _hotfixProxyResult.result;
      }

      // Each field is compared in tag order. A field added to the class must be added both here
      // and in hashCode, or equal objects could hash differently.
      if (object == this) {
        return true;
      }
      if (!(object instanceof UserWork)) {
        return super.equals(object);
      }
      UserWork compareTarget = (UserWork) object;
      if (createdTime != compareTarget.createdTime) {
        return false;
      }
      // Two nulls compare equal, while null and "" do not.
      if (funnyRecordId == null ? compareTarget.funnyRecordId != null : !funnyRecordId.equals(compareTarget.funnyRecordId)) {
        return false;
      }
      if (funnyRecordType != compareTarget.funnyRecordType) {
        return false;
      }
      if (funnyRecordVideoId == null ? compareTarget.funnyRecordVideoId != null : !funnyRecordVideoId.equals(compareTarget.funnyRecordVideoId)) {
        return false;
      }
      if (id == null ? compareTarget.id != null : !id.equals(compareTarget.id)) {
        return false;
      }
      if (posterUrl == null ? compareTarget.posterUrl != null : !posterUrl.equals(compareTarget.posterUrl)) {
        return false;
      }
      if (posterUrlV2 == null ? compareTarget.posterUrlV2 != null : !posterUrlV2.equals(compareTarget.posterUrlV2)) {
        return false;
      }
      if (title == null ? compareTarget.title != null : !title.equals(compareTarget.title)) {
        return false;
      }
      if (videoId == null ? compareTarget.videoId != null : !videoId.equals(compareTarget.videoId)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6389);
      if (_hotfixProxyResult.isSupported) {
        return (int) _hotfixProxyResult.result;
      }

      // Each step multiplies by 31 in int arithmetic, so overflow wraps silently. With every
      // String null and funnyRecordType 0, createdTime = 1 gives 31^8 = 852891037441, which wraps
      // to -1807454463. An instance with all fields null or 0 hashes to 0.
      int hashCode = 0;
      hashCode = hashCode * 31 + createdTime;
      hashCode = hashCode * 31 + (funnyRecordId != null ? funnyRecordId.hashCode() : 0);
      hashCode = hashCode * 31 + funnyRecordType;
      hashCode = hashCode * 31 + (funnyRecordVideoId != null ? funnyRecordVideoId.hashCode() : 0);
      hashCode = hashCode * 31 + (id != null ? id.hashCode() : 0);
      hashCode = hashCode * 31 + (posterUrl != null ? posterUrl.hashCode() : 0);
      hashCode = hashCode * 31 + (posterUrlV2 != null ? posterUrlV2.hashCode() : 0);
      hashCode = hashCode * 31 + (title != null ? title.hashCode() : 0);
      // videoId is added last and is never multiplied, so with every other field null or 0 the
      // result is exactly videoId.hashCode().
      hashCode = hashCode * 31 + (videoId != null ? videoId.hashCode() : 0);
      return hashCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6391);
      if (_hotfixProxyResult.isSupported) {
        return _hotfixProxyResult.result;
      }

      // The copy is shallow, but every field is an int or a String. Reassigning a field on the
      // clone therefore never changes the original.
      return super.clone();
    }
  }

  public static final class UserRight implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    /**
     * Renaming this field changes the JSON key it is read from and written to.
     */
    @RpcFieldTag(Ie = 1)
    public String type;

    @Override
    public boolean equals(Object object) {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 6387);
      if (_hotfixProxyResult.isSupported) {
        return (boolean) _hotfixProxyResult.result;
      }

      if (object == this) {
        return true;
      }
      if (!(object instanceof UserRight)) {
        return super.equals(object);
      }
      UserRight compareTarget = (UserRight) object;
      if (type == null ? compareTarget.type != null : !type.equals(compareTarget.type)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6386);
      if (_hotfixProxyResult.isSupported) {
        return (int) _hotfixProxyResult.result;
      }

      int hashCode = 0;
      hashCode = hashCode * 31 + (type != null ? type.hashCode() : 0);
      return hashCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6388);
      if (_hotfixProxyResult.isSupported) {
        return _hotfixProxyResult.result;
      }

      return super.clone();
    }
  }

  /**
   * This request class has no fields, so any two instances are equal.
   */
  public static final class GetUserWorkTemplateListRequest implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @Override
    public boolean equals(Object object) {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5941);
      if (_hotfixProxyResult.isSupported) {
        return (boolean) _hotfixProxyResult.result;
      }

      if (object == this) {
        return true;
      }
      if (!(object instanceof GetUserWorkTemplateListRequest)) {
        return super.equals(object);
      }
      // No fields remain to compare, so every instance of this class equals every other instance.
      return true;
    }

    @Override
    public int hashCode() {
      // A constant 0 matches equals treating all instances as equal. Unlike the other methods
      // here, it has no PatchProxy hook, so a patch cannot change it.
      return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5942);
      if (_hotfixProxyResult.isSupported) {
        return _hotfixProxyResult.result;
      }

      return super.clone();
    }
  }

  /**
   * This class has no fields. Every instance is equal to every other and hashes to 0, the same as
   * GetUserWorkTemplateListRequest.
   */
  public static final class GetUserRightRequest implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @Override
    public boolean equals(Object object) {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5905);
      if (_hotfixProxyResult.isSupported) {
        return (boolean) _hotfixProxyResult.result;
      }

      if (object == this) {
        return true;
      }
      if (!(object instanceof GetUserRightRequest)) {
        return super.equals(object);
      }
      // No fields remain to compare, so every instance of this class equals every other instance.
      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5906);
      if (_hotfixProxyResult.isSupported) {
        return _hotfixProxyResult.result;
      }

      return super.clone();
    }
  }

  /**
   * This class has no fields, so instances are interchangeable: equals is true across instances
   * and hashCode is always 0.
   */
  public static final class GetVideoVideoUploadAuthV4Request implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @Override
    public boolean equals(Object object) {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5958);
      if (_hotfixProxyResult.isSupported) {
        return (boolean) _hotfixProxyResult.result;
      }

      if (object == this) {
        return true;
      }
      if (!(object instanceof GetVideoVideoUploadAuthV4Request)) {
        return super.equals(object);
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5959);
      if (_hotfixProxyResult.isSupported) {
        return _hotfixProxyResult.result;
      }

      return super.clone();
    }
  }

  /**
   * This class is shaped exactly like GetVideoVideoUploadAuthV4Request. Instances of the two
   * classes still never compare equal, because each instanceof check names its own class.
   */
  public static final class GetVideoVideoUploadAuthV5Request implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @Override
    public boolean equals(Object object) {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5963);
      if (_hotfixProxyResult.isSupported) {
        return (boolean) _hotfixProxyResult.result;
      }

      if (object == this) {
        return true;
      }
      if (!(object instanceof GetVideoVideoUploadAuthV5Request)) {
        return super.equals(object);
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5964);
      if (_hotfixProxyResult.isSupported) {
        return _hotfixProxyResult.result;
      }

      return super.clone();
    }
  }

  /**
   * This class has no fields. Every instance is equal to every other and hashes to 0.
   */
  public static final class PostImageUploadRequest implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 0L;

    @Override
    public boolean equals(Object object) {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 6190);
      if (_hotfixProxyResult.isSupported) {
        return (boolean) _hotfixProxyResult.result;
      }

      if (object == this) {
        return true;
      }
      // A request of a different empty class fails this check and falls through to identity, so it
      // is never equal even though neither class has fields.
      if (!(object instanceof PostImageUploadRequest)) {
        return super.equals(object);
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      PatchProxyResult _hotfixProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6191);
      if (_hotfixProxyResult.isSupported) {
        return _hotfixProxyResult.result;
      }

      // With no fields to copy, the clone differs from the original only by identity.
      return super.clone();
    }
  }

  // RPC endpoints, each sent as JSON.
  interface ApiService {
    @f("$GET /api/v1/user_work/list")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetUserWorkListResponse> getUserWorkListRxJava(GetUserWorkListRequest request);

    /**
     * The request type takes no arguments of its own, since GetUserWorkTemplateListRequest has no
     * fields.
     */
    @f("$GET /api/v1/user_work/template/list")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetUserWorkTemplateListResponse> getUserWorkTemplateListRxJava(GetUserWorkTemplateListRequest request);

    @f("$GET /api/v1/user_work/detail")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetUserWorkDetailResponse> getUserWorkDetailRxJava(GetUserWorkDetailRequest request);

    @f("$GET /api/v1/user/right")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetUserRightResponse> getUserRightRxJava(GetUserRightRequest request);

    @f("$GET /api/v1/user_work/share/detail")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetUserWorkShareDetailResponse> getUserWorkShareDetailRxJava(GetUserWorkShareDetailRequest request);

    @f("$POST /api/v1/user_work/create")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostUserWorkCreateResponse> postUserWorkCreateRxJava(PostUserWorkCreateRequest request);

    @f("$POST /api/v1/user_work/delete")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostUserWorkDeleteResponse> postUserWorkDeleteRxJava(PostUserWorkDeleteRequest request);

    @f("$GET /api/v1/user_work/share/info")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetUserWorkShareInfoResponse> getUserWorkShareInfoRxJava(GetUserWorkShareInfoRequest request);

    @f("$GET /api/v1/wx/js_config")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetWxJsConfigResponse> getWxJsConfigRxJava(GetWxJsConfigRequest request);

    /**
     * The V4 and V5 upload-auth calls are separate methods with their own request and response
     * types. Neither request class carries any fields.
     */
    @f("$GET /api/v1/video/video_upload/authV4")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetVideoVideoUploadAuthV4Response> getVideoVideoUploadAuthV4RxJava(GetVideoVideoUploadAuthV4Request request);

    @f("$GET /api/v1/video/video_upload/authV5")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetVideoVideoUploadAuthV5Response> getVideoVideoUploadAuthV5RxJava(GetVideoVideoUploadAuthV5Request request);

    @f("$GET /api/v1/video/play_info")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetVideoPlayInfoResponse> getVideoPlayInfoRxJava(GetVideoPlayInfoRequest request);

    @f("$GET /api/v1/video/model")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetVideoModelResponse> getVideoModelRxJava(GetVideoModelRequest request);

    @f("$GET /api/v1/welfare/detail")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<GetWelfareDetailResponse> getWelfareDetailRxJava(GetWelfareDetailRequest request);

    @f("$POST /api/v1/ads/record")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostAdsRecordResponse> postAdsRecordRxJava(PostAdsRecordRequest request);

    @f("$POST /api/v1/daily_mission/report/read")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostDailyMissionReportReadResponse> postDailyMissionReportReadRxJava(PostDailyMissionReportReadRequest request);

    @f("$POST /api/v1/daily_mission/set")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostDailyMissionSetResponse> postDailyMissionSetRxJava(PostDailyMissionSetRequest request);

    @f("$POST /api/v1/free_vip/receive")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostFreeVipReceiveResponse> postFreeVipReceiveRxJava(PostFreeVipReceiveRequest request);

    @f("$POST /api/v1/goods/exchange")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostGoodsExchangeResponse> postGoodsExchangeRxJava(PostGoodsExchangeRequest request);

    @f("$POST /api/v1/home/module/refresh")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostHomeModuleRefreshResponse> postHomeModuleRefreshRxJava(PostHomeModuleRefreshRequest request);

    @f("$POST /api/v2/home/module/switch")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostHomeModuleSwitchV2Response> postHomeModuleSwitchV2RxJava(PostHomeModuleSwitchV2Request request);

    @f("$POST /api/v1/home/popup/record")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostHomePopupRecordResponse> postHomePopupRecordRxJava(PostHomePopupRecordRequest request);

    @f("$POST /api/v1/home/switch")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostHomeSwitchResponse> postHomeSwitchRxJava(PostHomeSwitchRequest request);

    /**
     * PostImageUploadRequest has no fields, so this method is always called with a field-less
     * request object.
     */
    @f("$POST /api/v1/image/upload")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostImageUploadResponse> postImageUploadRxJava(PostImageUploadRequest request);

    @f("$POST /api/v1/module/audio/upload")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostModuleAudioUploadResponse> postModuleAudioUploadRxJava(PostModuleAudioUploadRequest request);

    @f("$POST /api/v1/module/enter")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostModuleEnterResponse> postModuleEnterRxJava(PostModuleEnterRequest request);

    @f("$POST /api/v1/module/question/submit")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostModuleQuestionSubmitResponse> postModuleQuestionSubmitRxJava(PostModuleQuestionSubmitRequest request);

    @f("$POST /api/v1/order/create")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostOrderCreateResponse> postOrderCreateRxJava(PostOrderCreateRequest request);

    @f("$POST /api/v1/order/start_pay")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostOrderStartPayResponse> postOrderStartPayRxJava(PostOrderStartPayRequest request);

    @f("$POST /api/v1/read_mission/finish")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostReadMissionFinishResponse> postReadMissionFinishRxJava(PostReadMissionFinishRequest request);

    @f("$POST /api/v1/rec_book/expose")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostRecBookExposeResponse> postRecBookExposeRxJava(PostRecBookExposeRequest request);

    @f("$POST /api/v1/user/ggk/submit")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostUserGgkSubmitResponse> postUserGgkSubmitRxJava(PostUserGgkSubmitRequest request);

    @f("$POST /api/v1/user_info/update")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostUserInfoUpdateResponse> postUserInfoUpdateRxJava(PostUserInfoUpdateRequest request);

    @f("$POST /api/v1/user_interaction/send_event")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostUserInteractionSendEventResponse> postUserInteractionSendEventRxJava(PostUserInteractionSendEventRequest request);

    @f("$POST /api/v1/user_interaction/update")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostUserInteractionUpdateResponse> postUserInteractionUpdateRxJava(PostUserInteractionUpdateRequest request);

    @f("$POST /api/v1/video/verify")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostVideoVerifyResponse> postVideoVerifyRxJava(PostVideoVerifyRequest request);

    @f("$POST /api/v1/welfare/create_order")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostWelfareCreateOrderResponse> postWelfareCreateOrderRxJava(PostWelfareCreateOrderRequest request);

    @f("$POST /api/v1/welfare/receive")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostWelfareReceiveResponse> postWelfareReceiveRxJava(PostWelfareReceiveRequest request);

    @f("$POST /api/v1/wx/auth")
    @h(Ij = true)
    @j(Ik = SerializeType.JSON)
    Observable<PostWxAuthResponse> postWxAuthRxJava(PostWxAuthRequest request);
  }
}
