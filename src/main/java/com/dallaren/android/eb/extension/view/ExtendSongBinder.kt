/*
 * Adds one Epoxy card for a song topic to the given controller, filling up to three song slots
 * from the topic's song list and wiring their clicks. Two local lambdas do the navigation.
 * gotoPlayer routes to the song player when the song's vipPermit is 1, and otherwise shows a
 * one-button TextDialog, or a toast when no context was passed. gotoTopicDetail routes to the
 * topic detail page. Every slot click and the fourth click navigate first and then report to
 * ExpansiveTracker, while visibility changes go to the optional BlockTracker and height callback.
 */
package com.dallaren.android.eb.extension.view

import android.app.Dialog
import android.content.Context
import com.airbnb.epoxy.EpoxyController
import com.bytedance.router.SmartRouter
import com.selrirex.android.standard.ui.ExToastUtil
import com.selrirex.android.standard.ui.dialog.TextDialog
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.tracking.BlockTracker
import com.dallaren.android.eb.extension.tracking.ExpansiveTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.safety.DialogSafetyGuard
import com.dallaren.android.ui.widget.dialog.CommonDialog
import com.dallaren.android.ui.widget.dialog.OnButtonClickListener

/** 添加扩展内容 - 单课内容
 *
 * @param [index] 表示单课下的第几个block，从0开始
 *
 */
