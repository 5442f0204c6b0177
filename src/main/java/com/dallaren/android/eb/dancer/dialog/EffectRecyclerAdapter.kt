/*
 * Backs a RecyclerView of effect tiles in which slot 0 is an entry with no effect and every later
 * slot wraps one Effect, with selection, download and status flags kept per item in effectItems.
 * setEffects rebuilds that list and has to run before updateSelection, which reads slot 0
 * directly. bindItemView draws each tile from its wrapper and sets a click handler. The handler
 * either clears the current selection through selectCallback, or passes the effect's id and name
 * together with a listener object. The listener's callbacks toggle the downloading flag and, on
 * success, move the selection through EffectItemViewHolder.selectItem, with notify calls so that
 * the affected tiles are rebound.
 */
package com.dallaren.android.eb.dancer.dialog

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.minddance.android.common.extend.hide
import com.bytedance.minddance.android.common.extend.show
import com.selrirex.android.standard.ui.ExToastUtil
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.dallaren.android.eb.R
import com.dallaren.android.eb.dancer.recorder.DanceRecorder
import com.dallaren.android.image.PreKImageView
import com.dallaren.android.image.extension.loadImgFromNet
import com.dallaren.android.image.extension.loadImgFromRes
import com.dallaren.android.ui.extension.showIf
import com.dallaren.android.ui.extension.throttleClick
import com.ss.android.ugc.effectmanager.effect.b.k
import com.ss.android.ugc.effectmanager.effect.model.Effect

/**
 * When effectFilter is null, every effect is built as not downloaded. selectCallback gets empty
 * strings for slot 0 and for a deselect, and a null third argument only when deselecting.
 */
