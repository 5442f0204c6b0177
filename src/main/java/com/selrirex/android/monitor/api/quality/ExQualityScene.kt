/*
 * Groups quality-stat scenes that implement the library's Scene interface, each pairing a fixed
 * main scene with a sub-scene name. Two enums cover core flows and list screens. WebViewScene is a
 * class, so callers can create scenes beyond its one predefined white-screen instance. In every
 * type the full scene name comes from Scene.SceneFormatter.toFullName, which is applied to the
 * instance itself.
 */
package com.selrirex.android.monitor.api.quality

import com.tt.android.qualitystat.constants.Scene

object ExQualityScene {

    /**
     * Core flows under the main scene "Core"; each constant's sub-scene is the string passed to
     * its constructor, so HOME has the subScene "Home".
     */
    enum class CoreScene(private var subSceneName: String): Scene {

        HOME("Home"),
        RECENT_PUBLICCOURSE_LIST("RecentPublicCourseList"),
        HISTORY_PUBLICCOURSE_LIST("HistoryPublicCourseList"),
        MAJOR_COURSE_LIST("MajorCourseList"),
        PICTURE_BOOK_LIST("PictureBookList"),
        MINOR_COURSE_LIST("MinorCourseList"),
        PICTURE_BOOKRECORD_UPLOAD("PictureBookRecordUpload"),
        BOOKING_PLULICCOURSE("BookingPublicCourse"),
        PRACTICE_CENTER_WORD_LIST("TraingCenterWordList"),
        PRACTICE_CENTER_DIALOG_LIST("TraingCenterWordDialogueList"),
        PRACTICE_CENTER_WORD_UPLOAD("TraingCenterWordUpload"),

        PRACTICE_CENTER_DIALOG_UPLOAD("TraingCenterDialogueUpload")

        ;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)

        override val subScene: String
            get() = subSceneName

        override val mainScene: String
            get() = "Core"

    }

    /**
     * Unlike the enums, this class can be built with any sub-scene name, always under the main
     * scene "WebView".
     */
    class WebViewScene(private var subSceneName: String): Scene {
        companion object {
            /**
             * A shared predefined instance whose subScene is "WhiteScreen".
             */
            val whiteScreen = WebViewScene("WhiteScreen")
        }

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)

        override val subScene: String
            get() = subSceneName

        override val mainScene: String
            get() = "WebView"

    }

    /**
     * List screens under the main scene "List". Inside ExQualityScene an unqualified List refers
     * to this enum, not to kotlin.collections.List. Sub-scene strings are snake_case, so
     * PRACTICE_WORD_LIST maps to "training_wordslist".
     */
    enum class List(private var subSceneName: String) : Scene {

        /**
         * 大课列表
         */
        MAJOR_LIST("major_list"),

        /**
         * 小课列表
         */
        MINOR_LIST("minor_list"),

        /**
         * 最近公开课列表
         */
        RECENT_PUBLIC_LIST("recent_public_list"),

        /**
         * 历史公开课列表
         */
        HISTORY_PUBLIC_LIST("history_public_list"),

        /**
         * 绘本列表
         */
        PICTURE_BOOK_LIST("picture_book_list"),

        /**
         * 首页列表
         */
        HOME_LIST("home_list"),

        /**
         * 单词练习中心列表
         */
        PRACTICE_WORD_LIST("training_wordslist"),

        /**
         * 对话练习中心列表
         */
        PRACTICE_DIALOGUE_LIST("training_dialoguelist");

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)

        override val subScene: String
            get() = subSceneName

        override val mainScene: String
            get() = "List"

    }
}
