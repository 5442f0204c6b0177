/*
 * An interface with no members; ActionSheet only stores an instance of it and clears it.
 */
package com.dallaren.android.ui.actionsheet

interface StateListener
