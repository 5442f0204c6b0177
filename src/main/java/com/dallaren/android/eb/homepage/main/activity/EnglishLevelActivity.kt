/*
 * Shows a screen where the user picks an English level, uploads it and is then routed to a
 * follow-up screen. onCreate wires the layout, the click listeners and three MvRx state
 * subscriptions, then asks the view model for level data. The first subscription shows either the
 * level list or an error view, using status 2 for success and 3 for failure. The next button
 * uploads selectedLevel and starts a spinner; a configStatus of 2 or 3 stops it and either shows a
 * toast or calls levelRoute. selectedLevel and defaultLevel are shared by renderLevels, the row
 * taps and the next button.
 */
package com.dallaren.android.eb.homepage.main.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.bytedance.minddance.android.common.extend.setGone
import com.bytedance.minddance.android.common.extend.setVisible
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.modelview.ErrorView
import com.selrirex.android.common.ui.modelview.LoadingView
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.widget.LoadingButton
import com.selrirex.android.monitor.api.tracker.getGGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.state.LevelDataState
import com.dallaren.android.eb.homepage.main.view.EnglishLevelView
import com.dallaren.android.eb.homepage.main.viewmodel.LevelViewModel
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.executor.uiThread
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.ViewUtils
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import org.json.JSONObject
import java.util.UUID

class EnglishLevelActivity : BaseActivity() {
    companion object {
        internal var TAG = "EnglishLevelLinearLayoutActivity"
    }


    private val viewModel: LevelViewModel by viewModel()

    private var isLoading = false
    /**
     * Stays null until the ViewStub is inflated on the first failure; later failures reuse the
     * same instance.
     */
    private var errorView: ErrorView? = null

