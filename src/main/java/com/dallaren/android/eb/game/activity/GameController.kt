package com.dallaren.android.eb.game.activity

import android.view.ViewGroup
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONException
import org.json.JSONObject

/**
 * 控制器
 */
interface GameController {

    /**
     * 附加到界面中
     */
    fun attachView(group: ViewGroup)

    /**
     * 页面显示
     */
    fun onShow()

    /**
     * 页面获取焦点
     */
    fun onResume()

    /**
     * 失去焦点
     */
    fun onPause()

    /**
     * 页面停止
     */
    fun onStop()

    /**
     * 页面销毁
     */
    fun onDestroy()

    /**
     * 发送消息
     */
    fun postEvent(
        eventName: String,
        data: JSONObject? = null,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    )

    /**
     * 开始游戏
     *
     * @param book    绘本
     * @param module  课程模块
     * @param isReview 是否是复习卡片
     */
    @Throws(JSONException::class)
    fun startGame(book: Pb_Service.PicBook, module: Pb_Service.CourseModule, isReview: Boolean)
}
