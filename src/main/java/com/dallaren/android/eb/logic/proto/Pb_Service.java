package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.rpc.RpcClient;

import io.reactivex.Observable;

import java.io.Serializable;

/**
 * Static facade over the Api interface. Every entry point first offers the call to PatchProxy with
 * this class's changeQuickRedirect, and reaches the RpcClient proxy only when the returned result
 * has isSupported false. Static methods pass null as the target and true as the static flag.
 */
public final class Pb_Service {
    /**
     * Shared by every static method of the outer class. Each nested request class declares its own
     * field, so a redirect set here does not reach their equals or clone.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declares no fields, so all instances hold the same state. That is why equals treats any two
     * as equal and hashCode can be a constant.
     */
    public static final class GetAppGlobalRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Pinned so the serialized form does not depend on the default id the runtime would
         * compute from the class shape. Keep it if fields are added and older streams must still
         * be read.
         */
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(Object obj) {
            // The hook receives the argument and this, and false marks an instance method. The
            // integer differs for every method in this file, so keep each one with its own method
            // when copying this pattern.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5517);
            if (proxy.isSupported) {
                // A patched result must be a non-null Boolean, because the cast is unboxed on
                // return.
                return (Boolean) proxy.result;
            }
            if (obj == this) {
                return true;
            }
            // Anything that is not this type, including null, falls to Object.equals. After the
            // identity check above, that always returns false.
            if (!(obj instanceof GetAppGlobalRequest)) {
                return super.equals(obj);
            }
            // With no fields to compare, every other instance of this type is equal to this one.
            return true;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            // No arguments, so the hook gets an empty array, and false again marks an instance
            // method.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5518);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // This works only because the class implements Cloneable; without that, Object.clone
            // throws CloneNotSupportedException. The copy is shallow, which is all there is to
            // copy with no fields.
            return super.clone();
        }

