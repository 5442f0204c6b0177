/*
 * Passed as the update force-exit callback and declares no behavior of its own.
 */
package com.dallaren.android.update.impl;

import com.ss.android.update.IUpdateForceExit;

public final class NoOpUpdateListener implements IUpdateForceExit {
}
