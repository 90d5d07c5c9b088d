/*
 * Fills a DescriptionAdapter with a device's rows, shared by the narrow-screen activity and the
 * wide-screen fragment so both show the same fields in the same order. Each row pairs a label with
 * a value and a text type that chooses how the row is shown.
 */
package net.jaltavia.dmsexplorer.view

import android.content.Context
import app.upnp.ui.DescriptionAdapter
import app.upnp.ui.ItemTextType
import net.jaltavia.dmsexplorer.R
import upnp.Device

/**
 * The rows of a server's device description, as the detail screen and the side pane list them.
 */
internal fun DescriptionAdapter.addDevice(context: Context, device: Device) {
    // The title row uses the friendly name as its label too, or an empty string when there is
    // none.
    addEntry(device.friendlyName ?: "", device.friendlyName, ItemTextType.TITLE)
    addEntry(context.getString(R.string.manufacturer), device.manufacturer, ItemTextType.TEXT)
    // Missing parts are dropped before joining: model "X" with number "2" gives "X 2", and both
    // absent gives "".
    addEntry(context.getString(R.string.model), listOfNotNull(device.modelName, device.modelNumber).joinToString(" "), ItemTextType.TEXT)
    addEntry(context.getString(R.string.serial_number), device.serialNumber, ItemTextType.TEXT)
    addEntry(context.getString(R.string.ip_address), device.ipAddress, ItemTextType.TEXT)
    addEntry(context.getString(R.string.udn), device.udn, ItemTextType.TEXT)
    addEntry(context.getString(R.string.presentation_url), device.presentationUrl, ItemTextType.LINK)
    addEntry(context.getString(R.string.description),
        listOfNotNull(device.modelDescription, device.manufacturerUrl, device.modelUrl).joinToString("\n"), ItemTextType.DESCRIPTION)
}
