package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.annotation.f;
import com.bytedance.rpc.annotation.h;
import com.bytedance.rpc.annotation.j;
import com.bytedance.rpc.serialize.SerializeType;

import io.reactivex.Observable;

import java.io.Serializable;

/**
 * Holds fieldless message types and static RxJava entry points. Each entry point first lets the
 * static changeQuickRedirect hook supply the result, and only then calls getApi().
 */
public final class Pb_Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fieldless message returned by postWxAuthRxJava. Its equals, hashCode and clone follow the
     * same rules as the four request classes below.
     */
    public static final class PostWxAuthResponse implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed at 0. Changing it makes data serialized with the old value fail to deserialize
         * into this class.
         */
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object obj) {
            // When the redirect reports isSupported, its result replaces the rest of the method
            // and is cast to Boolean. It must therefore hold a non-null Boolean, or the cast or
            // the unboxing throws. Each proxied method in this file passes its own distinct
            // number.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6291);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Handling identity first means the fallback below can never return true.
            if (obj == this) {
                return true;
            }
            // Null and every other type fall through to Object.equals, which compares identity.
            // The identity case was already handled above, so this branch always yields false.
            if (!(obj instanceof PostWxAuthResponse)) {
                return super.equals(obj);
            }
            // This line is reached only for another PostWxAuthResponse. The class has no fields,
            // so any two instances compare equal.
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // A supported redirect's result is returned as the clone without any type or null
            // check.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6292);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Object.clone makes a shallow field copy. It does not throw here because the class
            // implements Cloneable.
            return super.clone();
        }

        @Override
        public int hashCode() {
            // The constant 0 is required by equals, which treats every instance of this fieldless
            // class as equal, and equal objects must share a hash code. If a field is ever added,
            // equals and hashCode have to change together. Unlike equals and clone, this method is
            // never routed through PatchProxy.
            return 0;
        }
    }

    /**
     * A fieldless request passed to getExpandBrandListRxJava. It has the same equals, hashCode and
     * clone contract as PostWxAuthResponse.
     */
    public static final class GetExpandBrandListRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5540);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandBrandListRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5541);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }

    /**
     * A fieldless request passed to getDailyMissionReportRxJava. It has the same equals, hashCode
     * and clone contract as PostWxAuthResponse.
     */
    public static final class GetDailyMissionReportRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5535);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetDailyMissionReportRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5536);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }

    /**
     * A fieldless request passed to getDailyMissionCurrRxJava. It has the same equals, hashCode
     * and clone contract as PostWxAuthResponse.
     */
    public static final class GetDailyMissionCurrRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5525);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetDailyMissionCurrRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5526);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }

    /**
     * A fieldless request passed to getAppGlobalRxJava. It has the same equals, hashCode and clone
     * contract as PostWxAuthResponse.
     */
    public static final class GetAppGlobalRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5517);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetAppGlobalRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5518);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return super.clone();
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }

    public static Observable<PostWxAuthResponse> postWxAuthRxJava(PostWxAuthRequest postWxAuthRequest) {
        // Static calls pass null where the instance methods above pass this, and true where they
        // pass false. When the redirect is supported, its result is returned and getApi() is never
        // reached.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{postWxAuthRequest}, null, changeQuickRedirect, true, 6410);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // The request is handed on as given; nothing here checks it for null.
        return getApi().postWxAuthRxJava(postWxAuthRequest);
    }

    /**
     * Uses the same redirect-then-delegate steps as postWxAuthRxJava, as do the wrappers below.
     * Only the request type, the response type and the number differ.
     */
    public static Observable<PostVideoVerifyResponse> postVideoVerifyRxJava(PostVideoVerifyRequest postVideoVerifyRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{postVideoVerifyRequest}, null, changeQuickRedirect, true, 6489);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postVideoVerifyRxJava(postVideoVerifyRequest);
    }

    public static Observable<PostWelfareCreateOrderResponse> postWelfareCreateOrderRxJava(PostWelfareCreateOrderRequest postWelfareCreateOrderRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{postWelfareCreateOrderRequest}, null, changeQuickRedirect, true, 6486);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postWelfareCreateOrderRxJava(postWelfareCreateOrderRequest);
    }

    public static Observable<PostWelfareReceiveResponse> postWelfareReceiveRxJava(PostWelfareReceiveRequest postWelfareReceiveRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{postWelfareReceiveRequest}, null, changeQuickRedirect, true, 6404);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postWelfareReceiveRxJava(postWelfareReceiveRequest);
    }

    public static Observable<PostUserInteractionUpdateResponse> postUserInteractionUpdateRxJava(PostUserInteractionUpdateRequest postUserInteractionUpdateRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{postUserInteractionUpdateRequest}, null, changeQuickRedirect, true, 6397);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postUserInteractionUpdateRxJava(postUserInteractionUpdateRequest);
    }

    public static Observable<PostUserWorkCreateResponse> postUserWorkCreateRxJava(PostUserWorkCreateRequest postUserWorkCreateRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{postUserWorkCreateRequest}, null, changeQuickRedirect, true, 6396);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postUserWorkCreateRxJava(postUserWorkCreateRequest);
    }

    public static Observable<PostUserWorkDeleteResponse> postUserWorkDeleteRxJava(PostUserWorkDeleteRequest postUserWorkDeleteRequest) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{postUserWorkDeleteRequest}, null, changeQuickRedirect, true, 6399);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postUserWorkDeleteRxJava(postUserWorkDeleteRequest);
    }

    // RPC endpoint declarations; each method maps to an HTTP route given by its annotation.
    interface ApiService {
        /**
         * Interface fields are implicitly public, static and final, so this is one shared constant
         * rather than per-implementation state.
         */
        Class clazz = SerializeType.class;

        /**
         * Every endpoint in this interface carries the same h and j annotations, and every route
         * string starts with $GET. Only the path and the request and response types vary.
         */
        @h(Ij = true)
        @f("$GET /api/v1/newcomer/recommend/picbooks")
        @j(Ik = SerializeType.JSON)
        Observable<GetNewcomerRecommendPicbooksResponse> getNewcomerRecommendPicbooksRxJava(GetNewcomerRecommendPicbooksRequest getNewcomerRecommendPicbooksRequest);

        @h(Ij = true)
        @f("$GET /api/v1/home/get")
        @j(Ik = SerializeType.JSON)
        Observable<GetHomeGetResponse> getHomeGetRxJava(GetHomeGetRequest getHomeGetRequest);

        /**
         * The v1, v2 and v3 home routes are separate endpoints with their own request and response
         * types, so one cannot stand in for another.
         */
        @h(Ij = true)
        @f("$GET /api/v2/home/get")
        @j(Ik = SerializeType.JSON)
        Observable<GetHomeGetV2Response> getHomeGetV2RxJava(GetHomeGetV2Request getHomeGetV2Request);

        @h(Ij = true)
        @f("$GET /api/v3/home/get")
        @j(Ik = SerializeType.JSON)
        Observable<GetHomeGetV3Response> getHomeGetV3RxJava(GetHomeGetV3Request getHomeGetV3Request);

        @h(Ij = true)
        @f("$GET /api/v1/free_vip/detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetFreeVipDetailResponse> getFreeVipDetailRxJava(GetFreeVipDetailRequest getFreeVipDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/picbook/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetPicbookListResponse> getPicbookListRxJava(GetPicbookListRequest getPicbookListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/picbook/recommend/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetPicbookRecommendListResponse> getPicbookRecommendListRxJava(GetPicbookRecommendListRequest getPicbookRecommendListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/picbook/detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetPicbookDetailResponse> getPicbookDetailRxJava(GetPicbookDetailRequest getPicbookDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/goods/check_can_by")
        @j(Ik = SerializeType.JSON)
        Observable<GetGoodsCheckCanByResponse> getGoodsCheckCanByRxJava(GetGoodsCheckCanByRequest getGoodsCheckCanByRequest);

        @h(Ij = true)
        @f("$GET /api/v1/order/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetOrderListResponse> getOrderListRxJava(GetOrderListRequest getOrderListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/order/detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetOrderDetailResponse> getOrderDetailRxJava(GetOrderDetailRequest getOrderDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/interest_tag/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetInterestTagListResponse> getInterestTagListRxJava(GetInterestTagListRequest getInterestTagListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/expand/home")
        @j(Ik = SerializeType.JSON)
        Observable<GetExpandHomeResponse> getExpandHomeRxJava(GetExpandHomeRequest getExpandHomeRequest);

        @h(Ij = true)
        @f("$GET /api/v1/expand/pgc_funny_record/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetExpandPgcFunnyRecordListResponse> getExpandPgcFunnyRecordListRxJava(GetExpandPgcFunnyRecordListRequest getExpandPgcFunnyRecordListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/expand/brand/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetExpandBrandListResponse> getExpandBrandListRxJava(GetExpandBrandListRequest getExpandBrandListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/expand/song_topic/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetExpandSongTopicListResponse> getExpandSongTopicListRxJava(GetExpandSongTopicListRequest getExpandSongTopicListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/expand/song_topic/detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetExpandSongTopicDetailResponse> getExpandSongTopicDetailRxJava(GetExpandSongTopicDetailRequest getExpandSongTopicDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/daily_mission/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetDailyMissionListResponse> getDailyMissionListRxJava(GetDailyMissionListRequest getDailyMissionListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/daily_mission/curr")
        @j(Ik = SerializeType.JSON)
        Observable<GetDailyMissionCurrResponse> getDailyMissionCurrRxJava(GetDailyMissionCurrRequest getDailyMissionCurrRequest);

        @h(Ij = true)
        @f("$GET /api/v1/daily_mission/report")
        @j(Ik = SerializeType.JSON)
        Observable<GetDailyMissionReportResponse> getDailyMissionReportRxJava(GetDailyMissionReportRequest getDailyMissionReportRequest);

        @h(Ij = true)
        @f("$GET /api/v1/topic/get")
        @j(Ik = SerializeType.JSON)
        Observable<GetTopicGetResponse> getTopicGetRxJava(GetTopicGetRequest getTopicGetRequest);

        @h(Ij = true)
        @f("$GET /api/v1/sale_page/detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetSalePageDetailResponse> getSalePageDetailRxJava(GetSalePageDetailRequest getSalePageDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/sale_page/relative_discount_page")
        @j(Ik = SerializeType.JSON)
        Observable<GetSalePageRelativeDiscountPageResponse> getSalePageRelativeDiscountPageRxJava(GetSalePageRelativeDiscountPageRequest getSalePageRelativeDiscountPageRequest);

        @h(Ij = true)
        @f("$GET /api/v1/home/popup/get")
        @j(Ik = SerializeType.JSON)
        Observable<GetHomePopupGetResponse> getHomePopupGetRxJava(GetHomePopupGetRequest getHomePopupGetRequest);

        @h(Ij = true)
        @f("$GET /api/v1/user/login_vb")
        @j(Ik = SerializeType.JSON)
        Observable<GetUserLoginVbResponse> getUserLoginVbRxJava(GetUserLoginVbRequest getUserLoginVbRequest);

        @h(Ij = true)
        @f("$GET /api/v1/user_info/get")
        @j(Ik = SerializeType.JSON)
        Observable<GetUserInfoGetResponse> getUserInfoGetRxJava(GetUserInfoGetRequest getUserInfoGetRequest);

        @h(Ij = true)
        @f("$GET /api/v1/user_interaction/get")
        @j(Ik = SerializeType.JSON)
        Observable<GetUserInteractionGetResponse> getUserInteractionGetRxJava(GetUserInteractionGetRequest getUserInteractionGetRequest);

        @h(Ij = true)
        @f("$GET /api/v1/user/is_ggk_user")
        @j(Ik = SerializeType.JSON)
        Observable<GetUserIsGgkUserResponse> getUserIsGgkUserRxJava(GetUserIsGgkUserRequest getUserIsGgkUserRequest);

        @h(Ij = true)
        @f("$GET /api/v1/user/is_ey_buyer")
        @j(Ik = SerializeType.JSON)
        Observable<GetUserIsEyBuyerResponse> getUserIsEyBuyerRxJava(GetUserIsEyBuyerRequest getUserIsEyBuyerRequest);

        @h(Ij = true)
        @f("$GET /api/v1/user/level_page")
        @j(Ik = SerializeType.JSON)
        Observable<GetUserLevelPageResponse> getUserLevelPageRxJava(GetUserLevelPageRequest getUserLevelPageRequest);

        @h(Ij = true)
        @f("$GET /api/v1/image/upload/auth")
        @j(Ik = SerializeType.JSON)
        Observable<GetImageUploadAuthResponse> getImageUploadAuthRxJava(GetImageUploadAuthRequest getImageUploadAuthRequest);

        @h(Ij = true)
        @f("$GET /api/v1/app/global")
        @j(Ik = SerializeType.JSON)
        Observable<GetAppGlobalResponse> getAppGlobalRxJava(GetAppGlobalRequest getAppGlobalRequest);

        @h(Ij = true)
        @f("$GET /api/v1/module/summary")
        @j(Ik = SerializeType.JSON)
        Observable<GetModuleSummaryResponse> getModuleSummaryRxJava(GetModuleSummaryRequest getModuleSummaryRequest);

        @h(Ij = true)
        @f("$GET /api/v1/module/follow/record")
        @j(Ik = SerializeType.JSON)
        Observable<GetModuleFollowRecordResponse> getModuleFollowRecordRxJava(GetModuleFollowRecordRequest getModuleFollowRecordRequest);

        @h(Ij = true)
        @f("$GET /api/v1/popup/get")
        @j(Ik = SerializeType.JSON)
        Observable<GetPopupGetResponse> getPopupGetRxJava(GetPopupGetRequest getPopupGetRequest);

        @h(Ij = true)
        @f("$GET /api/v1/read_mission/detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetReadMissionDetailResponse> getReadMissionDetailRxJava(GetReadMissionDetailRequest getReadMissionDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/read_mission/curr")
        @j(Ik = SerializeType.JSON)
        Observable<GetReadMissionCurrResponse> getReadMissionCurrRxJava(GetReadMissionCurrRequest getReadMissionCurrRequest);

        @h(Ij = true)
        @f("$GET /api/v1/newcomer/conf")
        @j(Ik = SerializeType.JSON)
        Observable<GetNewcomerConfResponse> getNewcomerConfRxJava(GetNewcomerConfRequest getNewcomerConfRequest);

        @h(Ij = true)
        @f("$GET /api/v1/picbook/preview/check")
        @j(Ik = SerializeType.JSON)
        Observable<GetPicbookPreviewCheckResponse> getPicbookPreviewCheckRxJava(GetPicbookPreviewCheckRequest getPicbookPreviewCheckRequest);

        @h(Ij = true)
        @f("$GET /api/v1/picbook/module/question/data")
        @j(Ik = SerializeType.JSON)
        Observable<GetPicbookModuleQuestionDataResponse> getPicbookModuleQuestionDataRxJava(GetPicbookModuleQuestionDataRequest getPicbookModuleQuestionDataRequest);

        @h(Ij = true)
        @f("$GET /api/v1/picbook/filter/options")
        @j(Ik = SerializeType.JSON)
        Observable<GetPicbookFilterOptionsResponse> getPicbookFilterOptionsRxJava(GetPicbookFilterOptionsRequest getPicbookFilterOptionsRequest);

        @h(Ij = true)
        @f("$GET /api/v1/follow_work/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetFollowWorkListResponse> getFollowWorkListRxJava(GetFollowWorkListRequest getFollowWorkListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/follow_work/detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetFollowWorkDetailResponse> getFollowWorkDetailRxJava(GetFollowWorkDetailRequest getFollowWorkDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/test")
        @j(Ik = SerializeType.JSON)
        Observable<GetTestResponse> getTestRxJava(GetTestRequest getTestRequest);

        @h(Ij = true)
        @f("$GET /api/v1/member_refund/progress")
        @j(Ik = SerializeType.JSON)
        Observable<GetMemberRefundProgressResponse> getMemberRefundProgressRxJava(GetMemberRefundProgressRequest getMemberRefundProgressRequest);

        @h(Ij = true)
        @f("$GET /api/v1/member_refund/record/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetMemberRefundRecordListResponse> getMemberRefundRecordListRxJava(GetMemberRefundRecordListRequest getMemberRefundRecordListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/user/ggk/state")
        @j(Ik = SerializeType.JSON)
        Observable<GetUserGgkStateResponse> getUserGgkStateRxJava(GetUserGgkStateRequest getUserGgkStateRequest);

        @h(Ij = true)
        @f("$GET /api/v1/introduction_record/detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetIntroductionRecordDetailResponse> getIntroductionRecordDetailRxJava(GetIntroductionRecordDetailRequest getIntroductionRecordDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/introduction_record/receive_list")
        @j(Ik = SerializeType.JSON)
        Observable<GetIntroductionRecordReceiveListResponse> getIntroductionRecordReceiveListRxJava(GetIntroductionRecordReceiveListRequest getIntroductionRecordReceiveListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/introduction_record/receive_book_list")
        @j(Ik = SerializeType.JSON)
        Observable<GetIntroductionRecordReceiveBookListResponse> getIntroductionRecordReceiveBookListRxJava(GetIntroductionRecordReceiveBookListRequest getIntroductionRecordReceiveBookListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/introduction_record/receive_page_detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetIntroductionRecordReceivePageDetailResponse> getIntroductionRecordReceivePageDetailRxJava(GetIntroductionRecordReceivePageDetailRequest getIntroductionRecordReceivePageDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/introduction_record/state")
        @j(Ik = SerializeType.JSON)
        Observable<GetIntroductionRecordStateResponse> getIntroductionRecordStateRxJava(GetIntroductionRecordStateRequest getIntroductionRecordStateRequest);

        @h(Ij = true)
        @f("$GET /api/v1/picbook/mark/rules")
        @j(Ik = SerializeType.JSON)
        Observable<GetPicbookMarkRulesResponse> getPicbookMarkRulesRxJava(GetPicbookMarkRulesRequest getPicbookMarkRulesRequest);

        @h(Ij = true)
        @f("$GET /api/v1/user/history/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetUserHistoryListResponse> getUserHistoryListRxJava(GetUserHistoryListRequest getUserHistoryListRequest);

        @h(Ij = true)
        @f("$GET /api/v1/follow_work/share/detail")
        @j(Ik = SerializeType.JSON)
        Observable<GetFollowWorkShareDetailResponse> getFollowWorkShareDetailRxJava(GetFollowWorkShareDetailRequest getFollowWorkShareDetailRequest);

        @h(Ij = true)
        @f("$GET /api/v1/follow_work/share")
        @j(Ik = SerializeType.JSON)
        Observable<GetFollowWorkShareResponse> getFollowWorkShareRxJava(GetFollowWorkShareRequest getFollowWorkShareRequest);

        @h(Ij = true)
        @f("$GET /api/v1/picbook/meta")
        @j(Ik = SerializeType.JSON)
        Observable<GetPicbookMetaResponse> getPicbookMetaRxJava(GetPicbookMetaRequest getPicbookMetaRequest);

        @h(Ij = true)
        @f("$GET /api/v1/rec_reading/list")
        @j(Ik = SerializeType.JSON)
        Observable<GetRecReadingListResponse> getRecReadingListRxJava(GetRecReadingListRequest getRecReadingListRequest);

        /**
         * This is the only route outside the /api prefix, yet it keeps the same annotations and
         * JSON serialization as the rest.
         */
        @h(Ij = true)
        @f("$GET /cdn/v1/get_cdn_domains")
        @j(Ik = SerializeType.JSON)
        Observable<GetGetCdnDomainsResponse> getGetCdnDomainsRxJava(GetGetCdnDomainsRequest getGetCdnDomainsRequest);
    }
}
