/* Stand-in for the Mira plugin framework's dex2oat helper: fast dex2oat is not done here (no ART runtime). */
package com.bytedance.mira.oat;

public final class Dex2OatHelper {
    private Dex2OatHelper() {
    }

    public static boolean isOatRightVersion(int sdkInt) {
        return false;
    }
}
