/*
 * Shows one home-page tab as an Epoxy list built from the view model's state, and asks the server
 * for a home popup whenever a page-dialog event arrives. onViewCreated first prepares the recycler
 * view, then subscribes to that event. The controller turns homePageChildLoadStatus into a
 * loading, empty or content list on each state change. The popup request uses the fragment's
 * tabId, and its response goes to PopupConsumer together with the same viewModel that drives the
 * list.
 */
package com.dallaren.android.eb.homepage.main.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import com.selrirex.android.common.ui.modelview.EmptyViewModel
import com.selrirex.android.common.ui.modelview.LoadingViewModel
import com.selrirex.android.monitor.api.LaunchTraceMonitorDel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dallaren.android.eb.R
import com.dallaren.android.eb.homepage.main.view.HomeBottomViewModel_
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageChildViewModel.PopupConsumer
import com.dallaren.android.eb.homepage.main.viewmodel.HomePageChildViewModel.PopupErrorConsumer
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.log.LogDelegator
import com.dallaren.android.network.NetworkStateChecker
import com.dallaren.android.threadpool.PrekScheduler
import com.ss.android.ex.ui.mvrx.core.MvRxEpoxyController
import com.ss.android.ex.ui.mvrx.core.simpleController
import java.io.Serializable

class HomepageRecommendFragment : BaseChildFragment(R.layout.ce) {

    /**
     * Every event, whatever its payload, sends a new popup request for the tab's current tabId on
     * the io scheduler. The reply goes to PopupConsumer bound to viewModel, and errors go to the
     * shared PopupErrorConsumer.
     */
    private val pageDialogObserver = Observer<Any> {
        LogDelegator.d("HomePageChildFragment", "subscribe tabId $tabId")
        val request = Pb_Service.GetHomePopupGetRequest()
        request.tabId = tabId
        Pb_Service.getHomePopupGetRxJava(request)
            .subscribeOn(PrekScheduler.io())
            .subscribe(PopupConsumer(viewModel), PopupErrorConsumer.instance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler view is set up before the sticky subscription, because a stored event can
        // be delivered as soon as the fragment subscribes.
        setUpRecyclerView()

        subscribePopEvent()
    }

    /**
     * This block runs again on each state change, so the tab is passed to the tracker on every
     * rebuild, with an empty string when tabId or tabName is null.
     */
    override fun epoxyController(): MvRxEpoxyController = simpleController(viewModel) { state ->
        val epoxyController = this
        LogDelegator.d("HomePageChildFragment", "state.homepageLoadStatus ${state.homePageChildLoadStatus}")
        LogDelegator.d("HomePageChildFragment", "tabId != state.tabId ${tabId != state.tabId}  tabId $tabId state.tabId ${state.tabId}")
        HomepageTracker.setHomeTab(tabId ?: "", tabName ?: "")

        // Status 0 and 1 both show only the loading model. Status 3 shows the empty model and
        // status 2 shows the content. Any other value adds no models, so the list is blank.
        when (state.homePageChildLoadStatus) {
            0, 1 -> {
                LogDelegator.d("HomePageChildFragment", "LoadStatus.UNINITIALIZED")
                LoadingViewModel().apply {
                    id(R.id.n6)
                }.addTo(epoxyController)
            }
            3 -> {
                EmptyViewModel().apply {
                    id(R.id.my)
                    emptyImage(R.drawable.qo)
                    // The message is chosen from the connection state at the time the list is
                    // rebuilt.
                    emptyTextRes(if (NetworkStateChecker.isConnected()) R.string.gy else R.string.gz)
                    emptyButtonRes(R.string.gl)
                    emptyClick(BaseChildFragment.RetryClickListener)
                }.addTo(epoxyController)
                // The report is sent each time the list is rebuilt in the empty state, with 1 here
                // and 0 in the loaded branch.
                reportHomepageLoad(1)
            }
            2 -> {
                // Content is laid out in this order: padding, then the modules from the state,
                // then the bottom footer model.
                buildPaddingView(epoxyController)
                buildModules(epoxyController, state)
                HomeBottomViewModel_().apply {
                    id(R.id.mw)
                }.addTo(epoxyController)
                reportHomepageLoad(0)
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ends the "HomePageFragment" launch trace on the first pre-draw and then removes itself, so
     * it runs only once. It returns true so that the frame is still drawn.
     */
    private inner class PreDrawListener : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            LaunchTraceMonitorDel.endTrace("HomePageFragment")
            recyclerView?.viewTreeObserver?.removeOnPreDrawListener(this)
            return true
        }
    }

    private class HomeDataBundleAction(private val bundle: Bundle, private val childData: List<*>?) : () -> Unit {
        override fun invoke() {
            bundle.putSerializable("home_data", childData as Serializable)
        }
    }

    companion object

    private fun setUpRecyclerView() {
        recyclerView?.apply {
            itemAnimator = null
            addOnScrollListener(getScrollListener())
            viewTreeObserver?.addOnPreDrawListener(PreDrawListener())
        }
        // Each "moduleFinish" event is passed to viewModel.taskListener. Unlike the popup
        // subscription, this observer is not bound to any lifecycle.
        LiveEventBus.get<Any>("moduleFinish").observeForever(viewModel.taskListener)
    }

    private fun subscribePopEvent() {
        LogDelegator.d("HomePageChildFragment", "subscribe parentFragment $parentFragment")
        // Bound to the fragment's lifecycle rather than its view's, so the observer is removed
        // when the fragment is destroyed. Sticky: the update check on the first arrival answers
        // before the page is made, and its event still reaches it.
        LiveEventBus.get<Any>("event_show_page_dialog").observeSticky(this, pageDialogObserver)
    }
}
