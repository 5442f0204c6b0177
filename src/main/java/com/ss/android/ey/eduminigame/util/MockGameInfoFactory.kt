/*
 * Builds a local mock game payload for a given game id, with two players and a test room. Each
 * call creates a new object tree: gameInfo holds a players array and roomInfo. A JSON error during
 * building is rethrown as an unchecked runtime exception, so callers need no checked handling.
 */
package com.ss.android.ey.eduminigame.util

import android.util.AndroidRuntimeException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * FileName: MockGameInfoFactory.
 * Description: 本地mock数据.
 */
object MockGameInfoFactory {
    fun buildGameInfo(gameId: String): JSONObject {
        val root = JSONObject()
        val gameInfo = JSONObject()
        val players = JSONArray()
        val user1 = JSONObject()
        val user2 = JSONObject()
        val roomInfo = JSONObject()
        try {
            // The id and nickname come from the current time, plus one for the second player so the
            // two players stay distinct. Gender is 1 on an even millisecond
            // and 0 otherwise.
            user1.put("id", System.currentTimeMillis().toString())
                .put("nickName", "nick-" + System.currentTimeMillis().toString())
                .put("avatarUrl", "https://sso.vendor.example/static/account/img/avatar.png")
                .put("gender", if (System.currentTimeMillis() % 2L == 0L) 1 else 0)
            user2.put("id", (System.currentTimeMillis() + 1L).toString())
                .put("nickName", "nick-" + (System.currentTimeMillis() + 1L).toString())
                .put("avatarUrl", "https://sso.vendor.example/static/account/img/avatar.png")
                .put("gender", if (System.currentTimeMillis() % 2L == 0L) 1 else 0)
            // The room carries the caller's gameId unchanged, a fixed room number and isTest set
            // to true.
            roomInfo.put("gameId", gameId).put("roomNumber", "989435").put("isTest", true)
            val user1CombineInfo = JSONObject()
            user1CombineInfo.put("userInfo", user1).put("rtcId", 0)
            val user2CombineInfo = JSONObject()
            user2CombineInfo.put("userInfo", user2).put("rtcId", 1)
            // Each player wraps its userInfo with an rtcId equal to its array index: 0 for the
            // first player and 1 for the second.
            players.put(0, user1CombineInfo).put(1, user2CombineInfo)
            gameInfo.put("players", players)
            gameInfo.put("roomInfo", roomInfo)
            root.put("gameInfo", gameInfo)
        } catch (e: JSONException) {
            e.printStackTrace()
            // The rethrown message includes the original exception's cause.
            throw AndroidRuntimeException("BUG ${e.cause}")
        }
        return root
    }
}
