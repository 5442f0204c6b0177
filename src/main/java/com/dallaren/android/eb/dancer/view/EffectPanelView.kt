package com.dallaren.android.eb.dancer.view

import com.dallaren.android.eb.dancer.recorder.DanceRecorder
import com.ss.android.ugc.effectmanager.effect.model.Effect

/**
 * The recorder page's effect panel: its props and filters with the one of each chosen (ids, null
 * for none), and a panel's list once it is loaded.
 */
interface EffectPanelView {
    fun showEffectPanel(props: List<Effect>, filters: List<Effect>, selectedProp: String?, selectedFilter: String?,
                        recorder: DanceRecorder?)

    fun updateEffects(panelType: Int, effects: List<Effect>, selectedId: String?)
}
