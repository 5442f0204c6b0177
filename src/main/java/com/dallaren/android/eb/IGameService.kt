/*
 * Declares the game operations that GameServiceDelegate forwards; extending IService lets the
 * service manager's impl() find an implementation by this interface type. The NewcomerPicBook
 * overload of enterGame has defaults: not a test game, missionOrder -1, rightDays 0. The PicBook
 * overload requires every argument.
 */
package com.dallaren.android.eb

import com.bytedance.news.common.service.manager.IService
import com.selrirex.android.biz.BookDetailEventParams
import com.dallaren.android.eb.logic.proto.Pb_Service

interface IGameService : IService {
    fun enterGame(book: Pb_Service.NewcomerPicBook, recommendData: Pb_Service.GetNewcomerRecommendPicbooksResponseData, eventParams: BookDetailEventParams, isTestGame: Boolean = false, missionOrder: Int = -1, rightDays: Int = 0)

    fun enterGame(book: Pb_Service.PicBook, moduleInfo: Pb_Service.CourseModule, eventParams: BookDetailEventParams, isTestGame: Boolean, missionOrder: Int, rightDays: Int)

    fun getRealGameId(): String

    fun miniGameInit()

    fun preloadGame(gameId: String)

    fun preloadGameResource(gameId: String, tosUrl: String)

    fun testGame(gameId: String, zipUrl: String, moduleType: Int)
}
