package com.ss.android.ey.eduminigame.extra.api

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.c.h
import com.bytedance.retrofit2.c.x

interface FunApiService {
    companion object

    @h("obj/{resourceKey}")
    fun getGameQuestion(@x("resourceKey") key: String): b_2<String>

}
