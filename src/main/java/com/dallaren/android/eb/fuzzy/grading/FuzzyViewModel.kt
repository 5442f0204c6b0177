/*
 * Runs a level questionnaire screen. On creation it loads level info into state, warms the image
 * cache with the home poster, and marks the profile as having completed info. updateAnswer records
 * each answer and moves pageState forward one step. updateUserLevel then reads the level from
 * thirdAnswer's label and sends it, with the other answers' values, to the user service. On
 * success it patches the cached user, broadcasts the level and finishes the screen.
 */
package com.dallaren.android.eb.fuzzy.grading

import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.minddance.android.common.extend.runSafely
import com.dallaren.android.resource.UrlUtils2
import com.bytedance.rpc.RpcException
import com.bytedance.rpc.callback.RpcCallback
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.network.api.CDNUrlConvertUtilsDel
import com.selrirex.android.standard.ui.ExToastUtilDel.showToast
import com.selrirex.android.standard.ui.core.MvRxViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.account.api.UserManagerDelegator
import com.dallaren.android.eb.account.api.listener.UpdateResponse
import com.dallaren.android.eb.account.api.listener.UpdateCallback
import com.dallaren.android.eb.fuzzy.grading.model.Answer
import com.dallaren.android.eb.fuzzy.grading.model.GetFuzzyService
import com.dallaren.android.eb.fuzzy.grading.model.LevelInfo
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.image.PreKImage
import com.dallaren.android.image.util.PreKImageUrlPacker
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.threadpool.PrekScheduler

/**
 * activity is a plain constructor parameter, not a property; only the level callback in init uses
 * it.
 */
