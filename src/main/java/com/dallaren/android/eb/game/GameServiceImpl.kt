/*
 * Routes picture-book and module data to the //game/main page and sets up the mini-game runtime.
 * testGame wraps a bare game id and zip URL in a minimal PicBook and hands it to the first
 * enterGame overload. The newcomer overload copies its fields into a PicBook before routing.
 * miniGameInit works in this order: it picks the server environment, fills AppInit, registers the
 * bridge classes and then initializes them, installs a new NetClient.client, moves cached book
 * resources to the new user directory, and last preloads the real game id. preloadGame and
 * preloadGameResource only forward to MiniGameManager and GamePreLoadManager.
 */
package com.dallaren.android.eb.game

import android.os.Looper
import com.bytedance.router.SmartRouter
import com.selrirex.android.biz.BookDetailEventParams
import com.melbelor.android.edu.env.api.EnvManagerDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.GameServiceDelegate
import com.dallaren.android.eb.IGameService
import com.dallaren.android.eb.game.activity.MiniGameUtils
import com.dallaren.android.eb.game.preload.CacheResourceInterceptor
import com.dallaren.android.eb.game.bridge.GameReadyBridge
import com.dallaren.android.eb.game.bridge.GameEndBridge
import com.dallaren.android.eb.game.bridge.GameExitBridge
import com.dallaren.android.eb.game.bridge.GameLevelEndBridge
import com.dallaren.android.eb.game.bridge.GameLevelMusicStartBridge
import com.dallaren.android.eb.game.bridge.GameLevelMusicEndBridge
import com.dallaren.android.eb.game.bridge.GamePauseBridge
import com.dallaren.android.eb.game.bridge.SentenceEndBridge
import com.dallaren.android.eb.game.bridge.GameChangeSentenceBridge
import com.dallaren.android.eb.game.bridge.GameShareBridge
import com.dallaren.android.eb.game.bridge.GameTrackerEventBridge
import com.dallaren.android.eb.game.bridge.GameNetFetchBridge
import com.dallaren.android.eb.game.bridge.GameGetSharedStorageBridge
import com.dallaren.android.eb.game.bridge.GameSetSharedStorageBridge
import com.dallaren.android.eb.game.bridge.GameGetSDKVersionBridge
import com.dallaren.android.eb.game.bridge.GameQualityBridge
import com.dallaren.android.eb.game.preload.FileUtil
import com.dallaren.android.eb.game.preload.GamePreLoadManager
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.ss.android.ey.eduminigame.bridge.GameBridgeManager
import com.ss.android.ey.eduminigame.bridge.common.CommonFetchBridge
import com.ss.android.ey.eduminigame.bridge.common.CommonUIBridge
import com.ss.android.ey.eduminigame.bridge.common.ContinuityBridge
import com.ss.android.ey.eduminigame.bridge.common.ImageBridge
import com.ss.android.ey.eduminigame.bridge.common.LifecycleBridge
import com.ss.android.ey.eduminigame.bridge.common.LogBridge
import com.ss.android.ey.eduminigame.init.AppInit
import com.ss.android.ey.eduminigame.init.DebugConfig
import com.ss.android.ey.eduminigame.init.ServerEnv
import com.ss.android.ey.eduminigame.init.ServerEnvHelper
import com.ss.android.ey.eduminigame.init.dependency.KeyValueTransformer
import com.ss.android.ey.eduminigame.init.dependency.interceptor.RetryInterceptor
import com.ss.android.ey.eduminigame.manager.MiniGameManager
import com.ss.android.ey.eduminigame.util.DebugHelper
import com.ss.android.socialbase.downloader.downloader.Downloader
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder
import com.tt.xs.miniapp.filetransfer.MiniAppUserDirTransferManager
import com.tt.xs.miniapp.net.NetClient
import com.tt.xs.miniapp.util.SandboxDirs
import com.tt.xs.miniapphost.MiniAppManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.io.File
import java.util.concurrent.TimeUnit

class GameServiceImpl : IGameService {

    override fun getRealGameId(): String {
        return MiniGameUtils.getRealGameId()
    }

    /**
     * Each call passes a new PreloadDownloadListener, which only logs the download events.
     */
    override fun preloadGame(gameId: String) {
        MiniGameManager.preloadGame(gameId, PreloadDownloadListener())
    }

