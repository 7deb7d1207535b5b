package com.cysania.android.ktslwnykq.feature.remote

/** A row of the grouped brand list: a brand under its index letter, or (isHeader) that letter's header. */
data class BrandItem(val name: String, val sortLetter: String, val isHeader: Boolean = false)
