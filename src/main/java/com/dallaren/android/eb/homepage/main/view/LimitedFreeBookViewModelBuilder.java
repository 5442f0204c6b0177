/*
 * Declares the chained build steps for a limited-free-book row model: an id, whether it is shown,
 * a BookData bean, layout, style, title, subtitle and a visibility-state listener, each returning
 * the builder so calls can be strung together.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.BookData;

public interface LimitedFreeBookViewModelBuilder {
    LimitedFreeBookViewModelBuilder withStringId(CharSequence charSequence);

    LimitedFreeBookViewModelBuilder setShown(boolean isVip);

    LimitedFreeBookViewModelBuilder setBean(BookData bookData);

    LimitedFreeBookViewModelBuilder withLayout(int blockNum);

    LimitedFreeBookViewModelBuilder withStyle(int order);

    LimitedFreeBookViewModelBuilder withTitle(String title);

    LimitedFreeBookViewModelBuilder withSubtitle(String tip);

    LimitedFreeBookViewModelBuilder setVisibilityStateChangedListener(
            OnModelVisibilityStateChangedListener<LimitedFreeBookViewModel, LimitedFreeBookView> onModelVisibilityStateChangedListener);
}
