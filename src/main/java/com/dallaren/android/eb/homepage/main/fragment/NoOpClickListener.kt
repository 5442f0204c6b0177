/*
 * Shared click listener whose onClick does nothing with any click.
 */
package com.dallaren.android.eb.homepage.main.fragment

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
