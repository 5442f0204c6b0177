package com.dallaren.android.eb.homepage.main.view;

/** Setter chain of HomeBottomViewModel_, the feed's footer. */
public interface HomeBottomViewModelBuilder {
    HomeBottomViewModelBuilder idNumbers(Number... numbers);
}
