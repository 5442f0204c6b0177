/*
 * Supplies the praise dialog library's f interface with constant texts, numbers and drawable ids,
 * and keeps no state.
 */
package com.dallaren.android.eb.task.praise;

import com.dallaren.android.eb.R;

public final class PraiseDialogText implements com.bytedance.praisedialoglib.b.f {

    @Override
    public String AJ() {
        return "喜欢*****吗";
    }

    @Override
    public String AN() {
        return "";
    }

    @Override
    public int AO() {
        return 15;
    }

    @Override
    public String AR() {
        return "五星好评";
    }

    /**
     * AQ returns the same drawable, R.drawable.gv, as AY.
     */
    @Override
    public int AQ() {
        return R.drawable.gv;
    }

    @Override
    public String AV() {
        return "我要反馈";
    }

    @Override
    public int AY() {
        return R.drawable.gv;
    }

    @Override
    public int AL() {
        return 0;
    }

    @Override
    public String AS() {
        return "";
    }

    @Override
    public int AX() {
        return 16;
    }

    @Override
    public int AU() {
        return 16;
    }

    /**
     * AM returns null, while the other blank text getters return an empty string, so callers must
     * handle both.
     */
    @Override
    public String AM() {
        return null;
    }

    @Override
    public String AW() {
        return "";
    }

    /**
     * AI, AP and AT all return -1, unlike AL, which returns 0.
     */
    @Override
    public int AI() {
        return -1;
    }

    @Override
    public int AP() {
        return -1;
    }

    @Override
    public String AK() {
        return "";
    }

    @Override
    public int AT() {
        return -1;
    }
}
