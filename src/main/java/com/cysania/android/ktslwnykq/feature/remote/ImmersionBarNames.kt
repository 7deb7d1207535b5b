package com.cysania.android.ktslwnykq.feature.remote

import com.gyf.immersionbar.ImmersionBar

// The short names this package's screens call ImmersionBar by (DESIGN §3): i() is
// transparentStatusBar(), d() is init().
internal fun ImmersionBar.i(): ImmersionBar = transparentStatusBar()

internal fun ImmersionBar.d() = init()
