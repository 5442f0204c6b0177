package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookData;

/**
 * Chained builder for the limited-free book model; each method returns the builder so several
 * settings can follow in one expression.
 */
public interface LimitedFreeBookViewModelBuilder {
    LimitedFreeBookViewModelBuilder withStringId(CharSequence charSequence);

    LimitedFreeBookViewModelBuilder setShown(boolean z);

    LimitedFreeBookViewModelBuilder setBean(BookData bookData);

    LimitedFreeBookViewModelBuilder withLayout(int i);

    LimitedFreeBookViewModelBuilder withStyle(int i);

    LimitedFreeBookViewModelBuilder withTitle(String str);

    LimitedFreeBookViewModelBuilder withSubtitle(String str);

    LimitedFreeBookViewModelBuilder setVisibilityStateChangedListener(
            OnModelVisibilityStateChangedListener<LimitedFreeBookViewModel, LimitedFreeBookView> onModelVisibilityStateChangedListener);
}
