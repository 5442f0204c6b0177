/*
 * Declares a chainable setter contract: each method returns the same interface, so visibility, id
 * text, gender value and an action callback can be set in one chain.
 */
package com.dallaren.android.eb.mine.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ProfileGenderStateSetter {
    ProfileGenderStateSetter showBoolean(boolean show);

    ProfileGenderStateSetter idText(CharSequence key);

    ProfileGenderStateSetter setGenderValue(String genderValue);

    ProfileGenderStateSetter setOnActionCallback(Function0<Unit> onActionCallback);
}
