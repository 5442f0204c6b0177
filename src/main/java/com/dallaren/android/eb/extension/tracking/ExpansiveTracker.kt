/*
 * Turns user actions on the expansive song and fun-record pages into analytics events. Each
 * function fills a fresh JSONObject with a fixed page_name, caller values and labels derived from
 * flags, then hands it with an event name to GGLTrackerManagerDelegator.onEvent. The functions
 * keep no state between calls, so they can be called in any order, and each call sends at most one
 * event. Several functions share an event name such as page_show, card_click or button_click, and
 * only page_name tells them apart.
 */
package com.dallaren.android.eb.extension.tracking

import android.text.TextUtils
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.selrirex.android.biz.PkgInfoApiDelegate
import com.selrirex.android.monitor.api.tracker.GGLTrackerManagerDelegator
import com.dallaren.android.eb.logic.proto.Pb_Service
import org.json.JSONObject

object ExpansiveTracker {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    //每页展示事件
    fun reportSonglistPageShow(brandName: String, blockName: String, labelId: String, labelName: String) {
        // All four strings are sent exactly as passed, with no null or empty checks.
        val params = JSONObject().apply {
            put("page_name", "expansive_songlist")
            put("brand_name", brandName)
            put("block_name", blockName)
            put("label_id", labelId)
            put("label_name", labelName)
        }
        // The safe call skips the report entirely when the delegator reference is null; the same
        // holds for every function below.
        GGLTrackerManagerDelegator?.onEvent("page_show", params)
    }


    //歌曲卡片点击事件
    fun reportSongCardClick(
        brand: Pb_Service.Brand?,
        songTopicSimple: Pb_Service.SongTopicSimple,
        song: Pb_Service.SongInTopic,
        position: Int
    ) {
        val params = JSONObject().apply {
            put("page_name", "expansive")
            // Unlike BlockTracker, a null brand is not replaced: org.json's put removes the key on
            // a null value, so brand_name is simply absent.
            put("brand_name", brand?.name)
            put("block_name", songTopicSimple.name)
            put("block_order", position)
            // Label id and name come from the topic's tag, not from the song, so every song in one
            // block reports the same label.
            put("label_id", songTopicSimple.tagId)
            put("card_name", "song")
            put("label_name", songTopicSimple.tagName)
            put("song_id", song.id)
            put("song_name", song.title)
        }
        GGLTrackerManagerDelegator?.onEvent("card_click", params)
    }


    //歌曲标签查看更多点击事件
    fun reportTipClick(brand: Pb_Service.Brand?, songTopicSimple: Pb_Service.SongTopicSimple, position: Int) {
        val params = JSONObject().apply {
            put("page_name", "expansive")
            put("brand_name", brand?.name)
            put("block_name", songTopicSimple.name)
            put("block_order", position)
            // tip_name is fixed to "more", because this event is only reported for the see-more
            // tip.
            put("tip_name", "more")
            put("label_id", songTopicSimple.tagId)
            put("label_name", songTopicSimple.tagName)
        }
        GGLTrackerManagerDelegator?.onEvent("tip_click", params)
    }


    //趣味跟读tab页选择点击事件
    fun reportFunRecordTabClick(type: Int) {
        val params = JSONObject().apply {
            put("page_name", "expansive_funrecord")
            // Only type 1 maps to the book tab; any other value, for example 0 or 2, is reported
            // as the song tab.
            put("tab_name", if (type == 1) "book_funrecord_tab" else "song_funrecord_tab")
        }
        GGLTrackerManagerDelegator?.onEvent("tab_click", params)
    }

    //趣味跟读页面展示事件
    fun reportFunRecordPageShow() {
        val params = JSONObject().apply {
            put("page_name", "expansive_funrecord")
        }
        GGLTrackerManagerDelegator?.onEvent("page_show", params)
    }

    //趣味跟读卡片点击事件
    fun reportFunRecordCardClick(record: Pb_Service.PGCFunnyRecord, position: Int) {
        val params = JSONObject().apply {
            put("page_name", "expansive_funrecord")
            // record.type is checked twice, so block_name and funrecord_type always agree: type 1
            // gives book_funrecord_card_list and book, and any other type gives the song pair.
            if (record.type == 1) {
                put("block_name", "book_funrecord_card_list")
            } else {
                put("block_name", "song_funrecord_card_list")
            }
            put("card_name", "funrecord")
            // This uses position_index where the song events use block_order, so the two cannot
            // share one position key.
            put("position_index", position)
            if (record.type == 1) {
                put("funrecord_type", "book")
            } else {
                put("funrecord_type", "song")
            }
            // These are passed through directly, so a null id or name drops the key, whereas
            // FunRecordCardTracker writes "null".
            put("funrecord_id", record.funnyRecordId)
            put("funrecord_name", record.name)
        }
        GGLTrackerManagerDelegator?.onEvent("card_click", params)
    }

    //列表播放暂停按钮点击事件
    fun reportPlayButtonClick(
        brandName: String,
        blockName: String,
        isPlaying: Boolean,
        labelId: String,
        labelName: String,
        songId: String,
        songName:String
    ) {
        val params = JSONObject().apply {
            put("page_name", "expansive_songlist_play")
            put("brand_name", brandName)
            put("block_name", blockName)
            // button_name follows the isPlaying argument as given: true is sent as "play" and
            // false as "pause".
            if (isPlaying)
                put("button_name", "play")
            else
                put("button_name", "pause")
            put("label_id", labelId)
            put("label_name", labelName)
            put("song_id", songId)
            put("song_name", songName)
        }
        GGLTrackerManagerDelegator?.onEvent("button_click", params)
    }


