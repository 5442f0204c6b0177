/*
 * Builds one row of song cards for a homepage module and expects child views with ids title and tg
 * to exist already. setSongList clears the tg container, then adds a fixed-width SongItemView for
 * each song among the first rowCount items. Tapping a card either opens the song player route and
 * sends a click event, or shows a dialog when vipPermit is not 1. The block order set by
 * setBlockOrder is read when a card is tapped, not when the list is built.
 */
package com.dallaren.android.eb.homepage.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bytedance.router.SmartRouter
import com.selrirex.android.common.ui.util.ScaleUtil
import com.selrirex.android.common.ui.util.ScreenUtil
import com.selrirex.android.monitor.api.tracker.gGLTrackerManagerDelegator
import com.selrirex.android.standard.ui.dialog.TextDialog
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener
import com.dallaren.android.eb.homepage.main.view.titlebar.HomePageItemTitle
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.extension.throttleClick
import org.json.JSONObject

class SongView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Block position of this module on the page, passed as is to the route and plus one to the
     * tracker.
     */
    private var order: Int = 0

    fun setTitle(titleStr: String) {
        findViewById<HomePageItemTitle>(R.id.title).setTitle(titleStr)
    }

    /**
     * Can be called again, because the cards from earlier calls are removed first and so never
     * pile up.
     */
    fun setSongList(module: Pb_Service.HomePageModule) {
        findViewById<LinearLayout>(R.id.tg).removeAllViews()
        // The row shows one card fewer than ScreenUtil.columnCount, so a count of 4 gives 3 cards.
        val rowCount = ScreenUtil.columnCount - 1
        // Screen width minus 32dp outer padding and a 12dp gap between neighbouring items
        val dimen = ScreenUtil.screenWidth -
                (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 32) + 0.5f).toInt() -
                (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 12) + 0.5f).toInt() * (rowCount - 1)
        // Example: width 1080px, density 3 and scale 1 with rowCount 3 give 1080 - 96 - 36*2 =
        // 912, so each card is 304px wide.
        val itemWidth = dimen / rowCount
        // position is the index in module.items, so an item without a song still uses up a slot
        // and a position_index number.
        module.items.forEachIndexed { position, it ->
            if (position >= rowCount) {
                return@forEachIndexed
            }
            // An item whose song is null adds no card.
            it.song?.let { song ->
                SongItemView(context).apply {
                    // A 6dp margin on each side puts 12dp between neighbouring cards, which
                    // matches the gap width subtracted above.
                    val lp = LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT).apply {
                        marginStart = (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt()
                        marginEnd = (ScaleUtil.getScale() * (AppConfigDelegate.getContext().resources.displayMetrics.density * 6) + 0.5f).toInt()
                    }
                    layoutParams = lp
                    setTip(song.title)
                    setLabel(song.isVip)
                    loadImgFromNet(song.posterUrl)

                    throttleClick {
                        // Only a vipPermit of exactly 1 opens the player; any other value,
                        // including 0, shows the dialog in the else branch.
                        if (song.vipPermit == 1) {
                            SmartRouter.buildRoute(
                                context,
                                "//class/extension/song_player"
                            )
                                .withParam("topic_id", song.topicId)
                                .withParam("topic_title", song.songTopicTitle)
                                .withParam("song_title", song.title)
                                .withParam("video_vid", song.videoId)
                                .withParam("video_model", song.videoModel)
                                .withParam("song_id", song.id)
                                .withParam("brand_title", song.brandTitle)
                                .withParam("label_id", song.tagId)
                                .withParam("label_name", song.tagName)
                                .withParam("is_vip", song.isVip)
                                .withParam("vip_permit", song.vipPermit)
                                .withParam("video_duration", song.videoDuration)
                                .withParam("block_id", module.id)
                                .withParam("block_title", module.title)
                                .withParam("block_order", order)
                                .withParam("enter_from", "home_song")
                                .open()

                            // The click event is sent only when the tracker delegate is non-null,
                            // while the route opens either way; block_order and position_index
                            // here are one-based.
                            gGLTrackerManagerDelegator?.let { tracker ->
                                val params = JSONObject(HomepageTracker.commonParams)
                                params.put("page_name", "home")
                                params.put("block_name", "song")
                                params.put("block_id", module.id)
                                params.put("block_title", module.title)
                                params.put("block_order", order + 1)
                                params.put("position_index", position + 1)
                                params.put("song_id", song.id)
                                params.put("song_name", song.title)
                                params.put("label_id", song.tagId)
                                params.put("label_name", song.tagName)
                                params.put("video_cover_name", "song_play")
                                params.put("is_vip_readable", if (song.isVip) 1 else 0)
                                tracker.onEvent("video_cover_click", params)
                            }
                        } else {
                            // Shows a title and a message from resources, with one button that
                            // dismisses the dialog through DialogSafetyGuard.
                            TextDialog(context)
                                .setTitleRes(R.string.d5)
                                .setMessageRes(R.string.d4)
                                .setFirstButton(R.string.k7, OnButtonClickListener { dialog, _ ->
                                    DialogSafetyGuard.safeDismiss(dialog)
                                })
                                .showDialog(false, false)
                        }
                    }
                    // this is the SongItemView being set up, and cards are added to the tg
                    // container in item order.
                    this@SongView.findViewById<LinearLayout>(R.id.tg).addView(
                        this
                    )
                }
            }

        }

    }

    /**
     * Title taps run the callback through a throttled click handler, and a null callback makes
     * taps do nothing.
     */
    fun onClick(callback: (() -> Unit)?) {
        findViewById<HomePageItemTitle>(R.id.title).throttleClick {
            callback?.invoke()
        }

    }

    /**
     * Call this before cards can be tapped; the click lambdas read order at tap time, so a later
     * call changes what cards built earlier send.
     */
    fun setBlockOrder(blockOrder: Int) {
        this.order = blockOrder
    }

}
