/*
 * Groups the scene values into one enum per main scene, and each constant implements Scene. For
 * every constant, subScene is its enum name and mainScene is a fixed string equal to its class
 * name. The scene value is rebuilt on each read through SceneFormatter.toFullName, so Publish.Post
 * reports "Publish.Post". The same constant name under different enums, such as Feed, yields
 * different full names.
 */
package com.tt.android.qualitystat.constants

object UserScene {

    /**
     * Renaming a constant changes the string it reports, because subScene comes from name.
     * ShortVideo here gives "Publish.ShortVideo", while User.ShortVideo gives "User.ShortVideo".
     */
    enum class Publish : Scene {
        Post, ShortVideo, Video, Question, Comment;

        /**
         * This is computed on every read rather than stored, so it always matches the current
         * mainScene and subScene.
         */
        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        /**
         * This is a literal and is not derived from the class name, so renaming the enum class
         * leaves the reported main scene unchanged.
         */
        override val mainScene: String
            get() = "Publish"
    }

    enum class Recharge : Scene {
        PaidLearnBuy, PaidLearnMember, Praise, Sponsor;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "Recharge"
    }

    enum class Account : Scene {
        Register, Login, Logout;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "Account"
    }

    enum class User : Scene {
        ShortVideo, All;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "User"
    }

    enum class Reaction : Scene {
        Digg, Repin, Follow;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "Reaction"
    }

    /**
     * Feed, Interest and Other also appear in ShortVideoChannel and MainChannel, and only
     * mainScene tells them apart, for example "XiguaChannel.Feed" versus "MainChannel.Feed".
     */
    enum class XiguaChannel : Scene {
        Feed, Interest, Other;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "XiguaChannel"
    }

    enum class Picture : Scene {
        /**
         * This enum has a single constant, so this main scene has exactly one full name,
         * "Picture.Load".
         */
        Load;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "Picture"
    }

    enum class ShortVideoChannel : Scene {
        Feed, Interest, Other;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "ShortVideoChannel"
    }

    enum class MainChannel : Scene {
        /**
         * MainChannel has six sub scenes, from Feed through Other, and each is reported as
         * "MainChannel." followed by the constant name.
         */
        Feed, Interest, Local, Wenda, Sports, Other;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "MainChannel"
    }

    enum class Search : Scene {
        MiddlePage, ResultPage;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "Search"
    }

    /**
     * This is the largest set of sub scenes, and AD is used as written, giving "Detail.AD".
     */
    enum class Detail : Scene {
        AD, Article, Learning, WendaList, Wenda, Video, ShortVideo, SearchResult, Comment, UGCList, UGC, Thumb, UserProfile, Browser, Other;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "Detail"
    }

    enum class Boot : Scene {
        /**
         * Coldstart has a lowercase s, and the reported full name keeps that case:
         * "Boot.Coldstart".
         */
        Coldstart;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "Boot"
    }

    /**
     * The full names here are "System.App", "System.Page" and "System.Event".
     */
    enum class System : Scene {
        App, Page, Event;

        override val scene: String
            get() = Scene.SceneFormatter.toFullName(this)
        override val subScene: String
            get() = this.name
        override val mainScene: String
            get() = "System"
    }
}
