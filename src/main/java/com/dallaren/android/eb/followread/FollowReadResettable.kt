/*
 * Reset hook; the flag says whether enabled status is kept.
 */
package com.dallaren.android.eb.followread

interface FollowReadResettable {

    fun reset(keepEnabledStatus: Boolean)
}