    /**
     * Builds a PicBook with exactly one course module and one resource entry, both keyed by
     * gameId, so a game can be launched from just an id and a zip URL.
     */
    override fun testGame(gameId: String, zipUrl: String, moduleType: Int) {
        val bookInfo = Pb_Service.PicBook().apply {
            course = Pb_Service.Course().apply {
                modules = mutableListOf(Pb_Service.CourseModule().apply {
                    game = Pb_Service.Resource().apply {
                        resId = gameId
                    }
                    // Maps moduleType to the module key: 1 gives accompany, 3 gives listen, and 2
                    // or any other value falls back to follow.
                    key = when (moduleType) {
                        1 -> "accompany"
                        3 -> "listen"
                        else -> "follow"
                    }
                    this.moduleType = moduleType
                })
            }
            res = arrayListOf(Pb_Service.ResData().apply {
                this.zipUrlV2 = zipUrl
                this.resId = gameId
            })
        }

        // Uses fixed test event parameters, test_game true, mission order -1 and right days 0.
        // modules[0] is the single module built above.
        enterGame(
            bookInfo,
            bookInfo.course.modules[0],
            BookDetailEventParams("test", null, null, "test"),
            true,
            -1,
            0
        )
    }

    /**
     * Opens the //game/main route from the application context and passes each argument under its
     * own string key. Any renamed key must also change where the game page reads it.
     */
    override fun enterGame(
        book: Pb_Service.PicBook,
        moduleInfo: Pb_Service.CourseModule,
        eventParams: BookDetailEventParams,
        isTestGame: Boolean,
        missionOrder: Int,
        rightDays: Int
    ) {
        SmartRouter.buildRoute(AppConfigDelegate.application, "//game/main")
            .withParam("bookInfo",  book)
            .withParam("moduleInfo", moduleInfo)
            .withParam("book_detail_event_params", eventParams)
            .withParam("test_game", isTestGame)
            .withParam("mission_order", missionOrder)
            .withParam("right_days", rightDays)
            .open()
    }


    override fun enterGame(
        bookData:  Pb_Service.NewcomerPicBook,
        recommendData: Pb_Service.GetNewcomerRecommendPicbooksResponseData,
        eventParams: BookDetailEventParams,
        isTestGame: Boolean,
        missionOrder: Int,
        rightDays: Int
    ) {
        // moduleInfo is null when course or its modules list is null, or when the modules list is
        // empty.
        val moduleInfo: Pb_Service.CourseModule? = bookData.course?.let{ it.modules?.firstOrNull() }
        // Copies the newcomer book's fields into a PicBook so the game page receives the same
        // bookInfo type as from the other overload. studyStatus is set to 1 here rather than
        // copied.
        val picBook = Pb_Service.PicBook().also {
            it.id = bookData.id
            it.studyStatus = 1
            it.tags = bookData.tags
            it.title = bookData.title
            it.level = bookData.level
            it.type = bookData.type
            it.res = bookData.res
            it.course = bookData.course
        }
        // Uses the same route and keys as the other overload and adds recommend_data and
        // recommend_sign. moduleInfo may be null here.
        SmartRouter.buildRoute(AppConfigDelegate.application, "//game/main")
            .withParam("bookInfo", picBook)
            .withParam("moduleInfo", moduleInfo)
            .withParam("book_detail_event_params", eventParams)
            .withParam("test_game", isTestGame)
            .withParam("recommend_data", recommendData)
            .withParam("mission_order", missionOrder)
            .withParam("right_days", rightDays)
            .withParam("recommend_sign", bookData.readMissionSign)
            .open()
    }