    /**
     * -1 means nothing is chosen yet; renderLevels always sets it to at least 1.
     */
    private var selectedLevel = -1
    /**
     * Used as a 1-based position among the rendered rows, not as a level value, when picking the
     * row to highlight after rendering.
     */
    private var defaultLevel = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_)
        // The extra may be missing, so every tracker call falls back to "fast_login" when this is
        // null.
        enterFrom = intent.extras?.getString("enter_from")

        initView()
        initListener()
        subscribe()

        // The subscriptions are registered first, so the status changes this fetch produces reach
        // the render code.
        viewModel.fetchData()
    }

    private fun initView() {
        val llTitleBarContainer = findViewById<View>(R.id.abv)
        val ltpTitleParams = llTitleBarContainer.layoutParams

        val statusBarHeight = ViewUtils.getStatusBarHeight()
        // Adds the status bar height to the bar's own height, for example 48px + 24px = 72px.
        ltpTitleParams.height = ltpTitleParams.height + statusBarHeight
        llTitleBarContainer.layoutParams = ltpTitleParams

    }

    private fun initListener() {

        // 点击下一步按钮
        findViewById<LoadingButton>(R.id.so).throttleClick {
            LogDelegator.d(TAG, "点击了levelNextToBtn")

            // 如果还没有选择, 没反应
            if (selectedLevel == -1) {
                // This only happens before the first successful render, because renderLevels
                // replaces the -1.
                return@throttleClick
            }

            // 进行网络请求 上传level 数据
            viewModel.updateLevel(selectedLevel)

            // The spinner stays on until the third subscription sees configStatus 2 or 3.
            startButtonLoading()
        }

        // 点击返回按钮
        findViewById<ImageView>(R.id.pc).throttleClick {
            HomepageTracker.reportSelectLevelButton(
                "back",
                enterFrom ?: "fast_login"
            )
            finish()
        }

        // 点击跳过按钮
        findViewById<TextView>(R.id.a_2).throttleClick {
            HomepageTracker.reportSelectLevelButton(
                "skip",
                enterFrom ?: "fast_login"
            )
            // Skipping does not upload a level; the configStatus produced by the config fetch
            // drives routing through the same subscription as the next button.
            viewModel.fetchRecommendConfig()
        }

        // 页面曝光埋点
        getGGLTrackerManagerDelegator()?.let { trackerManager ->
            val params = JSONObject(HomepageTracker.commonParams)
            params.put("page_name", "select_level")
            params.put("enter_from", enterFrom ?: "fast_login")
            // Sent once per onCreate with a copy of the common params, so the shared map is not
            // changed.
            trackerManager.onEvent("page_show", params)
        }
    }

    private fun subscribe() {
        // A fresh random UUID gives each subscription its own UniqueOnly key. The lambda runs when
        // data, status or userInfo changes, and statuses other than 2 and 3 leave the views as
        // they are.
        viewModel.selectSubscribe(
            this,
            LevelDataState::data,
            LevelDataState::status,
            LevelDataState::userInfo,
            UniqueOnly(UUID.randomUUID().toString())
        ) { data, status, userInfo ->
            if (status == 3) { // 失败状态
                findViewById<LoadingView>(R.id.tr).gone()
                // The stub has a parent only until it is inflated, because inflating removes it
                // from the hierarchy. After that the lookup returns null and the existing
                // errorView is reused.
                if (findViewById<ViewStub>(R.id.jy)?.parent != null) {
                    errorView = findViewById<ViewStub>(R.id.jy).inflate() as ErrorView
                    errorView?.setTvNetError(getString(R.string.vd))
                    errorView?.setBtnClick {
                        // Retry fetches again; a later success hides this view in the branch
                        // below.
                        viewModel.fetchData()
                    }
                }
                errorView?.setVisible()
                // The skip button is hidden on failure and shown again on success.
                findViewById<TextView>(R.id.a_2).gone()
            } else if (status == 2) { // 成功状态
                LogDelegator.d(TAG, "status:SUCCESS")
                findViewById<LoadingView>(R.id.tr).gone()
                errorView?.setGone()
                findViewById<TextView>(R.id.a_2).visible()
                renderLevels(data, userInfo)
            }
        }

        viewModel.selectSubscribe(
            this,
            LevelDataState::updateUserInfoAsync,
            UniqueOnly(UUID.randomUUID().toString())
        ) {
            // This only reports the upload result; it does not stop the button spinner or route
            // anywhere.
            when (it) {
                is Success -> {
                    HomepageTracker.reportSelectLevelClick(
                        "next",
                        "1",
                        enterFrom ?: "fast_login"
                    )
                }
                is Fail -> {
                    HomepageTracker.reportSelectLevelClick(
                        "next",
                        "0",
                        enterFrom ?: "fast_login"
                    )
                }
                else -> {}
            }
        }

        viewModel.selectSubscribe(
            this,
            LevelDataState::configStatus,
            UniqueOnly(UUID.randomUUID().toString())
        ) {
            // Uses the same codes as status: 3 is failure and 2 is success.
            if (it == 3) {
                stopBtnLoading()
                showToast("网络状况不佳，请重试哦!")
            } else if (it == 2) {
                stopBtnLoading()
                levelRoute()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun renderLevels(
        levelPages: List<Pb_Service.LevelPage>?,
        userInfo: Pb_Service.UserInfo?
    ) {
        findViewById<LinearLayout>(R.id.sn).removeAllViews()
        // A missing userInfo or a level of 0 maps to 1; for example, level 3 stays 3.
        defaultLevel = if (userInfo == null || userInfo.level == 0) 1 else userInfo.level
        // Reset on every render, so a tap made before a re-render is discarded.
        selectedLevel = if (userInfo == null || userInfo.level == 0) 1 else userInfo.level
        val levelViews = ArrayList<EnglishLevelView>()
        levelPages?.let {
            for (index in levelPages.indices) {
                val view = EnglishLevelView(this)
                levelViews.add(view)
                view.setData(levelPages[index])
                view.setOnClickListener {
                    // A tap highlights only the tapped row and clears every other row.
                    // selectedLevel takes the page's level value, not the row index.
                    levelViews.indices.forEach {
                        if (it == index) {
                            levelViews[it].changeBg(true)
                        } else {
                            levelViews[it].changeBg(false)
                        }
                    }
                    selectedLevel = levelPages[index].level
                }
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.weight = 1f
                layoutParams.topMargin =
                    (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 12f) + 0.5f).toInt()
                layoutParams.bottomMargin =
                    (ScaleUtil.getScale() * (AppConfigDelegate.context.resources.displayMetrics.density * 12f) + 0.5f).toInt()
                findViewById<LinearLayout>(R.id.sn).addView(view, layoutParams)
            }
        }

        // A level of 2 highlights the second row. getOrNull means a level past the last row
        // highlights nothing, while selectedLevel still holds that level.
        levelViews.getOrNull(defaultLevel - 1)?.changeBg(true)
    }

    private fun startButtonLoading() {
        isLoading = true
        findViewById<LoadingButton>(R.id.so).startLoading()
    }

    private fun stopBtnLoading() {
        // Posted to the UI thread because the button has to be changed there.
        uiThread {
            isLoading = false
            findViewById<LoadingButton>(R.id.so).stopLoading()
        }

    }

    private fun levelRoute() {
        var level: Int? = null
        var config: Pb_Service.NewcomerConf? = null
        // Reads the current state into locals; the level comes from state.userInfo, not from
        // selectedLevel.
        withState(viewModel) { state ->
            level = state.userInfo?.level
            config = state.config
        }
        val recommendDisplayType = config?.recBookDisplayType
        // Both flags lead to the interest tag screen; only the match flag leads to profile
        // generation. Otherwise the home route opens without level or display type.
        if (config != null && config?.isMatchNewcomerRecommend == true && config?.isShowInterestTag == true) {
            SmartRouter.buildRoute(this@EnglishLevelActivity, "eb4823://newcomer/interest_tag_select")
                .withParam("recommend_display_type", recommendDisplayType)
                .withParam("level", level)
                .withParam("enter_from", "reg_process")
                .open()
        } else if (config != null && config?.isMatchNewcomerRecommend == true) {
            SmartRouter.buildRoute(this, "//mine/profile_generating")
                .withParam("recommend_display_type", recommendDisplayType)
                .withParam("level", level)
                .withParam("enter_from", "reg_process")
                .open()
        } else {
            SmartRouter.buildRoute(this, "//ggl/home/app_home")
                .withParam("enter_from", "reg_process")
                .open()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
