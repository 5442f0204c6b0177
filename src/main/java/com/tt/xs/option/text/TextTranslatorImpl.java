/*
 * Lazy proxy whose delegate is DefaultTextTranslator; translate forwards to it only when
 * ensureValue succeeds.
 */
package com.tt.xs.option.text;

import com.tt.xs.miniapp.authdialog.DefaultTextTranslator;
import com.tt.xs.option.LazyValue;

public final class TextTranslatorImpl extends LazyValue implements TextTranslator {
    @Override
    public Object createValue() {
        return createTextTranslator();
    }

    protected TextTranslator createTextTranslator() {
        return new DefaultTextTranslator();
    }

    @Override
    public String translate(String launchFrom) {
        if (ensureValue()) {
            return ((TextTranslator) this.cachedValue).translate(launchFrom);
        }
        // The fallback is an empty string rather than null, so callers need no null check for the
        // case with no delegate.
        return "";
    }
}
