/*
 * Opens the system dialer for a number, adding the tel: scheme when it is missing, and reports
 * whether the activity start succeeded.
 */
package com.tt.xs.miniapp.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tt.xs.miniapphost.AppBrandLogger;

public final class PhoneCallHelper {

    /**
     * 拨打电话
     */
    public static boolean dialPhone(Context context, String number) {
        try {

            if (!number.startsWith("tel:")) {
                number = "tel:" + number;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;

        } catch (Exception e) {
            // Any failure, including a null number or no activity to handle the intent, is logged
            // and turned into false.
            AppBrandLogger.d("PhoneCallHelper", e);
            return false;
        }
    }
}
