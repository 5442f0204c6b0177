/*
 * Declares a fluent configuration surface where every call returns the same builder type, so
 * callers can chain book data, a sequence id, click and visibility handling, a title and two int
 * block values into one expression.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface EverybodyReadingViewBuilder {
    EverybodyReadingViewBuilder setReadingListBuilder(BookData bookData);

    EverybodyReadingViewBuilder sequenceId(CharSequence charSequence);

    EverybodyReadingViewBuilder clickListener(Function0<Unit> function0);

    EverybodyReadingViewBuilder hidden(Boolean hidden);

    EverybodyReadingViewBuilder shown(Boolean shown);

    /**
     * The listener is typed to EverybodyReadingViewModel and EverybodyReadingView, so it receives
     * that model and view on each visibility state change.
     */
    EverybodyReadingViewBuilder setVisibilityStateChangedListenerBuilder(OnModelVisibilityStateChangedListener<EverybodyReadingViewModel, EverybodyReadingView> onModelVisibilityStateChangedListener);

    EverybodyReadingViewBuilder setTitleBuilder(String title);

    EverybodyReadingViewBuilder blockNum(int blockNum);

    EverybodyReadingViewBuilder blockOrder(int blockOrder);
}