    //列表播放模式按钮点击事件
    fun reportPlaylistModeClick(isOrdered: Boolean) {
        val params = JSONObject().apply {
            put("page_name", "expansive_songlist_play")
            // true is sent as "in_order" and false as "repeat"; no other mode can be reported.
            if (isOrdered)
                put("button_name", "in_order")
            else
                put("button_name", "repeat")
        }
        GGLTrackerManagerDelegator?.onEvent("button_click", params)
    }


    //播放开始事件
    fun reportSongDetailPlay(
        labelId: String,
        labelName: String,
        songId: String,
        songName: String,
        enterType: String,
        from: String,
        preFrom:String,
        isFull: Boolean,
        isVipReadable:Boolean,
        blockId:String,
        blockTitle:String,
        blockOrder:Int
    ) {
        val params = JSONObject().apply {
            // TextUtils.isEmpty is true for both null and an empty string, so in either case the
            // enter_from key is left out rather than sent blank.
            if (!TextUtils.isEmpty(from)) {
                put("enter_from", from)
            }
            if (!TextUtils.isEmpty(preFrom)) {
                put("pre_enter_from", preFrom)
            }
            // Flags are sent as strings ("full_screen"/"short_screen", "1"/"0"), not as JSON
            // booleans.
            put("screen_status", if (isFull) "full_screen" else "short_screen")
            put("is_vip_readable", if (isVipReadable) "1" else "0")
            put("page_name", "song_detail")
            put("label_id", labelId)
            put("label_name", labelName)
            put("song_id", songId)
            put("song_name", songName)
            put("enter_type", enterType)
            // The home package and tab fields are read from PkgInfoApiDelegate at the moment of
            // the call, not taken from the caller.
            put("home_pkg_id", PkgInfoApiDelegate.getPkgId())
            put("home_pkg_name", PkgInfoApiDelegate.getPkgName())
            put("home_tab_id", PkgInfoApiDelegate.getTabId())
            put("home_tab_name", PkgInfoApiDelegate.getTabName())
            put("block_id",blockId)
            put("block_title",blockTitle)
            put("block_order",blockOrder)
        }
        GGLTrackerManagerDelegator?.onEvent("video_play", params)
    }


    //播放结束事件
    fun reportVideoStop(
        labelId: String,
        labelName: String,
        songId: String,
        songName: String,
        playTime: Int,
        watchTime: Int,
        totalTime: Int,
        isPlaylistPlay: Boolean,
        stopMethod: String,
        from: String,
        preFrom:String,
        isFull:Boolean,
        isVipReadable:Boolean,
        blockId:String,
        blockTitle:String,
        blockOrder:Int
    ) {
        val params = JSONObject().apply {
            if (!TextUtils.isEmpty(from)) {
                put("enter_from", from)
            }
            if (!TextUtils.isEmpty(preFrom)) {
                put("pre_enter_from", preFrom)
            }
            put("screen_status", if (isFull) "full_screen" else "short_screen")
            put("is_vip_readable", if (isVipReadable) "1" else "0")
            put("page_name", "song_detail")
            put("label_id", labelId)
            put("label_name", labelName)
            put("song_id", songId)
            put("song_name", songName)
            // Keys differ from parameter names here: watchTime is sent as stay_time. All three
            // numbers are forwarded unchanged.
            put("play_time", playTime)
            put("stay_time", watchTime)
            put("total_time", totalTime)
            put("stop_type", stopMethod)
            put("home_pkg_id", PkgInfoApiDelegate.getPkgId())
            put("home_pkg_name", PkgInfoApiDelegate.getPkgName())
            put("home_tab_id", PkgInfoApiDelegate.getTabId())
            put("home_tab_name", PkgInfoApiDelegate.getTabName())
            put("block_id",blockId)
            put("block_title",blockTitle)
            put("block_order",blockOrder)
            // is_valid_completed is taken from isPlaylistPlay, so true gives "1" and false gives
            // "0".
            put("is_valid_completed", if (isPlaylistPlay) "1" else "0")
        }
        GGLTrackerManagerDelegator?.onEvent("video_stop", params)
    }


    //播放中出现卡顿事件的次数
    fun reportVideoStalledCount(
        labelId: String,
        labelName: String,
        songId: String,
        songName: String,
        isPlaylistPlay: Boolean,
        stopMethod: String,
        from: String,
        preFrom:String,
        isVipReadable:Boolean,
        count:Int
    ) {
        // Compared with the stop event, this one has no screen_status, home package, tab or block
        // fields, but it adds count.
        val params = JSONObject().apply {
            if (!TextUtils.isEmpty(from)) {
                put("enter_from", from)
            }
            if (!TextUtils.isEmpty(preFrom)) {
                put("pre_enter_from", preFrom)
            }
            put("is_vip_readable", if (isVipReadable) "1" else "0")
            put("page_name", "song_detail")
            put("label_id", labelId)
            put("label_name", labelName)
            put("song_id", songId)
            put("song_name", songName)
            put("stop_type", stopMethod)
            put("count", count)
            put("is_valid_completed", if (isPlaylistPlay) "1" else "0")
        }
        GGLTrackerManagerDelegator?.onEvent("dev_video_stalled_count", params)
    }
}
