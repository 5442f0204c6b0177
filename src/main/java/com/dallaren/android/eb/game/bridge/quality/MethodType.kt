/*
 * Lists the seven bridge method names, each constant carrying its string name in method.
 */
package com.dallaren.android.eb.game.bridge.quality

internal enum class MethodType(val method: String) {
    ON_STEP_START("onStepStart"),
    ON_STEP_SUCCESS("onStepSuccess"),
    ON_STEP_FAILURE("onStepFailure"),
    ON_EVENT("onEvent"),
    ON_ERROR("onError"),
    ON_RENDER_SUCCESS("onRenderSuccess"),
    ON_RENDER_FAIL("onRenderFail")
}
