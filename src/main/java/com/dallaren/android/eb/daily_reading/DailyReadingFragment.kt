package com.dallaren.android.eb.daily_reading

import android.animation.Animator
import android.view.View
import android.view.animation.PathInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.selrirex.android.biz.RouterImageCache
import com.selrirex.android.standard.ui.extension.showToast
import com.dallaren.android.eb.R
import com.dallaren.android.eb.daily_reading.model.DailyReadMission
import com.dallaren.android.eb.daily_reading.state.DailyReadingPageState
import com.dallaren.android.eb.daily_reading.tracker.DailyReadTracker
import com.dallaren.android.json.toJSONString
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.ui.anim.SequenceBuilder
import com.dallaren.android.ui.lottie.PrekLottieAnimationView
import kotlin.reflect.KClass

class DailyReadingFragment : Fragment(), MvRxView {

    private val viewModel: DailyReadingPageViewModel by lifecycleAwareLazy(
        this,
        ViewModelProvider(
            this,
            DailyReadingPageViewModel::class,
            ViewModelKeyFactory(DailyReadingPageViewModel::class)
        )
    )

    /**
     * Read at click time and folded into the show id. It stays 0 until something sets it.
     */
    var lastReadPosition: Int = 0

    override fun invalidate() {
    }

    // The view model key defaults to the view model's class name.
    private class ViewModelKeyFactory(
        private val viewModelClass: KClass<DailyReadingPageViewModel>
    ) : () -> String {

        override fun invoke(): String {
            // Every fragment in the same activity that uses this key gets the same view model
            // instance.
            return viewModelClass.java.name
        }
    }

    // Resolves the activity-scoped view model and redraws the fragment on every state change.
    private class ViewModelProvider(
        private val fragment: Fragment,
        private val viewModelClass: KClass<DailyReadingPageViewModel>,
        private val keyFactory: () -> String
    ) : () -> DailyReadingPageViewModel {

        override fun invoke(): DailyReadingPageViewModel {
            // requireActivity throws if the fragment is not attached, so the lazy view model must
            // first be read after attach.
            val viewModel: DailyReadingPageViewModel = MvRxViewModelProvider.get(
                viewModelClass.java,
                DailyReadingPageState::class.java,
                ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider()),
                keyFactory()
            )
            // The subscription is bound to the fragment's lifecycle, and each state change posts
            // an invalidate.
            viewModel.subscribe(fragment) {
                (fragment as MvRxView).postInvalidate()
            }
            return viewModel
        }
    }

    // Shakes the lock icon left and right, then returns it to its rest position.
    private class AnimateLockBlock(
        private val lockView: AppCompatImageView,
        private val range: Float
    ) : (SequenceBuilder) -> Unit {

        /**
         * Seven 150 ms steps, 1050 ms in all, each starting where the previous one ended. With
         * range 10 the icon moves 0→10→-10→10→-10→10→-10→0, so it always comes to rest at 0. Every
         * step uses the same ease-in-out curve.
         */
        override fun invoke(receiver: SequenceBuilder) {
            receiver.animate {
                targets = listOf(lockView)
                translationX(0.0f, range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(range, -range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(-range, range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(range, -range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(-range, range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(range, -range)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
            receiver.animate {
                targets = listOf(lockView)
                translationX(-range, 0.0f)
                interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
                duration = 150L
            }
        }
    }

    private class BuildViewListAction(
        private val fragment: DailyReadingFragment
    ) : (DailyReadMission, View) -> Unit {

        override fun invoke(dailyReadMission: DailyReadMission, view: View) {
            // Unlocked missions open the book only while the fragment has an activity. The card
            // click below is reported in every case.
            if (!dailyReadMission.mission.isLock) {
                val activity = fragment.activity
                if (activity != null) {
                    // The clicked view must sit two levels under a View, or this cast throws.
                    val parentView = view.parent.parent as View
                    val bookId = dailyReadMission.mission.bookId
                    val missionPicBook = dailyReadMission.missionPicBook
                    val requestId = missionPicBook?.requestId ?: ""
                    val level = dailyReadMission.missionPicBook?.level ?: 0
                    val phase = dailyReadMission.missionPicBook?.phase ?: 0
                    val currentMission = dailyReadMission.mission
                    // A mission that is not new counts as the next module.
                    val moduleIndex = if (currentMission.isNew) currentMission.index else currentMission.index + 1
                    // One-based step. For index 2, stepNum is 3, and moduleIndex is 2 when the
                    // mission is new or 3 otherwise.
                    val stepNum = dailyReadMission.mission.index + 1
                    val trackBookId = dailyReadMission.mission.bookId
                    val bookName = dailyReadMission.missionPicBook?.title
                    val bookType = dailyReadMission.missionPicBook?.bookType
                    val studyStatus = dailyReadMission.missionPicBook?.studyStatus
                    val lastReadPosition = fragment.lastReadPosition
                    // The show id can be null, and an empty string is passed on instead.
                    val showId = DailyReadTracker.getShowId(
                        level, phase, moduleIndex, stepNum, trackBookId, bookName, bookType, studyStatus,
                        lastReadPosition, dailyReadMission.missionPicBook?.requestId ?: ""
                    )
                    RouterImageCache.openBookDetail(
                        activity, view, bookId, "read",
                        requestId = requestId,
                        parentView = parentView,
                        logParams = showId ?: ""
                    )
                }
            } else {
                // Locked missions only show a toast: i1 when the user's current mission is new, i2
                // otherwise, including when there is no current mission.
                withState(fragment.viewModel) { state: DailyReadingPageState ->
                    val userCurrMission = state.userCurrMission
                    LogDelegator.d(
                        "DailyReadingFragment",
                        "userCurrMission=${if (userCurrMission != null) toJSONString(userCurrMission) else null}"
                    )
                    val curr = state.userCurrMission?.curr
                    if (curr != null && curr.isNew) {
                        fragment.showToast(R.string.i1)
                        return@withState
                    }
                    fragment.showToast(R.string.i2)
                }
            }

            // This runs after either branch, so locked and unlocked clicks are both reported with
            // the same show id as above.
            val mission = dailyReadMission.mission
            val missionPicBook = dailyReadMission.missionPicBook
            // This reports the picture book's id, which is null when there is no picture book,
            // rather than the mission's book id.
            DailyReadTracker.reportCardClick(
                mission.index + 1,
                missionPicBook?.id,
                missionPicBook?.title,
                missionPicBook?.bookType,
                missionPicBook?.studyStatus,
                DailyReadTracker.getShowId(
                    dailyReadMission.missionPicBook?.level ?: 0,
                    dailyReadMission.missionPicBook?.phase ?: 0,
                    if (dailyReadMission.mission.isNew) dailyReadMission.mission.index else dailyReadMission.mission.index + 1,
                    dailyReadMission.mission.index + 1,
                    dailyReadMission.mission.bookId,
                    dailyReadMission.missionPicBook?.title,
                    dailyReadMission.missionPicBook?.bookType,
                    dailyReadMission.missionPicBook?.studyStatus,
                    fragment.lastReadPosition,
                    dailyReadMission.missionPicBook?.requestId ?: ""
                ) ?: ""
            )
        }
    }

    /**
     * Hides the animation view on both end and cancel, so a cancelled animation never leaves it
     * visible or holding layout space.
     */
    class HideOnEndListener(
        private val lottieView: PrekLottieAnimationView
    ) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            lottieView.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {
            lottieView.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
