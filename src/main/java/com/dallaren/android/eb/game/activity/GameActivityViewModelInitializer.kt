package com.dallaren.android.eb.game.activity

import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.a
import com.airbnb.mvrx.x
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.game.state.ModuleState
import kotlin.reflect.KClass

/**
 * Hands out the view model on first request. The class is passed twice: once as the instance type,
 * and once more for its name.
 */
class GameActivityViewModelInitializer<VM : BaseMvRxViewModel<ModuleState>>(
    private val activity: FragmentActivity,
    private val viewModelClass: KClass<VM>,
    private val viewModelClassInlined: KClass<VM>
) : Function0<VM> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): VM {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this, changeQuickRedirect, false,
            2833
        )
        // If a patch handles this call, it supplies the view model, and normal creation is
        // skipped.
        if (result.isSupported) return result.result as VM
        // The "mvrx:arg" value is null when the intent carries no extras.
        return x.a(
            viewModelClass.java,
            ModuleState::class.java,
            a(activity, activity.intent.extras?.get("mvrx:arg")),
            viewModelClassInlined.java.name
        )
    }
}
