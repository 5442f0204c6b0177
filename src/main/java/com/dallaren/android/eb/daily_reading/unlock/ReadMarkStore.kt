/*
 * Keeps per-student, per-book boolean marks in the local store API, keyed by prefix, student id
 * and book id joined without separators.
 */
package com.dallaren.android.eb.daily_reading.unlock

import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.store.api.ILocalStoreApi

object ReadMarkStore {
    @JvmField
    var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

    /**
     * Without separators, ids 1 and 23 give the same key as 12 and 3. If no store service is
     * found, it returns true.
     */
    fun isBookMarked(studentId: Int, bookId: Int, prefix: String): Boolean {
        val markKey = "$prefix$studentId$bookId"
        return impl(ILocalStoreApi::class)?.getBoolean(
            "eb_daily_read_book_mark",
            markKey,
            false,
            true
        ) ?: true
    }

    fun saveUnlockMark(studentId: Int, bookId: Int, prefix: String) {
        val markKey = "$prefix$studentId$bookId"
        impl(ILocalStoreApi::class)
            ?.save("eb_daily_unlock_book_mark", markKey, true, true)
    }
}
