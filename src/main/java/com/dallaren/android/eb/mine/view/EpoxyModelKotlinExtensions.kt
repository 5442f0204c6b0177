package com.dallaren.android.eb.mine.view

import com.airbnb.epoxy.ModelCollector

/**
 * The me tab's model builders in Epoxy's Kotlin form: each makes its model, lets the block set
 * it up and adds it to the controller.
 */
inline fun ModelCollector.mineHeaderView(modelInitializer: MineHeaderViewBuilder.() -> Unit) {
    add(MineHeaderViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.mineItemCardView(modelInitializer: MineItemCardModelBuilder.() -> Unit) {
    add(MineItemCardViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.picBookHistoryCardModel(modelInitializer: PicBookHistoryCardModelBuilder.() -> Unit) {
    add(MineReadHistoryModel().apply { modelInitializer() })
}
