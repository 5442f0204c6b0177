/*
 * An empty class whose bare companion object can serve as a target for extension members.
 */
package com.dallaren.android.player

class PlayerCompanionHolder {
    companion object
}
