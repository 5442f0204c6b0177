/*
 * Stand-in for the effect platform SDK's effect download listener (the SDK is not served by any
 * registry): b when the download starts, onSuccess once the effect is stored, a when it failed.
 */
package com.ss.android.ugc.effectmanager.effect.b;

import com.ss.android.ugc.effectmanager.common.task.c;
import com.ss.android.ugc.effectmanager.effect.model.Effect;

public interface k {
    void b(Effect effect);

    void onSuccess(Effect effect);

    void a(Effect effect, c task);
}