fun addExtendSongs(controller: EpoxyController,
                   context: Context?,
                   brand: Pb_Service.Brand?,
                   index: Int,
                   songSimple: Pb_Service.SongTopicSimple,
                   blockTracker: BlockTracker?,
                   onBlockHeightChanged: ((height: Int) -> Unit)?) {
    val songs = songSimple.songs
    // Routing falls back to the app-wide context when the caller passes none, but the denial
    // dialog below is built only from the caller's own context.
    val localContext = context ?: AppConfigDelegate.getContext()

    // Only a vipPermit of exactly 1 opens the player; any other value, including 0, takes the
    // denial branch instead. The song's fields and the topic's id, name, tag id and tag name all
    // travel as route params.
    val gotoPlayer: (songInTopic: Pb_Service.SongInTopic) -> Unit = {
        if (it.vipPermit == 1) {
            val builder = SmartRouter.buildRoute(localContext, "//class/extension/song_player")
            builder.withParam("topic_id", songSimple.id)
            builder.withParam("topic_title", songSimple.name)
            builder.withParam("song_title", it.title)
            builder.withParam("video_vid", it.videoId)
            builder.withParam("vip_permit", it.vipPermit)
            builder.withParam("video_model", it.videoModel)
            builder.withParam("song_id", it.id)
            builder.withParam("is_vip", it.isVip)
            builder.withParam("video_duration", it.videoDuration)
            // A null brand is sent as the literal text "null" rather than being left out, so the
            // player always receives a brand_title param.
            builder.withParam("brand_title", brand?.name ?: "null")
            builder.withParam("label_id", songSimple.tagId)
            builder.withParam("label_name", songSimple.tagName)
            // enter_from is built from the topic name, so a topic named "Animals" gives
            // "expansive_Animals"; gotoTopicDetail sends the same value.
            builder.withParam("enter_from", "expansive_${songSimple.name}")
            builder.open()
        } else {
            // Without a caller context no dialog can be shown, so fall back to a toast
            val dialog = context?.let { dialogContext -> TextDialog(dialogContext).setTitleRes(R.string.da).setMessageRes(R.string.d_) }
            dialog?.setFirstButton(R.string.df, object : OnButtonClickListener {
                override fun onClick(dialog: CommonDialog, which: Int) {
                    DialogSafetyGuard.safeDismiss(dialog as Dialog)
                }
            })?.showDialog(false, false) ?: ExToastUtil.showToast("${localContext.resources.getString(R.string.da)}，${localContext.resources.getString(R.string.d_)}")
        }
    }
    // Sends only topic-level params and no song fields; every branch below binds it to the fourth
    // click.
    val gotoTopicDetail: () -> Unit = {
        val builder = SmartRouter.buildRoute(localContext, "//class/extension/song_topic_detail")
        builder.withParam("enter_from", "expansive_${songSimple.name}")
        builder.withParam("topic_id", songSimple.id)
        builder.withParam("topic_title", songSimple.name)
        builder.withParam("brand_title", brand?.name ?: "null")
        builder.withParam("label_id", songSimple.tagId)
        builder.withParam("label_name", songSimple.tagName)
        builder.open()
    }

    // The branch is chosen by song count. With more than three songs, forEachIndexed still visits
    // them all, but only indices 0 to 2 are bound, so the extra songs never appear. An empty list
    // matches no branch and adds nothing to the controller.
    if (songs.size >= 3) {
        // All three slot sizes are 0 here. The branches with fewer songs pass 4 for each slot that
        // has no song: with two songs the third slot gets 4, and with one song the second and
        // third slots get 4.
        ExtendSongItemViewModel_().footerText("eb_extend_impl_extend_song_$index").titleText(songSimple.name).sizeOne(0).sizeTwo(0).sizeThree(0)
                .let { itViewModel ->
                    songs.forEachIndexed() { i, it ->
                        if (i == 0) {
                            // Slot one takes the title through subtitleText and the poster URL
                            // through textOne. Slots two and three use captionText with textTwo
                            // and detailText with textThree in the same way.
                            itViewModel.subtitleText(it.title)
                                    .textOne(it.posterUrlV2)
                                    .flagOne(it.isVip)
                                    .onClickOne { _ ->
                                        gotoPlayer(it)
                                        // The listener navigates before it reports. index + 1
                                        // turns the 0-based block index into a 1-based position,
                                        // so block 0 is reported as 1.
                                        ExpansiveTracker.reportSongCardClick(brand, songSimple, it, index + 1)
                                    }
                        } else if (i == 1) {
                            itViewModel.captionText(it.title)
                                    .textTwo(it.posterUrlV2)
                                    .flagTwo(it.isVip)
                                    .onClickTwo { _ ->
                                        gotoPlayer(it)
                                        ExpansiveTracker.reportSongCardClick(brand, songSimple, it, index + 1)
                                    }
                        } else if (i == 2) {
                            itViewModel.detailText(it.title)
                                    .textThree(it.posterUrlV2)
                                    .flagThree(it.isVip)
                                    .onClickThree { _ ->
                                        gotoPlayer(it)
                                        ExpansiveTracker.reportSongCardClick(brand, songSimple, it, index + 1)
                                    }
                        }
                    }
                    // The fourth click opens the whole topic rather than a single song. It is set
                    // after the loop, so it is always bound whichever slots were filled.
                    itViewModel.onClickFour { _ ->
                        gotoTopicDetail()
                        ExpansiveTracker.reportTipClick(brand,songSimple,index+1)
                    }
                }
                .visibilityStateListener { _, view, state ->
                    blockTracker?.showBlockCard(state,brand,songSimple,index+1)
                    // Every visibility state change, not just the first show, passes the current
                    // view.height to the callback when one is given.
                    onBlockHeightChanged?.also { onBlockHeightChanged.invoke(view.height) }
                    // Only this three-song branch logs visibility changes; the two-song and
                    // one-song branches do the same tracking without logging.
                    LogDelegator.d("ExtendSongItemView", "onVisibilityStateChanged $state view.height:${view.height} ${brand?.name} ${songSimple.name}")
                }
                .addTo(controller)
    } else if (songs.size >= 2) {
        // With exactly two songs the loop binds indices 0 and 1. The third slot gets size 4, and
        // no onClickThree handler is set.
        ExtendSongItemViewModel_().footerText("eb_extend_impl_extend_song_$index").titleText(songSimple.name).sizeOne(0).sizeTwo(0).sizeThree(4)
                .let { itViewModel ->
                    songs.forEachIndexed() { i, it ->
                        if (i == 0) {
                            itViewModel.subtitleText(it.title)
                                    .textOne(it.posterUrlV2)
                                    .flagOne(it.isVip)
                                    .onClickOne { _ ->
                                        gotoPlayer(it)
                                        ExpansiveTracker.reportSongCardClick(brand, songSimple, it, index + 1)
                                    }
                        } else if (i == 1) {
                            itViewModel.captionText(it.title)
                                    .textTwo(it.posterUrlV2)
                                    .flagTwo(it.isVip)
                                    .onClickTwo { _ ->
                                        gotoPlayer(it)
                                        ExpansiveTracker.reportSongCardClick(brand, songSimple, it, index + 1)
                                    }
                        }
                    }
                    itViewModel.onClickFour { _ ->
                        gotoTopicDetail()
                        ExpansiveTracker.reportTipClick(brand,songSimple,index+1)
                    }
                }
                .visibilityStateListener { _, view, state ->
                    blockTracker?.showBlockCard(state,brand,songSimple,index+1)
                    onBlockHeightChanged?.also { onBlockHeightChanged.invoke(view.height) }
                }
                .addTo(controller)
    } else if (songs.size >= 1) {
        // With one song only slot one is bound, and slots two and three both get size 4.
        ExtendSongItemViewModel_().footerText("eb_extend_impl_extend_song_$index").titleText(songSimple.name).sizeOne(0).sizeTwo(4).sizeThree(4)
                .let { itViewModel ->
                    songs.forEachIndexed() { i, it ->
                        if (i == 0) {
                            itViewModel.subtitleText(it.title)
                                    .textOne(it.posterUrlV2)
                                    .flagOne(it.isVip)
                                    .onClickOne { _ ->
                                        gotoPlayer(it)
                                        ExpansiveTracker.reportSongCardClick(brand, songSimple, it, index + 1)
                                    }
                        }
                    }
                    itViewModel.onClickFour { _ ->
                        gotoTopicDetail()
                        ExpansiveTracker.reportTipClick(brand,songSimple,index+1)
                    }
                }
                .visibilityStateListener { _, view, state ->
                    blockTracker?.showBlockCard(state,brand,songSimple,index+1)
                    // Same as in the other branches: the tracker gets the 1-based position and the
                    // callback gets the height on each state change.
                    onBlockHeightChanged?.also { onBlockHeightChanged.invoke(view.height) }
                }
                .addTo(controller)
    }
}
