/*
 * Chained-setter contract for a reading-series model: each with method takes one value (ids,
 * series data, a Pb_Service.HomePageModule, block number or order, title, or a visibility-state
 * listener) and returns the builder, so calls can be strung together.
 */
package com.dallaren.android.eb.homepage.main.view;

import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.dallaren.android.eb.homepage.main.bean.ReadingSeriesData;
import com.dallaren.android.eb.logic.proto.Pb_Service;

public interface ReadingSeriesModelBuilder {
    ReadingSeriesModelBuilder withIdNumbers(Number... idNumbers);

    ReadingSeriesModelBuilder withSeriesData(ReadingSeriesData seriesData);

    ReadingSeriesModelBuilder withModule(Pb_Service.HomePageModule module);

    ReadingSeriesModelBuilder withBlockNum(int blockNum);

    ReadingSeriesModelBuilder withBlockOrder(int blockOrder);

    ReadingSeriesModelBuilder withTitle(String title);

    ReadingSeriesModelBuilder withVisibilityStateListener(OnModelVisibilityStateChangedListener listener);
}
