/*
 * Declares the chained setters for the award bar's model: three int values and three no-argument
 * click callbacks, each returning the builder so the calls can be strung together.
 */
package com.dallaren.android.eb.homepage.main.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Setter chain of AwardViewModel, the award bar's model. */
public interface AwardViewModelBuilder {
    AwardViewModelBuilder dayTime(int dayTime);

    AwardViewModelBuilder awardImageLottie(int awardImageLottie);

    AwardViewModelBuilder changeGiftImage(int changeGiftImage);

    AwardViewModelBuilder onClickAwardLottie(Function0<Unit> onClickAwardLottie);

    AwardViewModelBuilder onClickDetail(Function0<Unit> onClickDetail);

    AwardViewModelBuilder onClickLock(Function0<Unit> onClickLock);
}
