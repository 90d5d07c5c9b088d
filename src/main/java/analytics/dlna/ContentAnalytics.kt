package analytics.dlna

import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.core.os.bundleOf
import props.PropertyAccess
import cds.CdsObject
import content.MediaItem
import playback.PlaybackController
import java.util.Locale
import java.util.concurrent.TimeUnit

object ContentAnalytics {
  // Analytics sink; events are dropped while it is unset.
  @JvmField
  var tracker: AnalyticsTracker? = null
  @JvmField
  val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
  @JvmField
  val FOUR_HOURS_MILLIS = TimeUnit.HOURS.toMillis(4)
  @JvmField
  val THREE_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(3)

  @JvmStatic
  fun reportSelectContent(myself: Boolean) {
    // Nothing is reported without a selection. The item must be a MediaItem backed by a
    // CdsObject, or the casts throw.
    val selectedItem = PlaybackController.instance.selectedItem ?: return
    val mediaItem = selectedItem.item as MediaItem
    val res = mediaItem.cdsObject as CdsObject
    val analytics = tracker
    if (analytics != null) {
      val str1 = PropertyAccess.getValue(res, "res@protocolInfo")
      // Locale.ENGLISH keeps the lowercased type name the same on every device locale.
      val str2 = mediaItem.type.name.lowercase(Locale.ENGLISH)
      val str3 = if (myself) "myself" else "other"

      // The origin is fixed to "dlna", and the destination tells whether the content went to this
      // device.
      analytics.logAnalyticsEvent("select_content", bundleOf("item_variant" to str1, "content_type" to str2, "origin" to "dlna", "destination" to str3))
    }
  }

  @JvmStatic
  fun reportSelectServer() {
    // Nothing is sent when no server is selected or no tracker is set.
    val selectedItem = PlaybackController.instance.serverSelection ?: return
    val bundle = Bundle()
    val server = selectedItem.server
    bundle.putString("item_name", server.device.friendlyName)
    bundle.putString("item_brand", server.device.manufacturer)
    tracker?.logAnalyticsEvent("select_server", bundle)
  }

  @JvmStatic
  fun reportSelectItem() {
    val selectedItem = PlaybackController.instance.selectedItem ?: return
    val mediaItem = selectedItem.item as MediaItem
    val res = mediaItem.cdsObject as CdsObject
    val analytics = tracker
    if (analytics != null) {
      val str1 = PropertyAccess.getValue(res, "res@protocolInfo")
      val str2 = mediaItem.type.name.lowercase(Locale.ENGLISH)
      // Protected resources are reported with origin "dlna-dtcp"; the destination is always "dmr".
      val str3 = if (res.isProtected()) "dlna-dtcp" else "dlna"

      analytics.logAnalyticsEvent("select_content", bundleOf("item_variant" to str1, "content_type" to str2, "origin" to str3, "destination" to "dmr"))
    }
  }
}
