/*
 * Decides which guides the daily-reading page should show at a given position and collects their
 * codes in guideList, which the caller owns together with the isTabGuide flag. The first-entry
 * checks run only while fragment.isGuideCheckPending is set, and they can set isTabGuide, which
 * stops every later check. The later checks use ReadMarkStore marks, keyed by book level, phase
 * and id, to add code 4 for a locked card after an unmarked, read book, or code 5 for an unlocked,
 * unmarked book. The first-entry path saves an unlock mark, so a later run finds that book marked.
 */
package com.dallaren.android.eb.daily_reading

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import com.dallaren.android.eb.daily_reading.unlock.ReadMarkStore
import com.dallaren.android.eb.store.api.ILocalStoreApi
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import kotlin.jvm.internal.Ref

/**
 * isTabGuide is a Ref.BooleanRef so that setting it here is visible to the caller after invoke
 * returns.
 */
class JudgeGuideAction(
    val fragment: DailyReadingFragment,
    val position: Int,
    val guideList: MutableList<Int>,
    val isTabGuide: Ref.BooleanRef
) : Function1<DailyReadingPageState, Unit> {
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(p1: DailyReadingPageState) {
        if (PatchProxy.proxy(arrayOf(p1), this, changeQuickRedirect, false, 728).isSupported) {
            return
        }
        // A null userInteraction data skips all first-entry checks, even while the guide check is
        // pending.
        if (fragment.isGuideCheckPending) {
            val data = p1.userInteraction?.data
            data?.let {
                LogDelegator.d("DailyReadingFragment", "userInteraction get=${it.toJSONString()}")
                // Code 1 needs first entry into the tab, a valid position and an unlocked mission.
                // It then saves the book's unlock mark, with -1 and an empty id standing for
                // missing fields, and sets isTabGuide.
                if (it.isFirstEnterDailyMissionTab && p1.dailyData.size > 0 && position < p1.dailyData.size) {
                    if (p1.dailyData[position].mission?.isLock == false) {
                        guideList.add(1)
                        val data = p1.dailyData[position].missionPicBook
                        ReadMarkStore.saveUnlockMark(
                            data?.level ?: -1,
                            data?.phase ?: -1,
                            data?.id ?: ""
                        )
                        isTabGuide.apply {
                            element = true
                        }
                    }
                }
                // The module guide applies only when the tab guide was not chosen and this book's
                // studyStatus is 2. Phase 1 of the user's current mission gives code 3, any other
                // phase gives code 2, and no current mission adds nothing.
                if (it.isFirstEnterDailyMissionModule && !isTabGuide.element && p1.dailyData.size ?: 0 > 0 && position < p1.dailyData.size ?: 0) {
                    if (p1.dailyData[position].missionPicBook?.studyStatus == 2) {
                        p1.userCurrMission?.curr?.let {
                            if (it.phase == 1) {
                                guideList.add(3)
                            } else {
                                guideList.add(2)
                            }
                        }
                    }
                }
            }

        }
        // Once isTabGuide is true, the mark-based guides are skipped, including on later calls
        // that reuse the same BooleanRef.
        if (isTabGuide.element) {
            return
        }
        if (p1.dailyData?.size ?: 0 > 0 && position < p1.dailyData?.size ?: 0) {
            // For a locked card the previous card is checked: if its book has no mark and its
            // studyStatus is above 2, code 4 is added, and position 0 has no previous card to
            // check.
            if (p1.dailyData[position].mission?.isLock == true) {
                if (position > 0) {
                    val data = p1.dailyData[position - 1].missionPicBook
                    val isBookMarked = ReadMarkStore.isBookMarked(
                        data?.level ?: -1,
                        data?.phase ?: -1,
                        data?.id ?: ""
                    )
                    if (!isBookMarked) {
                        if (p1.dailyData[position - 1].missionPicBook?.studyStatus ?: 0 > 2) {
                            LogDelegator.d("DailyReadingFragment", "has read judge ok!")
                            guideList.add(4)
                        }
                    }
                }
            }
            if (p1.dailyData[position].mission?.isLock == false) {
                val register = ReadMarkStore
                val data = p1.dailyData[position].missionPicBook
                val level = data?.level ?: -1
                val phase = p1.dailyData?.get(position)?.missionPicBook?.phase ?: -1
                val id = p1.dailyData?.get(position)?.missionPicBook?.id ?: ""
                // The mark key is id followed by level and phase, so id "abc" with level 3 and
                // phase 1 gives "abc31".
                val proxyResult = PatchProxy.proxy(
                    arrayOf<Any>(level, phase, id), register, ReadMarkStore.changeQuickRedirect, false, 770
                )
                val isBookMarked = if (proxyResult.isSupported) {
                    proxyResult.result as Boolean
                } else {
                    // Mark stored per book id, level and phase; counts as marked when the store is unavailable
                    impl(ILocalStoreApi::class)?.getBoolean(
                        "eb_daily_unlock_book_mark",
                        id + level.toString() + phase.toString(),
                        false,
                        true
                    ) ?: true
                }
                // Code 5 needs an unlocked, unmarked book whose studyStatus is known and at most
                // 2, so a null studyStatus adds nothing.
                if (!isBookMarked) {
                    if (p1.dailyData[position].missionPicBook?.studyStatus?.let { it <= 2 } == true) {
                        guideList.add(5)
                    }
                }
            }
        }
    }

}
