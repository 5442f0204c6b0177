/*
 * Builder methods for a sex-selection item model: id text, layout resource and a callback
 * receiving the chosen Sex.
 */
package com.dallaren.android.eb.mine.view;

import com.dallaren.android.eb.mine.model.Sex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MineSexModelBuilder {
    MineSexModelBuilder setIdText(CharSequence charSequence);
    MineSexModelBuilder setLayoutRes(int layoutRes);
    MineSexModelBuilder setOnSexSelected(Function1<? super Sex, Unit> function1);
}
