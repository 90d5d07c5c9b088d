/*
 * Holds the icon, title and summary views of one header row, so they can be reached without
 * looking them up again.
 */
package app.settings.header;

import android.widget.ImageView;
import android.widget.TextView;

public final class HeaderViewHolder {
   public final ImageView icon;
   public final TextView titleView;
   public final TextView summaryView;

   public HeaderViewHolder(ImageView icon, TextView titleView, TextView summaryView) {
      super();
      this.icon = icon;
      this.titleView = titleView;
      this.summaryView = summaryView;
   }
}
