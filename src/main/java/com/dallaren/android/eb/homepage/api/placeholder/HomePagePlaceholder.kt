/*
 * Declares an empty class with no members or behavior.
 */
package com.dallaren.android.eb.homepage.api.placeholder

class HomePagePlaceholder