    override fun miniGameInit() {
        // Runs only once per process
        if (MiniGameUtils.initialized.compareAndSet(false, true)) {
            //MINI-Game Init
            val env = when {
                // The admin flags are checked in order, so if both adminUseBoe and adminUsePPE are
                // true, BOE wins. If neither is set, the online environment is used.
                EnvManagerDelegator.adminUseBoe -> ServerEnv.IS_BOE
                EnvManagerDelegator.adminUsePPE -> ServerEnv.IS_PPE
                else -> ServerEnv.IS_ONLINE
            }
            LogDelegator.d("MiniGameInitTask", "serverEnv=$env")
            val application = AppConfigDelegate.application
            val initOption = DebugConfig(env, AppConfigDelegate.isAdminMode)
            // Both AppInit fields are filled before resetEnv and MiniAppManager.init run below.
            val urlGenerator: KeyValueTransformer = UrlGenerator()
            AppInit.urlGenerator = urlGenerator
            AppInit.initOption = initOption
            LogDelegator.d("MiniGameBase", "urlGenerator=$urlGenerator, initOption=$initOption")
            if (AppInit.urlGenerator == null) {
                DebugHelper.reportError("MiniGameApplicationInit.initInMainProcess UrlGenerator CAN NOT be null")
            }
            if (AppInit.initOption == null) {
                DebugHelper.reportError("MiniGameApplicationInit.initInMainProcess initOption CAN NOT be null")
            }
            LogDelegator.d("MiniGameBase", "resetEnv")
            // The second argument is false only for BOE and true for PPE and online.
            ServerEnvHelper.resetEnv(initOption.debugEnv, initOption.serverEnv != ServerEnv.IS_BOE)
            MiniAppManager.init(application, AppInit.AppbrandInitializer())

            // Default bridges, then any extra ones
            GameBridgeManager.registeredClasses.add(CommonFetchBridge::class.java)
            GameBridgeManager.registeredClasses.add(ImageBridge::class.java)
            GameBridgeManager.registeredClasses.add(ContinuityBridge::class.java)
            GameBridgeManager.registeredClasses.add(CommonUIBridge::class.java)
            GameBridgeManager.registeredClasses.add(LogBridge::class.java)
            GameBridgeManager.registeredClasses.add(LifecycleBridge::class.java)
            // linkedSetOf iterates in the listed order, so addAll adds these game bridges in
            // exactly that order after the six common ones.
            GameBridgeManager.registeredClasses.addAll(linkedSetOf(
                GameReadyBridge::class.java,
                GameEndBridge::class.java,
                GameExitBridge::class.java,
                GameLevelEndBridge::class.java,
                GameLevelMusicStartBridge::class.java,
                GameLevelMusicEndBridge::class.java,
                GamePauseBridge::class.java,
                SentenceEndBridge::class.java,
                GameChangeSentenceBridge::class.java,
                GameShareBridge::class.java,
                GameTrackerEventBridge::class.java,
                GameNetFetchBridge::class.java,
                GameGetSharedStorageBridge::class.java,
                GameSetSharedStorageBridge::class.java,
                GameGetSDKVersionBridge::class.java,
                GameQualityBridge::class.java
            ))
            // Called after every add above, so all six common bridges and sixteen game bridges are
            // already in registeredClasses when it runs.
            GameBridgeManager.initialize()

            // OkHttp runs application interceptors in the order they are added, so
            // CacheResourceInterceptor sees each request before RetryInterceptor does.
            val interceptors = mutableListOf<Interceptor>(CacheResourceInterceptor(), RetryInterceptor(3))
            // The client reuses NetClient's existing dispatcher. It allows 60000 ms (60 s) each
            // for connect, write and read, and speaks only HTTP/1.1.
            val builder = OkHttpClient.Builder().dispatcher(NetClient.getDispatcher())
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .protocols(listOf(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
            builder.interceptors().addAll(interceptors)
            NetClient.client = builder.build()

            //GamePreLoadManager Init
            Downloader.init(DownloaderBuilder(AppConfigDelegate.context))

            // Carry cached book resources over from the old user dir to the new one
            val isUseNewUserDirPath = MiniAppUserDirTransferManager.Holder.instance
                .isUseNewUserDirPath(MiniGameUtils.getRealGameId())
            // Both directories are keyed by the real game id, the same id that is preloaded at the
            // end of this method.
            val newDir = SandboxDirs.getNewUserDir(AppConfigDelegate.context, MiniGameUtils.getRealGameId())
            val oldDir = SandboxDirs.getOldUserDir(AppConfigDelegate.context, MiniGameUtils.getRealGameId())
            LogDelegator.d(
                "GamePreLoadManager",
                "isUseNewUserDirPath=$isUseNewUserDirPath, newDir=$newDir, oldDir=$oldDir, thread=" +
                        (Thread.currentThread() == Looper.getMainLooper().thread)
            )
            val oldCacheDir = File(oldDir, "bookres")
            LogDelegator.d("GamePreLoadManager", "oldCacheDir=${oldCacheDir.exists()}")
            // The copy runs only when the old bookres path exists and is a directory. If there is
            // no old cache, nothing is copied and no error is raised.
            if (oldCacheDir.exists() && oldCacheDir.isDirectory) {
                FileUtil.copy(oldCacheDir, File(newDir, "bookres"))
            }
            oldCacheDir.deleteOnExit()

            //预加载
            GameServiceDelegate.preloadGame(MiniGameUtils.getRealGameId())
        }
    }

    /**
     * Downloads the resources for gameId from tosUrl through GamePreLoadManager. This is separate
     * from the MiniGameManager package preload.
     */
    override fun preloadGameResource(gameId: String, tosUrl: String) {
        GamePreLoadManager.startDownload(gameId, tosUrl)
    }


}
