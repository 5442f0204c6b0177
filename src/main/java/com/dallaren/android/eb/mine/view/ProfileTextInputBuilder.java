/*
 * Chainable setter contract for a profile text input, where each call returns the builder so
 * settings can be strung together.
 */
package com.dallaren.android.eb.mine.view;

import android.text.InputFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public interface ProfileTextInputBuilder {
    ProfileTextInputBuilder setEditable(boolean contentEditable);

    ProfileTextInputBuilder setFilters(InputFilter[] inputFilterArr);

    ProfileTextInputBuilder setHint(CharSequence charSequence);

    ProfileTextInputBuilder setInputType(int stringRes);

    ProfileTextInputBuilder setMaxLength(int maxInputLength);

    ProfileTextInputBuilder setMinLines(int stringRes);

    ProfileTextInputBuilder setName(CharSequence charSequence);

    ProfileTextInputBuilder setOnClick(Function0<Unit> function0);

    ProfileTextInputBuilder setPlaceholder(CharSequence charSequence);

    ProfileTextInputBuilder setSingleLine(boolean showDropDownIcon);

    /**
     * The listener receives a String and a Boolean for each change reported to it, and its return
     * value is ignored.
     */
    ProfileTextInputBuilder setTextChangedListener(Function2<? super String, ? super Boolean, Unit> function2);
}
