/*
 * Defines a phase picker for a popup. The outer class holds the popup's PopupWindow and the
 * filterCallback to notify with a phase number. Adapter turns one Pb_Service.UserCurrMission into
 * six PhaseInfo rows, built once at construction. A click on an unlocked row passes its phase to
 * the adapter's callback and then rebinds all rows. ShowPopWindowAdapterCallback reads popupWindow
 * and filterCallback from this class.
 */
package com.dallaren.android.eb.daily_reading.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.minddance.android.common.extend.setInvisible
import com.bytedance.minddance.android.common.extend.setVisible
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.extension.throttleClick

/**
 * filterCallback receives the chosen phase number (1 to 6). When it is null, a chosen phase
 * reaches no one.
 */
class ChangeLevelPopWindow(
    var filterCallback: ((phase: Int) -> Unit)? = null
) {
    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class. Each method returns the proxy's
         * result, or returns early, when that call reports isSupported.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * This class never assigns it. ShowPopWindowAdapterCallback dismisses it through ?., so a null
     * value only skips the dismiss.
     */
    var popupWindow: PopupWindow? = null

    /**
     * userCurrMission is read only while phaseInfos is built. callback runs on each click of an
     * unlocked row.
     */
    class Adapter(
        private val userCurrMission: Pb_Service.UserCurrMission,
        val callback: ((phase: Int) -> Unit)
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }

        /**
         * (i + 64).toChar() gives letters A to F, so the rows are "A阶段" to "F阶段". For example,
         * with curr.phase 3 and latest.phase 4, row C is current and rows E and F are locked. A
         * curr.phase outside 1..6 leaves no row current.
         */
        private val phaseInfos = ArrayList<PhaseInfo>().apply {
            for (i in 1..6) {
                add(
                    PhaseInfo(
                        "${(i + 64).toChar()}阶段",
                        userCurrMission.curr.phase == i,
                        i > userCurrMission.latest.phase,
                        i
                    )
                )
            }
        }

        fun createHolder(parent: ViewGroup?, viewType: Int): Holder {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 829)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Holder
            }
            // Passing false inflates the row without attaching it, because RecyclerView attaches
            // rows itself.
            val inflate = LayoutInflater.from(parent?.context).inflate(
                R.layout.ay,
                parent, false
            )
            return Holder(inflate)
        }

        fun bindHolder(holder: Holder, position: Int) {
            if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 830).isSupported) {
                return
            }
            // position indexes phaseInfos directly, so it is valid only from 0 to 5.
            val phaseInfo = phaseInfos[position]
            var phaseRes: String = phaseInfo.name
            holder.titleView.text = phaseRes
            if (phaseInfo.isLock) {
                holder.lockIcon.setVisible()
                // A disabled title gives locked rows their disabled look.
                holder.titleView.isEnabled = false
            } else {
                holder.lockIcon.setInvisible()
                holder.titleView.isEnabled = true
            }
            // isSelected marks only the row that was current when the adapter was built.
            holder.titleView.isSelected = phaseInfo.isCurrent
            // The listener captures this row's phaseInfo, so it is set again on every bind of a
            // recycled holder.
            holder.titleView.throttleClick {
                // The handler checks isLock itself, so a locked phase never reaches callback even
                // if a click gets through.
                if (!phaseInfo.isLock) {
                    callback.invoke(phaseInfo.phase)
                    // The rows are rebound from the same phaseInfos, whose isCurrent and isLock
                    // flags were fixed at construction.
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int {
            val patchProxyResult =
                PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 831)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            // This is always six unless the proxy answers.
            return phaseInfos.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only produces Holder.
            bindHolder(holder as Holder, position)
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var titleView = itemView.findViewById<TextView>(R.id.sv)

            val lockIcon = itemView.findViewById<ImageView>(R.id.sp)
        }
    }


    /**
     * A phase row. name is the label, isCurrent marks the user's current phase, isLock marks
     * phases past the latest one, and phase is the number passed to callbacks.
     */
    class PhaseInfo(
        val name: String,
        val isCurrent: Boolean,
        val isLock: Boolean,
        val phase: Int
    ) {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }

        /**
         * Two PhaseInfo objects are equal exactly when all four fields match, as in a data class.
         */
        override fun equals(other: Any?): Boolean {
            val patchProxyResult =
                PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 834)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            if (this === other) return true
            if (other !is PhaseInfo) return false
            return name == other.name &&
                    isCurrent == other.isCurrent &&
                    isLock == other.isLock &&
                    phase == other.phase
        }

        override fun hashCode(): Int {
            val patchProxyResult =
                PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 833)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            // The hash mixes the same four fields as equals, with factor 31, so equal objects hash
            // equally.
            var result = name.hashCode()
            result = 31 * result + (if (isCurrent) 1 else 0)
            result = 31 * result + (if (isLock) 1 else 0)
            result = 31 * result + phase.hashCode()
            return result
        }

        override fun toString(): String {
            val patchProxyResult =
                PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 836)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
            return "PhaseInfo(name=$name, isCurrent=$isCurrent, isLock=$isLock, phase=$phase)"
        }
    }
}
