/*
 * Forwards every IGameService call to an implementation that the service manager's impl() looks up
 * once. Each method first passes its arguments, this object, changeQuickRedirect and its own
 * integer index to PatchProxy.proxy. When the returned result reports isSupported, the method
 * stops there and the delegate is not called. For getRealGameId, it instead returns the proxied
 * result as a String. Otherwise the call reaches delegate with the same arguments.
 */
package com.dallaren.android.eb

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.biz.BookDetailEventParams
import com.dallaren.android.eb.logic.proto.Pb_Service

object GameServiceDelegate : IGameService {
    /**
     * Resolved when the object is initialized; the !! turns a missing implementation into a
     * NullPointerException on first use of GameServiceDelegate.
     */
    private val delegate: IGameService = IGameService::class.impl()!!

    override fun enterGame(
        book: Pb_Service.NewcomerPicBook,
        recommendData: Pb_Service.GetNewcomerRecommendPicbooksResponseData,
        eventParams: BookDetailEventParams,
        isTestGame: Boolean,
        missionOrder: Int,
        rightDays: Int
    ) {
        // isTestGame goes into the argument array as a Byte, 1 for true and 0 for false, while the
        // delegate still receives the original Boolean.
        if (PatchProxy.proxy(
                arrayOf(
                    book,
                    recommendData,
                    eventParams,
                    (if (isTestGame) 1 else 0).toByte(),
                    missionOrder,
                    rightDays
                ),
                this,
                changeQuickRedirect,
                false,
                492
            ).isSupported
        ) {
            return
        }
        delegate.enterGame(book, recommendData, eventParams, isTestGame, missionOrder, rightDays)
    }

    override fun enterGame(
        book: Pb_Service.PicBook,
        moduleInfo: Pb_Service.CourseModule,
        eventParams: BookDetailEventParams,
        isTestGame: Boolean,
        missionOrder: Int,
        rightDays: Int
    ) {
        // Same early exit as the other overload; the distinct index 494 tells the two overloads
        // apart.
        if (PatchProxy.proxy(
                arrayOf(book, moduleInfo, eventParams, (if (isTestGame) 1 else 0).toByte(), missionOrder, rightDays),
                this,
                changeQuickRedirect,
                false,
                494
            ).isSupported
        ) {
            return
        }
        delegate.enterGame(book, moduleInfo, eventParams, isTestGame, missionOrder, rightDays)
    }

    override fun getRealGameId(): String {
        // An empty array stands for the lack of arguments. A supported result that is not a String
        // makes the cast throw ClassCastException.
        val proxy = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 490)
        return if (proxy.isSupported) (proxy.result as String) else delegate.getRealGameId()
    }

    override fun miniGameInit() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                495
            ).isSupported
        ) {
            return
        }
        delegate.miniGameInit()
    }

    override fun preloadGame(gameId: String) {
        if (PatchProxy.proxy(arrayOf(gameId), this, changeQuickRedirect, false, 493).isSupported) {
            return
        }
        delegate.preloadGame(gameId)
    }

    override fun preloadGameResource(gameId: String, tosUrl: String) {
        if (PatchProxy.proxy(
                arrayOf(gameId, tosUrl),
                this,
                changeQuickRedirect,
                false,
                491
            ).isSupported
        ) {
            return
        }
        delegate.preloadGameResource(gameId, tosUrl)
    }

    /**
     * moduleType goes into the array as a boxed Int, unlike isTestGame in enterGame, which is
     * converted to a Byte first.
     */
    override fun testGame(gameId: String, zipUrl: String, moduleType: Int) {
        if (PatchProxy.proxy(
                arrayOf(gameId, zipUrl, moduleType),
                this,
                changeQuickRedirect,
                false,
                489
            ).isSupported
        ) {
            return
        }
        delegate.testGame(gameId, zipUrl, moduleType)
    }

    /**
     * Read by each method on every call and handed to PatchProxy.proxy as it is, including when
     * null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
