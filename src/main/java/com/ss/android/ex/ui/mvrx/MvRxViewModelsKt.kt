package com.ss.android.ex.ui.mvrx
