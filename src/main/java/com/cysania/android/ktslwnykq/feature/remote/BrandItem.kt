package com.cysania.android.ktslwnykq.feature.remote

/** A row of the grouped brand list: a brand under its index letter, or (isSection) that letter's header. */
data class BrandItem(val name: String, val sortLetter: String, val isSection: Boolean = false) {
    /** The name RemoteBrandSectionAdapter reads isSection by. */
    val isHeader: Boolean get() = isSection
}
