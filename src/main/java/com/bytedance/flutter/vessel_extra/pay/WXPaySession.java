/*
 * Copies the fields of the inherited mRequest into a WeChat OpenSDK PayReq and hands it to the
 * IWXAPI, then turns the WeChat result string into the three-way state that SSPayCallback
 * receives. The third-app flag and task intent are only stored for callers to set and read.
 */
package com.bytedance.flutter.vessel_extra.pay;

import com.bytedance.flutter.pack.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXPaySession extends BasePaySession {

    private IWXAPI api;
    private boolean mIsNeedBackToThirdApp;
    private String mThirdAppTaskIntent;

    public void setNeedBackToThirdApp(boolean needBackToThirdApp) {
        mIsNeedBackToThirdApp = needBackToThirdApp;
    }

    public boolean getNeedBackToThirdApp() {
        return mIsNeedBackToThirdApp;
    }

    public String getThirdAppTaskIntent() {
        return mThirdAppTaskIntent;
    }

    public void setThirdAppTaskIntent(String value) {
        mThirdAppTaskIntent = value;
    }

    WXPaySession(IWXAPI api, PayRequest payreq, SSPayCallback onPayFinished) {
        super(payreq, onPayFinished);
        this.api = api;
    }

    public IWXAPI getApi() {
        return api;
    }

    public String getPrePayId() {
        // Returns null instead of throwing when no request is held.
        if (mRequest != null) {
            return mRequest.prepayId;
        }
        return null;
    }

    @Override
    protected void sendRequest() throws PayException {
        PayReq request = new PayReq();
        request.appId = mRequest.appId;
        request.partnerId = mRequest.partnerId;
        request.prepayId = mRequest.prepayId;
        request.nonceStr = mRequest.nonceStr;
        request.timeStamp = mRequest.timestamp;
        // Fixed package value that WeChat app payment expects; it is not taken from the request.
        request.packageValue = "Sign=WXPay";
        request.sign = mRequest.sign;
        boolean send = api.sendReq(request);
        // A false return from sendReq means WeChat did not accept the request, and it surfaces as
        // a PayException carrying the error_pay string resource.
        if (!send) {
            throw new PayException(R.string.error_pay);
        }
    }

    @Override
    protected void onPayResult(String resultCode, SSPayCallback callback) {
        // Map the WeChat result code to the callback's state code
        if ("0".equals(resultCode)) {
            callback.onPayResult(0, resultCode);
        } else {
            // Any result other than "0" (which maps to 0) lands here: "-2", WeChat's user-cancel
            // code, becomes -1, and every other value, for example "-1" or null, becomes -2.
            if ("-2".equals(resultCode)) {
                callback.onPayResult(-1, resultCode);
            } else {
                callback.onPayResult(-2, resultCode);
            }
        }
    }
}
