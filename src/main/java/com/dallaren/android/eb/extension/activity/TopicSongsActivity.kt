/*
 * Shows a topic's song page. onCreate inflates the layout, wires the title bar's back button to
 * close the screen, shows the title passed in the intent and sizes a status bar spacer. onStart
 * reports a page-show event built from four intent extras, and onResume may show a praise dialog.
 */
package com.dallaren.android.eb.extension.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.selrirex.android.biz.praise.PraiseFlagBit
import com.selrirex.android.standard.ui.base.BaseActivity
import com.selrirex.android.standard.ui.titlebar.EgglCommonTitleBar
import com.dallaren.android.eb.R
import com.dallaren.android.eb.extension.tracking.ExpansiveTracker
import com.bytedance.minddance.android.common.screen.ScreenUtils

class TopicSongsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bo)
        immersiveStatusBar()
        // 设置标题栏
        findViewById<EgglCommonTitleBar>(R.id.a6n).setBackClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        val title = intent.getStringExtra("topic_title")
        // The title bar keeps its layout title when the extra is missing or empty.
        if (!TextUtils.isEmpty(title)) {
            findViewById<EgglCommonTitleBar>(R.id.a6n).setTitle(title)
        }
        // Sets the a4k view to the device's status bar height so the content below sits clear of
        // it.
        val statusbarHeight = ScreenUtils.getStatusBarHeight(this)
        val statusbarView = findViewById<TextView>(R.id.a4k)
        val params = statusbarView.layoutParams
        params.height = statusbarHeight
        statusbarView.layoutParams = params
    }

    override fun onStart() {
        super.onStart()
        // Missing extras are sent as the literal text "null", so the event always carries four
        // strings.
        val brandTitle = intent.getStringExtra("brand_title") ?: "null"
        val topicTitle = intent.getStringExtra("topic_title") ?: "null"
        val labelId = intent.getStringExtra("label_id") ?: "null"
        val labelName = intent.getStringExtra("label_name") ?: "null"
        ExpansiveTracker.reportSonglistPageShow(brandTitle, topicTitle, labelId, labelName)
    }

    override fun onResume() {
        super.onResume()
        if (PraiseFlagBit.getAndClearFlagMap("video_play")) {
            postDelayAction(500) {
                showPraiseDialog("video_play")
            }
        }
    }
}
