package com.dallaren.android.eb.extension.view

/** The Epoxy models under the names their callers use. */
typealias PaddingEmptyViewModel_ = PaddingEmptyViewModel
typealias ExtendSongItemViewModel_ = ExtendSongItemViewModel
typealias LabelSongItemViewModel_ = LabelSongItemViewModel
typealias RecordPictureItemViewModel_ = RecordPictureItemViewModel
