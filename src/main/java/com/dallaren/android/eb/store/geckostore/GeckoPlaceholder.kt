/*
 * Declares an empty class with no members or behavior.
 */
package com.dallaren.android.eb.store.geckostore

class GeckoPlaceholder
