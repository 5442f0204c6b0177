package com.dallaren.android.eb.logic.proto;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import io.reactivex.Observable;

import java.io.Serializable;

/*
 * Nested request classes plus static RxJava helpers that forward each request to the API service.
 * Every method first gives the hotfix proxy a chance to supply the result.
 */
public final class Pb_Service {
    /**
     * Read by every static helper below. Each nested request class declares its own separate
     * field, so patching a helper and patching a request class's methods are independent of each
     * other.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request type with no fields. All instances are interchangeable: they are equal, hash to 0
     * and clone to an equal object.
     */
    public static final class GetUserInteractionGetRequest implements Serializable, Cloneable {
        /**
         * Separate from the outer class's field. Only equals and clone of this class consult it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Fixed at 0 so that serialized instances stay readable. Changing it makes previously
         * serialized forms fail to deserialize with InvalidClassException.
         */
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(final Object other) {
            // The patch receives the comparison target and this instance. If it declines, the
            // local rules below decide.
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5880);
            if (proxy.isSupported) {
                // A supported patch must supply a non-null Boolean here. Any other type fails with
                // ClassCastException, and null fails with NullPointerException on unboxing.
                return ((Boolean) proxy.result).booleanValue();
            }
            // The identity check comes first, so comparing an instance with itself never reaches
            // the type test.
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetUserInteractionGetRequest)) {
                // Reached only for null or an object of another type. Object.equals is an identity
                // test, and other is already known not to be this, so this returns false.
                return super.equals(other);
            }
            // Instances carry no fields, so any two objects of this class compare equal. That is
            // what lets hashCode return a constant.
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // The argument array is empty because clone takes no parameters.
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5881);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // This succeeds only because the class implements Cloneable; without that interface
            // Object.clone throws CloneNotSupportedException. The copy is shallow, which makes no
            // difference while the class has no fields.
            return super.clone();
        }

        @Override
        public int hashCode() {
            // The constant 0 agrees with equals, which treats every instance of this class as
            // equal. Unlike equals and clone, this method is not routed through the proxy. A
            // patched equals that told instances apart would therefore break the equals/hashCode
            // contract for hash-based collections.
            return 0;
        }
    }

    /**
     * Same shape as GetUserInteractionGetRequest: fieldless, all instances equal, hash 0. It
     * differs only in the integer literals passed to the proxy.
     */
    public static final class GetUserIsEyBuyerRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keep at 0; changing it breaks deserialization of instances written with the current
         * value.
         */
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(final Object other) {
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5885);
            if (proxy.isSupported) {
                // A supported patch must return a non-null Boolean, or unboxing fails.
                return ((Boolean) proxy.result).booleanValue();
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetUserIsEyBuyerRequest)) {
                return super.equals(other);
            }
            // Any two instances of this class are equal because there is no field to compare.
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5886);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Relies on Cloneable being implemented; without it this throws
            // CloneNotSupportedException.
            return super.clone();
        }

        @Override
        public int hashCode() {
            // Must stay consistent with equals, under which every instance of this class is equal.
            return 0;
        }
    }

    /**
     * Same shape as GetUserInteractionGetRequest: fieldless, all instances equal, hash 0. It
     * differs only in the integer literals passed to the proxy.
     */
    public static final class GetUserGgkStateRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keep at 0; changing it breaks deserialization of instances written with the current
         * value.
         */
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(final Object other) {
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5859);
            if (proxy.isSupported) {
                // A supported patch must return a non-null Boolean, or unboxing fails.
                return ((Boolean) proxy.result).booleanValue();
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetUserGgkStateRequest)) {
                return super.equals(other);
            }
            // Any two instances of this class are equal because there is no field to compare.
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5860);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Relies on Cloneable being implemented; without it this throws
            // CloneNotSupportedException.
            return super.clone();
        }

        @Override
        public int hashCode() {
            // Must stay consistent with equals, under which every instance of this class is equal.
            return 0;
        }
    }

    /**
     * Same shape as GetUserInteractionGetRequest: fieldless, all instances equal, hash 0. It
     * differs only in the integer literals passed to the proxy.
     */
    public static final class GetRecReadingListRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keep at 0; changing it breaks deserialization of instances written with the current
         * value.
         */
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(final Object other) {
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5819);
            if (proxy.isSupported) {
                // A supported patch must return a non-null Boolean, or unboxing fails.
                return ((Boolean) proxy.result).booleanValue();
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetRecReadingListRequest)) {
                return super.equals(other);
            }
            // Any two instances of this class are equal because there is no field to compare.
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5820);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Relies on Cloneable being implemented; without it this throws
            // CloneNotSupportedException.
            return super.clone();
        }

        @Override
        public int hashCode() {
            // Must stay consistent with equals, under which every instance of this class is equal.
            return 0;
        }
    }

    /**
     * Same shape as GetUserInteractionGetRequest: fieldless, all instances equal, hash 0. It
     * differs only in the integer literals passed to the proxy.
     */
    public static final class GetReadMissionDetailRequest implements Serializable, Cloneable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Keep at 0; changing it breaks deserialization of instances written with the current
         * value.
         */
        private static final long serialVersionUID = 0;

        @Override
        public boolean equals(final Object other) {
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 5811);
            if (proxy.isSupported) {
                // A supported patch must return a non-null Boolean, or unboxing fails.
                return ((Boolean) proxy.result).booleanValue();
            }
            if (other == this) {
                return true;
            }
            if (!(other instanceof GetReadMissionDetailRequest)) {
                return super.equals(other);
            }
            // Any two instances of this class are equal because there is no field to compare.
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5812);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Relies on Cloneable being implemented; without it this throws
            // CloneNotSupportedException.
            return super.clone();
        }

        @Override
        public int hashCode() {
            // Must stay consistent with equals, under which every instance of this class is equal.
            return 0;
        }
    }

    public static Observable<GetReadMissionDetailResponse> getReadMissionDetailRxJava(final GetReadMissionDetailRequest request) {
        // Static helpers pass null as the receiver and true, where the nested instance methods
        // pass this and false. The outer changeQuickRedirect field governs every helper in this
        // class.
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6480);
        if (proxy.isSupported) {
            // This is a raw cast, so the element type of a patched Observable is not checked here.
            // A mismatch surfaces only when a subscriber handles an item.
            return (Observable) proxy.result;
        }
        // With no patch, the API's Observable is returned as it is, and the request is passed on
        // unmodified.
        return getApi().getReadMissionDetailRxJava(request);
    }

    /**
     * Every helper from here on forwards the same way as getReadMissionDetailRxJava. The proxy may
     * replace the result, and otherwise the API call's Observable is returned unchanged.
     */
    public static Observable<GetRecReadingListResponse> getRecReadingListRxJava(final GetRecReadingListRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6441);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getRecReadingListRxJava(request);
    }

    public static Observable<GetSalePageDetailResponse> getSalePageDetailRxJava(final GetSalePageDetailRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6416);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getSalePageDetailRxJava(request);
    }

    public static Observable<GetSalePageRelativeDiscountPageResponse> getSalePageRelativeDiscountPageRxJava(final GetSalePageRelativeDiscountPageRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6457);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getSalePageRelativeDiscountPageRxJava(request);
    }

    public static Observable<GetTestResponse> getTestRxJava(final GetTestRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6431);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getTestRxJava(request);
    }

    public static Observable<GetTopicGetResponse> getTopicGetRxJava(final GetTopicGetRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6436);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getTopicGetRxJava(request);
    }

    public static Observable<GetUserGgkStateResponse> getUserGgkStateRxJava(final GetUserGgkStateRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6449);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserGgkStateRxJava(request);
    }

    public static Observable<GetUserHistoryListResponse> getUserHistoryListRxJava(final GetUserHistoryListRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6450);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserHistoryListRxJava(request);
    }

    public static Observable<GetUserInfoGetResponse> getUserInfoGetRxJava(final GetUserInfoGetRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6463);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserInfoGetRxJava(request);
    }

    public static Observable<GetUserInteractionGetResponse> getUserInteractionGetRxJava(final GetUserInteractionGetRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6422);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserInteractionGetRxJava(request);
    }

    public static Observable<GetUserIsEyBuyerResponse> getUserIsEyBuyerRxJava(final GetUserIsEyBuyerRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6485);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserIsEyBuyerRxJava(request);
    }

    public static Observable<GetUserIsGgkUserResponse> getUserIsGgkUserRxJava(final GetUserIsGgkUserRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6491);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserIsGgkUserRxJava(request);
    }

    public static Observable<GetUserLevelPageResponse> getUserLevelPageRxJava(final GetUserLevelPageRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6471);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserLevelPageRxJava(request);
    }

    public static Observable<GetUserLoginVbResponse> getUserLoginVbRxJava(final GetUserLoginVbRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6477);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserLoginVbRxJava(request);
    }

    public static Observable<GetUserRightResponse> getUserRightRxJava(final GetUserRightRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6446);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserRightRxJava(request);
    }

    public static Observable<GetUserWorkDetailResponse> getUserWorkDetailRxJava(final GetUserWorkDetailRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6434);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserWorkDetailRxJava(request);
    }

    public static Observable<GetUserWorkListResponse> getUserWorkListRxJava(final GetUserWorkListRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6439);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserWorkListRxJava(request);
    }

    public static Observable<GetUserWorkShareDetailResponse> getUserWorkShareDetailRxJava(final GetUserWorkShareDetailRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6430);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserWorkShareDetailRxJava(request);
    }

    public static Observable<GetUserWorkShareInfoResponse> getUserWorkShareInfoRxJava(final GetUserWorkShareInfoRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6464);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserWorkShareInfoRxJava(request);
    }

    public static Observable<GetUserWorkTemplateListResponse> getUserWorkTemplateListRxJava(final GetUserWorkTemplateListRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6482);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getUserWorkTemplateListRxJava(request);
    }

    public static Observable<GetVideoModelResponse> getVideoModelRxJava(final GetVideoModelRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6490);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getVideoModelRxJava(request);
    }

    public static Observable<GetVideoPlayInfoResponse> getVideoPlayInfoRxJava(final GetVideoPlayInfoRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6426);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getVideoPlayInfoRxJava(request);
    }

    public static Observable<GetVideoVideoUploadAuthV4Response> getVideoVideoUploadAuthV4RxJava(final GetVideoVideoUploadAuthV4Request request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6456);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getVideoVideoUploadAuthV4RxJava(request);
    }

    public static Observable<GetVideoVideoUploadAuthV5Response> getVideoVideoUploadAuthV5RxJava(final GetVideoVideoUploadAuthV5Request request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6475);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getVideoVideoUploadAuthV5RxJava(request);
    }

    public static Observable<GetWelfareDetailResponse> getWelfareDetailRxJava(final GetWelfareDetailRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6428);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getWelfareDetailRxJava(request);
    }

    public static Observable<GetWxJsConfigResponse> getWxJsConfigRxJava(final GetWxJsConfigRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6395);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().getWxJsConfigRxJava(request);
    }

    public static Observable<PostAdsRecordResponse> postAdsRecordRxJava(final PostAdsRecordRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6408);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postAdsRecordRxJava(request);
    }

    public static Observable<PostDailyMissionReportReadResponse> postDailyMissionReportReadRxJava(final PostDailyMissionReportReadRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6479);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postDailyMissionReportReadRxJava(request);
    }

    public static Observable<PostDailyMissionSetResponse> postDailyMissionSetRxJava(final PostDailyMissionSetRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6461);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postDailyMissionSetRxJava(request);
    }

    public static Observable<PostFreeVipReceiveResponse> postFreeVipReceiveRxJava(final PostFreeVipReceiveRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6473);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postFreeVipReceiveRxJava(request);
    }

    public static Observable<PostGoodsExchangeResponse> postGoodsExchangeRxJava(final PostGoodsExchangeRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6447);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postGoodsExchangeRxJava(request);
    }

    public static Observable<PostHomeModuleRefreshResponse> postHomeModuleRefreshRxJava(final PostHomeModuleRefreshRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6437);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postHomeModuleRefreshRxJava(request);
    }

    public static Observable<PostHomeModuleSwitchV2Response> postHomeModuleSwitchV2RxJava(final PostHomeModuleSwitchV2Request request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6412);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postHomeModuleSwitchV2RxJava(request);
    }

    public static Observable<PostHomePopupRecordResponse> postHomePopupRecordRxJava(final PostHomePopupRecordRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6488);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postHomePopupRecordRxJava(request);
    }

    public static Observable<PostHomeSwitchResponse> postHomeSwitchRxJava(final PostHomeSwitchRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6438);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postHomeSwitchRxJava(request);
    }

    public static Observable<PostImageUploadResponse> postImageUploadRxJava(final PostImageUploadRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6418);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postImageUploadRxJava(request);
    }

    public static Observable<PostModuleAudioUploadResponse> postModuleAudioUploadRxJava(final PostModuleAudioUploadRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6413);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postModuleAudioUploadRxJava(request);
    }

    public static Observable<PostModuleEnterResponse> postModuleEnterRxJava(final PostModuleEnterRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6444);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postModuleEnterRxJava(request);
    }

    public static Observable<PostModuleQuestionSubmitResponse> postModuleQuestionSubmitRxJava(final PostModuleQuestionSubmitRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6474);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postModuleQuestionSubmitRxJava(request);
    }

    public static Observable<PostOrderCreateResponse> postOrderCreateRxJava(final PostOrderCreateRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6442);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postOrderCreateRxJava(request);
    }

    public static Observable<PostOrderStartPayResponse> postOrderStartPayRxJava(final PostOrderStartPayRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6481);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postOrderStartPayRxJava(request);
    }

    public static Observable<PostReadMissionFinishResponse> postReadMissionFinishRxJava(final PostReadMissionFinishRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6454);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postReadMissionFinishRxJava(request);
    }

    public static Observable<PostRecBookExposeResponse> postRecBookExposeRxJava(final PostRecBookExposeRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6478);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postRecBookExposeRxJava(request);
    }

    public static Observable<PostUserGgkSubmitResponse> postUserGgkSubmitRxJava(final PostUserGgkSubmitRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6435);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postUserGgkSubmitRxJava(request);
    }

    public static Observable<PostUserInfoUpdateResponse> postUserInfoUpdateRxJava(final PostUserInfoUpdateRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6476);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postUserInfoUpdateRxJava(request);
    }

    public static Observable<PostUserInteractionSendEventResponse> postUserInteractionSendEventRxJava(final PostUserInteractionSendEventRequest request) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6423);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return getApi().postUserInteractionSendEventRxJava(request);
    }
}
