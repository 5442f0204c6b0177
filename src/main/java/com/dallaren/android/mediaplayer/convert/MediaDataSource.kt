/*
 * Supplies the video engine with a play URL for a fixed vid, ignoring apiVersion and passing any
 * params to MediaUrlBuilder.
 */
package com.dallaren.android.mediaplayer.convert

import com.ss.ttvideoengine.DataSource

class MediaDataSource(var vid: String) : DataSource {

    private val mediaApiParser: MediaUrlBuilder = MediaUrlBuilder()

    override fun apiForFetcher(params: Map<String, String>?, apiVersion: Int): String {
        return mediaApiParser.buildPlayUrl(vid, params)
    }

}
