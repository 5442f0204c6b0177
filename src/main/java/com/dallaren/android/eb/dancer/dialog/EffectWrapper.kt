package com.dallaren.android.eb.dancer.dialog

import com.ss.android.ugc.effectmanager.effect.model.Effect

/**
 * A row of the effect panel: its effect (null for 'no effect'), whether it is chosen, whether its
 * downloaded mark shows, and whether it is downloading.
 */
class EffectWrapper(val effect: Effect?, val panelType: Int, var isSelected: Boolean, var showStatus: Boolean) {
    var isDownloading = false
}