class FuzzyViewModel constructor(initState: FuzzyState, activity: FragmentActivity):
    MvRxViewModel<FuzzyState>(initState) {
    // 缓存首页数据
    private var homeData: Pb_Service.HomeData? = null

    init {
        GetFuzzyService.getLevel(object: RpcCallback<LevelInfo> {
            override fun onSuccess(data: LevelInfo?) {
                applyLevelInfo(data)
            }

            private fun applyLevelInfo(info: LevelInfo?) {
                // A result that arrives after the screen starts finishing is dropped, and a null
                // info leaves state unchanged.
                if (activity.isFinishing) return
                info?.let { levelInfo ->
                    setState {
                        copy(levelInfo = levelInfo)
                    }
                }
            }

            // On failure levelInfo keeps whatever the initial state held.
            override fun onFailure(error: RpcException?) {
                showToast("请求定级数据失败，请重试")
            }
        })

        preloadImage()

        // The request is not awaited; its outcome is only logged.
        val hasCompletedInfo = hashMapOf<String, Any>("has_completed_info" to true)
        UserManagerDelegator.updateUserInfo(hasCompletedInfo,
            object : UpdateCallback {
                override fun onResult(response: UpdateResponse?, error: RpcException?) {
                    LogDelegator.d(
                        "FuzzyViewModel",
                        "updateUserInfo data=${if (response != null) response.toJSONString() else null}, ${error?.code}"
                    )
                }
            })
    }

    private fun preloadImage() {
        val homeLoader = Pb_Service.GetHomeGetRequest().apply {
            isDefault = true
        }
        // homeData is only written on success, so it stays null until a response arrives.
        Pb_Service.getHomeGetRxJava(homeLoader)
            .subscribeOn(PrekScheduler.io())
            .subscribe({
                homeData = it.data
                // An empty dailyMission list yields an empty poster path.
                val posterUrl = it.data.dailyMission.getOrNull(0)?.posterUrl ?: ""
                LogDelegator.d("FuzzyViewModel", "preload: $posterUrl")
                // A non-URL path is expanded through the CDN helper, and the raw path is kept if
                // that returns null.
                val url = if (!UrlUtils2.isUrl(posterUrl)) CDNUrlConvertUtilsDel.fetchWholeUrlForImg(posterUrl) ?: posterUrl else posterUrl
                // 119dp 按界面缩放比例换算为像素宽度
                val width = (ScaleUtil.getScale() *
                        (AppConfigDelegate.getContext().resources.displayMetrics.density * 119) + 0.5f).toInt()
                // For example, scale 1.0 and density 3.0 give 357.0 + 0.5 = 357.5, truncated to
                // 357 pixels; the 0.5 makes the truncation round.
                val imageUrl = PreKImageUrlPacker.width(width, url)
                LogDelegator.d("FuzzyViewModel", "preload: $imageUrl")
                // The same sized URL is both decoded and downloaded, with results only logged.
                PreKImage.loadBitmap(imageUrl, {
                    LogDelegator.d("FuzzyViewModel", "load success")
                }, {
                    LogDelegator.d("FuzzyViewModel", "load error:${it?.message}")
                })
                PreKImage.downloadBitmap(imageUrl)
            }, {})
    }

    companion object: MvRxViewModelFactory<FuzzyViewModel, FuzzyState> {
        override fun create(viewModelContext: ViewModelContext, state: FuzzyState): FuzzyViewModel? {
            return FuzzyViewModel(state, viewModelContext.activity)
        }

        override fun initialState(viewModelContext: ViewModelContext): FuzzyState? {
            return null
        }
    }

    /**
     * The answer given on STEP_1 is stored as secondAnswer, and so on. Any other pageState,
     * including SUCCESS, ignores the call.
     */
    fun updateAnswer(answer: Answer) {
        withState { state ->
            when (state.pageState) {
                "STEP_1" -> setState { copy(secondAnswer = answer, pageState = "STEP_2") }
                "STEP_2" -> setState { copy(thirdAnswer = answer, pageState = "STEP_3") }
                "STEP_3" -> setState { copy(fourthAnswer = answer, pageState = "SUCCESS") }
            }
        }
    }

    /** [activity] is the screen showing now: the model outlives a screen rebuilt by rotation. */
    fun updateUserLevel(activity: FragmentActivity) {
        // 更新用户学习等级
        withState { state ->
            var level = -1
            LogDelegator.d("FuzzyViewModel", "it.thirdAnswer=${state.thirdAnswer}, ${state.secondAnswer}")
            // A label such as "L3" becomes 3. A missing label or a non-numeric one leaves level at
            // -1, since runSafely contains the parse error.
            runSafely {
                state.thirdAnswer?.run {
                    label?.let {
                        level = it.replace("L", "").toInt()
                    }
                }
            }
            // Rejects a missing level as well as a parsed 0 or negative value.
            if (level <= 0) {
                showToast("更新用户学习等级失败，解析数据错误")
                return@withState
            }
            val userInfo = hashMapOf<String, Any>()
            userInfo["level"] = level
            // A field is omitted from the request when its value_int is null.
            state.secondAnswer?.value_int?.let {
                userInfo["edu_level"] = it.toInt()
            }
            state.thirdAnswer?.value_int?.let {
                userInfo["english_learned_time"] = it.toInt()
            }
            UserManagerDelegator.updateUserInfo(userInfo, object : UpdateCallback {
                override fun onResult(response: UpdateResponse?, error: RpcException?) {
                    // A null response also counts as failure here, because null is not 0. The code
                    // shown is err_no when present, else the exception's code.
                    if (response?.err_no != 0) {
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            showToast("服务异常，请稍后重试，错误码：${response?.err_no ?: error?.code}")
                        } else {
                            showToast("网络异常，请检查网络设置")
                        }
                        return
                    }
                    // Patches the locally cached user so it shows the new level without a refetch.
                    UserManagerDelegator.getUserInfo()?.let {
                        it.level = level
                    }
                    // Listeners get the new level before the screen closes.
                    LiveEventBus.get<Any>("EVENT_UPDATE_USER_LEVEL").post(level)
                    activity.finish()
                }
            })
        }
    }
}
