/*
 * Defines the row types of the saved-remote grid; DeviceItem is the only kind declared here.
 */
package com.cysania.android.ktslwnykq.model

/** A row of the saved-remote grid; DeviceItem reads the same JSON that RemoteControlBean writes. */
open class RemoteControlItem {
    class DeviceItem(var name: String = "", var type: Int = 0, var isSelect: Boolean = false) : RemoteControlItem()
}
