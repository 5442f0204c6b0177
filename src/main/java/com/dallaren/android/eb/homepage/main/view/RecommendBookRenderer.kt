/*
 * Contract for a view that draws newcomer picture books and reports read and switch taps through
 * callbacks.
 */
package com.dallaren.android.eb.homepage.main.view

import com.dallaren.android.eb.logic.proto.Pb_Service

interface RecommendBookRenderer {
    /**
     * 单一职责只完成views的渲染
     */
    fun renderView(
        recommendBooks: List<Pb_Service.NewcomerPicBook>,
        startReadAction: (book: Pb_Service.NewcomerPicBook) -> Unit,
        switchAction: () -> Unit
    )

}
