/*
 * Creates quality-reporting wrappers around StatFacade events for resource channels.
 * ResourceChannelReporter holds one parent event for resource use and two timed sub-steps, module
 * check and resource fetch, each created through StatFacade.startTimedEvent on first access. When
 * the channel is not one of the two course interaction channels, the parent is null and every
 * public method returns without reporting. Errors go to both the sub-step and the parent, and
 * finishGetResource also ends the parent, so it closes the whole flow. GeckoUpdateReporter does
 * the same for the lottie channel name from ChannelConfig and hands its three timed sub-steps to
 * callers.
 */
package com.dallaren.android.eb.store.api

import com.dallaren.quality.EventDescriptor
import com.dallaren.quality.StatFacade
import com.dallaren.quality.stat.ParamsBuilder
import com.dallaren.quality.stat.SceneStatusReporter

object GeckoReporterFactory {
    /**
     * Returns a fresh reporter on each call; nothing is cached per channel or resource.
     */
    fun createReporter(channelName: String, relativeURI: String): ResourceChannelReporter {
        return ResourceChannelReporter(channelName, relativeURI)
    }

    /**
     * Shared base that fixes the scene name for both event descriptors below; subclasses supply
     * the step and business names.
     */
    abstract class GeckoDownloaderBase : EventDescriptor {
        override fun getSceneName(): String {
            return "GeckoDownloader"
        }
    }

    class ResourceChannelReporter(channelName: String, relativeURI: String) {
        // Only the course interaction channels are reported; otherwise every call is a no-op
        private val channelStat =
            if (channelName == "er_course_interaction_assets"
                || channelName == "er_course_interaction"
            ) {
                StatFacade.createEvent(
                    ResourceChannelReporter.UseResourceReporter(),
                    ParamsBuilder.newBuilder().addParams(
                        mapOf(
                            "channel" to channelName,
                            "resource" to relativeURI
                        )
                    )
                )
            } else {
                null
            }
        /**
         * Lazy, so the sub-step's timed event is created only when the first start, finish or
         * error call for that step reaches it, and at most once per reporter.
         */
        private val checkModuleStat: Lazy<SceneStatusReporter> =
            lazy { StatFacade.startTimedEvent(channelStat, "CheckModuleUpdated") }
        private val getResourceStat: Lazy<SceneStatusReporter> =
            lazy { StatFacade.startTimedEvent(channelStat, "GetResource") }

        class UseResourceReporter : UseResourceReporterBase() {
            override fun getBizName(): String {
                return "EB"
            }
        }

        abstract class UseResourceReporterBase : GeckoDownloaderBase() {
            override fun getStepName(): String {
                return "UseResource"
            }
        }

        fun startReporting() {
            channelStat?.let { StatFacade.sendStart(it) }
        }

        fun startCheckModule() {
            channelStat?.let { StatFacade.sendStart(getCheckModuleStat()) }
        }

        fun finishCheckModule() {
            channelStat?.let { StatFacade.sendEnd(getCheckModuleStat()) }
        }

        /**
         * The same sub_err_tips map is attached to the step error and to the parent error, both
         * under the preload check error number; if startCheckModule never ran, this call is the
         * one that creates the step event.
         */
        fun reportCheckModuleError(subErrTips: String) {
            channelStat?.also { current ->
                val params = mapOf(
                    "sub_err_tips" to subErrTips
                )
                StatFacade.sendError(
                    getCheckModuleStat(),
                    EbQualityErrNo.GECKO_CHECK_PRELOAD_ERROR,
                    ParamsBuilder.newBuilder().addParams(params)
                )
                StatFacade.sendError(
                    current,
                    EbQualityErrNo.GECKO_CHECK_PRELOAD_ERROR,
                    ParamsBuilder.newBuilder().addParams(params)
                )
            }
        }

        fun startGetResource() {
            channelStat?.also { StatFacade.sendStart(getGetResourceStat()) }
        }

        fun finishGetResource() {
            // Ends the step before the parent; this is the only method in the class that ends the
            // parent event.
            channelStat?.also {
                StatFacade.sendEnd(getGetResourceStat())
                StatFacade.sendEnd(it)
            }
        }

        fun reportGetResourceError(subErrTips: String) {
            channelStat?.also { current ->
                val params = mapOf(
                    "sub_err_tips" to subErrTips
                )
                StatFacade.sendError(
                    getGetResourceStat(), EbQualityErrNo.GECKO_GET_RESOURCE_PATH_ERROR,
                    ParamsBuilder.newBuilder().addParams(params)
                )
                StatFacade.sendError(
                    current, EbQualityErrNo.GECKO_GET_RESOURCE_PATH_ERROR,
                    ParamsBuilder.newBuilder().addParams(params)
                )
            }
        }

        private fun getCheckModuleStat(): SceneStatusReporter {
            return checkModuleStat.value
        }

        private fun getGetResourceStat(): SceneStatusReporter {
            return getResourceStat.value
        }
    }

    /**
     * Reports download progress for one channel; reporter is null for any other channel name, e.g.
     * eb_rewards_audio under the default config.
     */
    class GeckoUpdateReporter(channelName: String) {
        // Only the lottie channel is reported
        @JvmField
        val reporter =
            if (channelName == ChannelConfig.getLottieChannelName()) {
                StatFacade.createEvent(
                    DownloadResourceReporter(),
                    ParamsBuilder.newBuilder()
                        .addParams(mapOf("channel" to channelName))
                )
            } else {
                null
            }

        /**
         * Each timed step is created on the first call to its public getter and reused afterwards,
         * so callers decide the order in which steps start.
         */
        private val checkVersionStat = lazy { StatFacade.startTimedEvent(reporter, "CheckVersion") }
        private val downloadStat = lazy { StatFacade.startTimedEvent(reporter, "Download") }
        private val applyStat = lazy { StatFacade.startTimedEvent(reporter, "Apply") }

        class DownloadResourceReporter : DownloadResourceReporterBase() {
            override fun getBizName(): String {
                return "EB"
            }
        }

        abstract class DownloadResourceReporterBase : GeckoDownloaderBase() {
            override fun getStepName(): String {
                return "DownloadResource"
            }
        }

        /**
         * Ends only the parent event; ending the three steps is left to the callers that hold
         * them.
         */
        fun finishReporting() {
            reporter?.also { StatFacade.sendEnd(it) }
        }

        fun getCheckVersionStat(): SceneStatusReporter = checkVersionStat.value

        fun getDownloadStat(): SceneStatusReporter = downloadStat.value

        fun getApplyStat(): SceneStatusReporter = applyStat.value
    }
}
