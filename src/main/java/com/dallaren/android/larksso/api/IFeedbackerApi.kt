package com.dallaren.android.larksso.api

import com.bytedance.news.common.service.manager.IService

/** The in-app feedback tool, set up by the start's feedback task when the app provides one. */
interface IFeedbackerApi : IService {
    fun feedbackerInit()
}
