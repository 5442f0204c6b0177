/*
 * Reads the record from the launch intent and shows its name, then loads its video id into a
 * player that starts at once, is paused in every onPause and destroyed in onDestroy.
 */
package com.dallaren.android.eb.homepage.main.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.media.config.PlayerConfig
import com.dallaren.android.eb.media.player.EyVideoPlayer
import com.dallaren.android.ui.extension.throttleClick
import com.selrirex.android.standard.ui.base.BaseActivity

/**
 * A user's recorded work from the home feed's funny records (//ugc_work_detail, extra
 * "ugc_record_info"): its name over its video, which plays from the start. Without a record the
 * page closes.
 */
class UgcWorkDetailActivity : BaseActivity() {

    /**
     * Stays null when onCreate finishes early without a record, so the lifecycle callbacks reach
     * it only through safe calls.
     */
    private var player: EyVideoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ugc_work_detail)
        // A missing extra and one of another type both give null here, and both close the page.
        val record = intent.getSerializableExtra("ugc_record_info") as? Pb_Service.ModuleItemRecord
        if (record == null) {
            finish()
            // Returning keeps onCreate from touching the views or building a player after
            // finish().
            return
        }
        findViewById<TextView>(R.id.ugc_work_title).text = record.displayName
        findViewById<View>(R.id.ugc_work_back).throttleClick { finish() }
        player = EyVideoPlayer(findViewById(R.id.ugc_work_video), PlayerConfig(AppConfigDelegate.isUseBoe)).apply {
            loadVideo(record.videoId)
            play()
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.destroy()
    }
}