        @Override
        public int hashCode() {
            // Constant 0 keeps the hashCode contract with equals, since all instances are equal. A
            // HashSet of these holds at most one element.
            return 0;
        }
    }

    /**
     * Same shape as GetAppGlobalRequest. It has its own redirect field and its own hook integers,
     * and no fields, so all instances are equal.
     */
    public static final class GetDailyMissionReportRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;


        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5535);
            if (proxy.isSupported) {
                // A patched result must be a non-null Boolean, or booleanValue throws.
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            // Null and other types go to Object.equals, which returns false here because identity
            // was already checked.
            if (!(obj instanceof GetDailyMissionReportRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5536);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Relies on Cloneable being declared on this class.
            return super.clone();
        }

        @Override
        public int hashCode() {
            // Matches equals: every instance is equal, so they all share one hash.
            return 0;
        }
    }

    /**
     * Field-less request with the same equality and clone rules as the classes above.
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

        @Override // java.lang.Object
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
     * Field-less request. Every instance is equal to every other and hashes to 0.
     */
    public static final class GetExpandHomeRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 0;


        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5545);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GetExpandHomeRequest)) {
                return super.equals(obj);
            }
            return true;
        }

        @Override // java.lang.Object
        public Object clone() throws CloneNotSupportedException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5546);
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
     * Field-less request. Equality, hash and clone follow the same rules as the other nested
     * requests.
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

        @Override // java.lang.Object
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
     * Returns the interface type that getApi hands to RpcClient.create.
     */
    public static Class<?> getApiClass() {
        return Api.class;
    }

    // Creates the RPC proxy for the service interface.
    private static Api getApi() {
        // A patch may supply the whole Api instance. Its result must be an Api, or the cast below
        // throws ClassCastException.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6483);
        if (proxy.isSupported) {
            return (Api) proxy.result;
        }
        // RpcClient.create is called again on every request. Nothing in this class holds on to the
        // returned proxy.
        return RpcClient.create(Api.class);
    }

    /**
     * Every RxJava method below follows one pattern. It offers the request to the patch hook, then
     * forwards the same request object unchanged to the matching Api method. No null check is made
     * on the request here.
     */
    public static Observable<GetAppGlobalResponse> getAppGlobalRxJava(GetAppGlobalRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6417);
        if (proxy.isSupported) {
            // The cast is to raw Observable, so a patched result with the wrong element type is
            // not caught here. It fails only where an item is used.
            return (Observable) proxy.result;
        }
        // Each call builds its Api through getApi, so a patched getApi also affects this path.
        return getApi().getAppGlobalRxJava(request);
    }

    public static Observable<GetDailyMissionCurrResponse> getDailyMissionCurrRxJava(GetDailyMissionCurrRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6432);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // Forwards through a freshly created Api, the same as every other endpoint here.
        return getApi().getDailyMissionCurrRxJava(request);
    }

    public static Observable<GetDailyMissionListResponse> getDailyMissionListRxJava(GetDailyMissionListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6419);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getDailyMissionListRxJava(request);
    }

    public static Observable<GetDailyMissionReportResponse> getDailyMissionReportRxJava(GetDailyMissionReportRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6429);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getDailyMissionReportRxJava(request);
    }

    public static Observable<GetExpandBrandListResponse> getExpandBrandListRxJava(GetExpandBrandListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6448);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getExpandBrandListRxJava(request);
    }

    public static Observable<GetExpandHomeResponse> getExpandHomeRxJava(GetExpandHomeRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6469);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getExpandHomeRxJava(request);
    }

    public static Observable<GetExpandPgcFunnyRecordListResponse> getExpandPgcFunnyRecordListRxJava(GetExpandPgcFunnyRecordListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6451);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getExpandPgcFunnyRecordListRxJava(request);
    }

    public static Observable<GetExpandSongTopicDetailResponse> getExpandSongTopicDetailRxJava(GetExpandSongTopicDetailRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6400);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getExpandSongTopicDetailRxJava(request);
    }

    public static Observable<GetExpandSongTopicListResponse> getExpandSongTopicListRxJava(GetExpandSongTopicListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6467);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getExpandSongTopicListRxJava(request);
    }

    public static Observable<GetFollowWorkDetailResponse> getFollowWorkDetailRxJava(GetFollowWorkDetailRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6398);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getFollowWorkDetailRxJava(request);
    }

    public static Observable<GetFollowWorkListResponse> getFollowWorkListRxJava(GetFollowWorkListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6470);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getFollowWorkListRxJava(request);
    }

    public static Observable<GetFollowWorkShareResponse> getFollowWorkShareRxJava(GetFollowWorkShareRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6462);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getFollowWorkShareRxJava(request);
    }

    public static Observable<GetFollowWorkShareDetailResponse> getFollowWorkShareDetailRxJava(GetFollowWorkShareDetailRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6420);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getFollowWorkShareDetailRxJava(request);
    }

    public static Observable<GetFreeVipDetailResponse> getFreeVipDetailRxJava(GetFreeVipDetailRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6443);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getFreeVipDetailRxJava(request);
    }

    public static Observable<GetGetCdnDomainsResponse> getGetCdnDomainsRxJava(GetGetCdnDomainsRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6414);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getGetCdnDomainsRxJava(request);
    }

    public static Observable<GetGoodsCheckCanByResponse> getGoodsCheckCanByRxJava(GetGoodsCheckCanByRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6466);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getGoodsCheckCanByRxJava(request);
    }

    public static Observable<GetHomeGetResponse> getHomeGetRxJava(GetHomeGetRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6421);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getHomeGetRxJava(request);
    }

    /**
     * A separate endpoint from getHomeGetRxJava with its own request and response types. The two
     * are not interchangeable.
     */
    public static Observable<GetHomeGetV2Response> getHomeGetV2RxJava(GetHomeGetV2Request request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6465);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getHomeGetV2RxJava(request);
    }

    /**
     * A third home endpoint, distinct from the plain and V2 calls. Each has its own hook integer.
     */
    public static Observable<GetHomeGetV3Response> getHomeGetV3RxJava(GetHomeGetV3Request request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6433);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getHomeGetV3RxJava(request);
    }

    public static Observable<GetHomePopupGetResponse> getHomePopupGetRxJava(GetHomePopupGetRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6453);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getHomePopupGetRxJava(request);
    }

    public static Observable<GetImageUploadAuthResponse> getImageUploadAuthRxJava(GetImageUploadAuthRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6472);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getImageUploadAuthRxJava(request);
    }

    public static Observable<GetInterestTagListResponse> getInterestTagListRxJava(GetInterestTagListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6455);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getInterestTagListRxJava(request);
    }

    public static Observable<GetIntroductionRecordDetailResponse> getIntroductionRecordDetailRxJava(GetIntroductionRecordDetailRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6411);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getIntroductionRecordDetailRxJava(request);
    }

    public static Observable<GetIntroductionRecordReceiveBookListResponse> getIntroductionRecordReceiveBookListRxJava(GetIntroductionRecordReceiveBookListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6406);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getIntroductionRecordReceiveBookListRxJava(request);
    }

    public static Observable<GetIntroductionRecordReceiveListResponse> getIntroductionRecordReceiveListRxJava(GetIntroductionRecordReceiveListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6403);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getIntroductionRecordReceiveListRxJava(request);
    }

    public static Observable<GetIntroductionRecordReceivePageDetailResponse> getIntroductionRecordReceivePageDetailRxJava(GetIntroductionRecordReceivePageDetailRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6484);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getIntroductionRecordReceivePageDetailRxJava(request);
    }

    public static Observable<GetIntroductionRecordStateResponse> getIntroductionRecordStateRxJava(GetIntroductionRecordStateRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6460);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getIntroductionRecordStateRxJava(request);
    }

    public static Observable<GetMemberRefundProgressResponse> getMemberRefundProgressRxJava(GetMemberRefundProgressRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6402);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getMemberRefundProgressRxJava(request);
    }

    public static Observable<GetMemberRefundRecordListResponse> getMemberRefundRecordListRxJava(GetMemberRefundRecordListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6401);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getMemberRefundRecordListRxJava(request);
    }

    public static Observable<GetModuleFollowRecordResponse> getModuleFollowRecordRxJava(GetModuleFollowRecordRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6487);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getModuleFollowRecordRxJava(request);
    }

    public static Observable<GetModuleSummaryResponse> getModuleSummaryRxJava(GetModuleSummaryRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6458);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getModuleSummaryRxJava(request);
    }

    public static Observable<GetNewcomerConfResponse> getNewcomerConfRxJava(GetNewcomerConfRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6424);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getNewcomerConfRxJava(request);
    }

    public static Observable<GetNewcomerRecommendPicbooksResponse> getNewcomerRecommendPicbooksRxJava(GetNewcomerRecommendPicbooksRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6459);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getNewcomerRecommendPicbooksRxJava(request);
    }

    public static Observable<GetOrderDetailResponse> getOrderDetailRxJava(GetOrderDetailRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6468);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getOrderDetailRxJava(request);
    }

    public static Observable<GetOrderListResponse> getOrderListRxJava(GetOrderListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6415);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getOrderListRxJava(request);
    }

    public static Observable<GetPicbookDetailResponse> getPicbookDetailRxJava(GetPicbookDetailRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6452);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getPicbookDetailRxJava(request);
    }

    public static Observable<GetPicbookFilterOptionsResponse> getPicbookFilterOptionsRxJava(GetPicbookFilterOptionsRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6440);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getPicbookFilterOptionsRxJava(request);
    }

    public static Observable<GetPicbookListResponse> getPicbookListRxJava(GetPicbookListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6405);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getPicbookListRxJava(request);
    }

    public static Observable<GetPicbookMarkRulesResponse> getPicbookMarkRulesRxJava(GetPicbookMarkRulesRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6427);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getPicbookMarkRulesRxJava(request);
    }

    public static Observable<GetPicbookMetaResponse> getPicbookMetaRxJava(GetPicbookMetaRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6493);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getPicbookMetaRxJava(request);
    }

    public static Observable<GetPicbookModuleQuestionDataResponse> getPicbookModuleQuestionDataRxJava(GetPicbookModuleQuestionDataRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6425);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getPicbookModuleQuestionDataRxJava(request);
    }

    public static Observable<GetPicbookPreviewCheckResponse> getPicbookPreviewCheckRxJava(GetPicbookPreviewCheckRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6445);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getPicbookPreviewCheckRxJava(request);
    }

    public static Observable<GetPicbookRecommendListResponse> getPicbookRecommendListRxJava(GetPicbookRecommendListRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6492);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getPicbookRecommendListRxJava(request);
    }

    public static Observable<GetPopupGetResponse> getPopupGetRxJava(GetPopupGetRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6409);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getPopupGetRxJava(request);
    }

    public static Observable<GetReadMissionCurrResponse> getReadMissionCurrRxJava(GetReadMissionCurrRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6407);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // The request passes through untouched. Any validation or defaults must be set by the
        // caller before this call.
        return getApi().getReadMissionCurrRxJava(request);
    }
}
