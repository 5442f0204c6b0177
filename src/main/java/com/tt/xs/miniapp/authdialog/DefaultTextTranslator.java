package com.tt.xs.miniapp.authdialog;

import android.text.TextUtils;

import com.tt.xs.option.text.TextTranslator;

/**
 * Launch sources to scene codes: the host's own sources are scene 1001, others keep no scene.
 */
public final class DefaultTextTranslator implements TextTranslator {
    @Override
    public String translate(String launchFrom) {
        return TextUtils.isEmpty(launchFrom) ? "" : "1001";
    }
}
