package com.cysania.android.ktslwnykq.model

/** A saved remote as stored in the MMKV lists: type 1 AC, 2 TV, 3 projector, 4 fan. */
data class RemoteControlBean(var type: Int, var name: String, var scene: Int)
