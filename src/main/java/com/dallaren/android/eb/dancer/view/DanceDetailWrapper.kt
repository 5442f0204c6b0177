package com.dallaren.android.eb.dancer.view

import com.dallaren.android.eb.dance.api.FunnyRecordInfo

/** A row of the dance list: the record and whether it is the one chosen. */
class DanceDetailWrapper(val recordInfo: FunnyRecordInfo?, var selected: Boolean)
