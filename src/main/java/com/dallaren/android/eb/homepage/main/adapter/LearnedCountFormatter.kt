/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.dallaren.android.eb.homepage.main.adapter

object LearnedCountFormatter
