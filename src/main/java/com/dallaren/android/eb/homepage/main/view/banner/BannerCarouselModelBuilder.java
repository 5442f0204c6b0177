/*
 * Declares the chained setters callers use to configure BannerCarouselModel, which returns itself
 * from each one. addItemDecoration and setModels must both be called before addTo succeeds.
 * setPadding, setNumViewsToShowOnScreen and setInitialPrefetchItemCount each clear a competing
 * choice.
 */
package com.dallaren.android.eb.homepage.main.view.banner;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

public interface BannerCarouselModelBuilder {
    BannerCarouselModelBuilder idNumbers(Number... numbers);

    BannerCarouselModelBuilder addItemDecoration(RecyclerView.ItemDecoration itemDecoration);

    BannerCarouselModelBuilder setPadding(Carousel.Padding padding);

    BannerCarouselModelBuilder setNumViewsToShowOnScreen(float numViewsToShowOnScreen);

    BannerCarouselModelBuilder setModels(List<? extends EpoxyModel<?>> list);

    BannerCarouselModelBuilder setBannerCount(int bannerCount);

    BannerCarouselModelBuilder setMarginHorizontal(int marginHorizontal);

    BannerCarouselModelBuilder setMarginBottom(int marginBottom);

    BannerCarouselModelBuilder setClip(int clip);

    BannerCarouselModelBuilder setInitialPrefetchItemCount(int initialPrefetchItemCount);
}
