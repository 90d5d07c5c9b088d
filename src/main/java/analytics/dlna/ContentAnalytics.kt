/*
 * Reports DLNA content and server selections to an optional analytics tracker, reading the current
 * selection from the PlaybackController singleton. Each report method returns early when nothing
 * is selected and sends nothing while tracker is null. Both content reports log the same
 * "select_content" event name, and they differ only in how origin and destination are filled.
 */
package analytics.dlna

import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.core.os.bundleOf
import props.PropertyAccess
import content.MediaItem
import playback.PlaybackController
import java.util.Locale
import java.util.concurrent.TimeUnit

object ContentAnalytics {
  // Analytics sink; events are dropped while it is unset.
  @JvmField
  var tracker: AnalyticsTracker? = null
  /**
   * One day in milliseconds: 24 × 3,600,000 = 86,400,000.
   */
  @JvmField
  val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
  /**
   * Four hours in milliseconds: 4 × 3,600,000 = 14,400,000.
   */
  @JvmField
  val FOUR_HOURS_MILLIS = TimeUnit.HOURS.toMillis(4)
  /**
   * Three seconds in milliseconds: 3,000.
   */
  @JvmField
  val THREE_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(3)

  @JvmStatic
  fun reportSelectContent(myself: Boolean) {
    // Nothing is reported without a selection. The item must be a MediaItem, or the cast throws.
    val selectedItem = PlaybackController.instance.selectedItem ?: return
    val mediaItem = selectedItem.item as MediaItem
    val res = mediaItem.cdsObject
    // The tracker is read once into a local, so the null check and the call below see the same
    // value.
    val analytics = tracker
    if (analytics != null) {
      val protocolInfo = PropertyAccess.getValue(res, "res@protocolInfo")
      // Locale.ENGLISH keeps the lowercased enum name the same on any device locale, for example
      // under Turkish casing rules.
      val contentType = mediaItem.type.name.lowercase(Locale.ENGLISH)
      // The caller decides the destination: true gives "myself" and false gives "other".
      val destination = if (myself) "myself" else "other"

      analytics.logAnalyticsEvent("select_content", bundleOf("item_variant" to protocolInfo, "content_type" to contentType, "origin" to "dlna", "destination" to destination))
    }
  }

  @JvmStatic
  fun reportSelectServer() {
    // Returns without logging when no server is selected.
    val selectedItem = PlaybackController.instance.serverSelection ?: return
    val bundle = Bundle()
    val server = selectedItem.server
    bundle.putString("item_name", server.device.friendlyName)
    bundle.putString("item_brand", server.device.manufacturer)
    // The bundle is built even when there is no tracker, and the safe call then drops it.
    tracker?.logAnalyticsEvent("select_server", bundle)
  }

  @JvmStatic
  fun reportSelectItem() {
    // Unlike reportSelectContent, the destination here is always "dmr" and the origin depends on
    // the resource.
    val selectedItem = PlaybackController.instance.selectedItem ?: return
    val mediaItem = selectedItem.item as MediaItem
    val res = mediaItem.cdsObject
    val analytics = tracker
    if (analytics != null) {
      val protocolInfo = PropertyAccess.getValue(res, "res@protocolInfo")
      val contentType = mediaItem.type.name.lowercase(Locale.ENGLISH)
      // A protected resource is reported with origin "dlna-dtcp" and any other with "dlna".
      val origin = if (res.isProtected()) "dlna-dtcp" else "dlna"

      analytics.logAnalyticsEvent("select_content", bundleOf("item_variant" to protocolInfo, "content_type" to contentType, "origin" to origin, "destination" to "dmr"))
    }
  }
}