class EffectRecyclerAdapter(
    private val effectFilter: DanceRecorder?,
    val selectCallback: (selectEffectId: String, selectEffectName: String, downloadEffectListener: k?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Empty until setEffects runs; after that, index 0 is always the entry with no effect.
     */
    var effectItems = mutableListOf<EffectWrapper>()
        private set
    /**
     * Records which panel the current list belongs to, so that updateSelection can ignore calls
     * meant for another panel.
     */
    private var panelType = 2

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from createItemViewHolder, so the cast holds.
        bindItemView(holder as EffectItemViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun setEffects(effects: List<Effect>, selectEffectId: String?, panelType: Int) {
        if (PatchProxy.proxy(arrayOf(effects, selectEffectId, panelType), this, changeQuickRedirect, false, 3175).isSupported) {
            return
        }
        effectItems.clear()
        this.panelType = panelType
        // The third argument is true when no id is given, and the fourth is always true for this
        // entry.
        effectItems.add(EffectWrapper(null, panelType, selectEffectId.isNullOrBlank(), true))
        for (effect in effects) {
            // An effect's third argument is true only when a non-blank id equals its effectId. The
            // fourth comes from isDownloaded and is false when effectFilter is null.
            effectItems.add(EffectWrapper(effect, panelType, !selectEffectId.isNullOrBlank() && effect.effectId == selectEffectId, effectFilter?.isDownloaded(effect) ?: false))
        }
        notifyDataSetChanged()
    }

    fun updateSelection(selectEffectId: String?, panelType: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(selectEffectId, panelType), this, changeQuickRedirect, false, 3176).isSupported) {
            return
        }
        if (this.panelType != panelType) {
            return
        }
        // A blank id leaves the selection unchanged, whereas setEffects would give slot 0 a true
        // flag.
        if (selectEffectId.isNullOrBlank()) {
            return
        }
        // effectItems[0] has to exist here, so this needs a previous setEffects call.
        val position0 = effectItems[0]
        position0.isSelected = false
        // Example: with slots [none, A, B] and id "B", only B ends up selected. If no effectId
        // matches, every item ends up unselected.
        for (effectItem in effectItems.subList(1, effectItems.size)) {
            effectItem.isSelected = effectItem.effect?.effectId == selectEffectId
        }
        notifyDataSetChanged()
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): EffectItemViewHolder {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 3177)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as EffectItemViewHolder
        }
        // viewType is ignored because all tiles share one layout, inflated without being attached.
        return EffectItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dance_cj, parent, false))
    }

    override fun getItemCount(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 3178)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return effectItems.size
    }

    fun bindItemView(holder: EffectItemViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 3179).isSupported) {
            return
        }
        val effectWrapper = effectItems[position]
        if (PatchProxy.proxy(arrayOf(effectWrapper, position), holder, changeQuickRedirect, false, 3181).isSupported) {
            return
        }
        // Takes the first icon URL, or null when any link in the chain is missing or the list is
        // empty.
        val iconUrl = effectWrapper.effect?.icon_url?.url_list?.takeIf { it.isNotEmpty() }?.get(0)
        // Slot 0 always shows the local drawable, centred, and never draws as selected, whatever
        // its flag says.
        if (position != 0) {
            // load the effect icon, with the default drawable as placeholder; with an invalid
            // context the icon load is skipped, but the selection state below is still applied
            holder.iconView.loadImgFromNet(iconUrl, placeholderResId = R.drawable.o6)
            holder.selectorView.isSelected = effectWrapper.isSelected
            holder.borderView.isSelected = effectWrapper.isSelected
        } else {
            holder.iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            holder.iconView.loadImgFromRes(R.drawable.o6)
            holder.selectorView.isSelected = false
            holder.borderView.isSelected = false
        }
        // A downloading item shows the spinning loader. Otherwise the spin is cancelled and the
        // status icon shows only when showStatus is set.
        if (effectWrapper.isDownloading) {
            holder.statusIcon.hide()
            holder.loadingView.show()
            holder.rotateAnimation3.start()
        } else {
            holder.statusIcon.showIf { effectWrapper.showStatus }
            holder.loadingView.hide()
            holder.rotateAnimation3.cancel()
        }
        holder.selectorView.throttleClick {
            // Taps are ignored while the item is downloading.
            if (effectItems[position].isDownloading) {
                return@throttleClick
            }
            // Tapping an already selected effect deselects it: the callback gets empty values, and
            // slot 0 is marked selected locally.
            if (position > 0 && effectItems[position].isSelected) {
                selectCallback("", "", null)
                effectItems[position].isSelected = false
                effectItems[0].isSelected = true
                notifyItemChanged(position)
                notifyItemChanged(0)
            } else {
                // Any other tap, including one on slot 0, passes the item's id and name along with
                // a listener whose callbacks all act on this position.
                selectCallback(effectWrapper.effect?.effectId ?: "", effectWrapper.effect?.name ?: "",
                        object : k {
                    // Marks the item as downloading and rebinds it, which turns on the spinner
                    // branch above.
                    override fun b(effect: Effect?) {
                        if (PatchProxy.proxy(arrayOf(effect), this, changeQuickRedirect, false, 3187).isSupported) {
                            return
                        }
                        effectItems[position].isDownloading = true
                        notifyItemChanged(position)
                    }

                    override fun onSuccess(effect: Effect?) {
                        if (PatchProxy.proxy(arrayOf(effect), this, changeQuickRedirect, false, 3185).isSupported) {
                            return
                        }
                        if (PatchProxy.proxy(arrayOf(holder, position), null, changeQuickRedirect, true, 3183).isSupported) {
                            return
                        }
                        // On success the selection moves to this tile.
                        holder.selectItem(position)
                    }

                    override fun a(effect: Effect?, task: com.ss.android.ugc.effectmanager.common.task.c?) {
                        if (PatchProxy.proxy(arrayOf(effect, task), this, changeQuickRedirect, false, 3186).isSupported) {
                            return
                        }
                        // On failure a toast is shown and the downloading flag is cleared, while
                        // the selection stays where it was.
                        ExToastUtil.showToast("特效下载失败")
                        effectItems[position].isDownloading = false
                        notifyItemChanged(position)
                    }
                })
            }

        }
    }

    /**
     * An inner class, so that selectItem can reach effectItems and the adapter's notify methods.
     */
    inner class EffectItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectorView: View = itemView.findViewById(R.id.q4)
        val borderView: View = itemView.findViewById(R.id.n0)
        val iconView: PreKImageView = itemView.findViewById(R.id.nm)
        val loadingView: ImageView = itemView.findViewById(R.id.nk)
        val statusIcon: ImageView = itemView.findViewById(R.id.nj)
        /**
         * Created on first use: a full turn of loadingView that repeats forever at constant speed.
         */
        private val rotateAnimation: ObjectAnimator by lazy {
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this@EffectRecyclerAdapter,
                    changeQuickRedirect, false, 3188)
            if (patchProxyResult.isSupported) {
                return@lazy patchProxyResult.result as ObjectAnimator
            }
            ObjectAnimator.ofFloat(loadingView, View.ROTATION, 0.0f, 360.0f).apply {
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }

        val rotateAnimation3: ObjectAnimator
            get() {
                val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 3180)
                // Returns the lazy animator unless PatchProxy supplies one.
                return if (patchProxyResult.isSupported) patchProxyResult.result as ObjectAnimator else rotateAnimation
            }

        fun selectItem(position : Int) {
            if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 3182).isSupported) {
                return
            }
            // Clears the first selected item and records its index. Example: with flags [no, yes,
            // no] and position 2, prevPosition is 1, and slots 2 and 1 are rebound.
            var prevPosition = 0
            for (effect in  effectItems) {
                if (effect.isSelected) {
                    effect.isSelected = false
                    break
                } else {
                    prevPosition++
                }
            }
            // no item was selected before
            if (prevPosition == effectItems.size) {
                prevPosition = 0
            }
            effectItems[position].isSelected = true
            effectItems[position].showStatus = true
            // Clearing the flag stops the spinner when the tile is rebound.
            effectItems[position].isDownloading = false
            notifyItemChanged(position)
            // Skips a second notify when the item was already selected.
            if (prevPosition != position) {
                notifyItemChanged(prevPosition)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
