package analytics.dlna

import app.bridge2.TaggedDelegate
import android.os.Bundle
import androidx.core.os.bundleOf
import util.ObjectProperties
import upnp.MediaObject
import media.MediaItem
import playback.PlaybackController
import java.util.Locale
import java.util.concurrent.TimeUnit

object ContentAnalytics {
  // Analytics sink; events are dropped while it is unset.
  @JvmField
  var tracker: TaggedDelegate? = null
  @JvmField
  val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
  @JvmField
  val FOUR_HOURS_MILLIS = TimeUnit.HOURS.toMillis(4)
  @JvmField
  val THREE_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(3)

  @JvmStatic
  fun reportSelectContent(myself: Boolean) {
    // Nothing is reported without a selection. The item must be a MediaItem backed by a
    // MediaObject, or the casts throw.
    val selectedItem = PlaybackController.instance.selectedItem ?: return
    val mediaItem = selectedItem.item as MediaItem
    val res = mediaItem.mediaObject as MediaObject
    val analytics = tracker
    if (analytics != null) {
      val str1 = ObjectProperties.getProperty(res, "res@protocolInfo")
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
    bundle.putString("item_name", server.device.name)
    bundle.putString("item_brand", server.device.vendor)
    tracker?.logAnalyticsEvent("select_server", bundle)
  }

  @JvmStatic
  fun reportSelectItem() {
    val selectedItem = PlaybackController.instance.selectedItem ?: return
    val mediaItem = selectedItem.item as MediaItem
    val res = mediaItem.mediaObject as MediaObject
    val analytics = tracker
    if (analytics != null) {
      val str1 = ObjectProperties.getProperty(res, "res@protocolInfo")
      val str2 = mediaItem.type.name.lowercase(Locale.ENGLISH)
      // Protected resources are reported with origin "dlna-dtcp"; the destination is always "dmr".
      val str3 = if (res.isProtected()) "dlna-dtcp" else "dlna"

      analytics.logAnalyticsEvent("select_content", bundleOf("item_variant" to str1, "content_type" to str2, "origin" to str3, "destination" to "dmr"))
    }
  }
}
