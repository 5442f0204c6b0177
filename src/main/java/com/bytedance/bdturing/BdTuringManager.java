package com.bytedance.bdturing;

import android.app.Activity;

import com.bytedance.bdturing.verify.request.VerifyRequest;

/**
 * The captcha SDK: init with the host's config, then show a verification over an activity; its
 * outcome goes to the request's callback.
 */
public final class BdTuringManager {

    public static final class Holder {
        public static final BdTuringManager INSTANCE = new BdTuringManager();
    }

    private volatile BdTuringConfig config;
    private VerifyController verifyController;

    private BdTuringManager() {
    }

    public BdTuringManager init(BdTuringConfig config) {
        this.config = config;
        return this;
    }

    public BdTuringConfig getConfig() {
        return config;
    }

    public VerifyController getVerifyController() {
        return verifyController;
    }

    /**
     * Replaces a verification still showing. Without a config or an activity it fails at once.
     */
    public void showVerifyDialog(Activity activity, VerifyRequest request, VerifyCallback callback) {
        if (config == null || activity == null || activity.isFinishing()) {
            callback.onFail(VerifyController.CODE_NOT_SHOWN, null);
            return;
        }
        dismissVerifyDialog();
        request.setActivity(activity);
        verifyController = new VerifyController(request, callback);
        verifyController.show();
    }

    public void dismissVerifyDialog() {
        if (verifyController != null) {
            verifyController.dismiss();
            verifyController = null;
        }
    }
}
