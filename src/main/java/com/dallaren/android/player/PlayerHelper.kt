/*
 * Declares an empty internal singleton with no members or behavior.
 */
package com.dallaren.android.player

internal object PlayerHelper
