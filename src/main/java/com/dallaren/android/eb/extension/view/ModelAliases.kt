package com.dallaren.android.eb.extension.view

/** The Epoxy models under the names their callers use. */
typealias PaddingEmptyViewModel_ = PaddingEmptyViewModel
