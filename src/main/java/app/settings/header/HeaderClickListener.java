/*
 * Handles taps on the header list. It acts only while the activity is resumed and only when the
 * tapped row's item is a Header. A header with a fragment name goes to the delegate's
 * onHeaderClick; otherwise its intent, if any, is started directly.
 */
package app.settings.header;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.lifecycle.Lifecycle.State;

public final class HeaderClickListener implements AdapterView.OnItemClickListener {
   public final HeaderDelegate owner;

   public HeaderClickListener(HeaderDelegate owner) {
      this.owner = owner;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      HeaderDelegate owner = this.owner;
      HeaderPreferenceActivity activity = owner.activity;
      // clicks are ignored unless the activity is resumed
      if (activity.getLifecycle().getCurrentState() == State.RESUMED) {
         ArrayAdapter adapter = owner.adapter;
         Object item;
         // The adapter is assigned only when headers exist, so a list without one yields no item
         // and the tap is dropped.
         if (adapter != null) {
            item = adapter.getItem(position);
         } else {
            item = null;
         }

         Header header = item instanceof Header ? (Header)item : null;
         if (header != null) {
            // A fragment name wins over an intent; a header with neither does nothing when tapped.
            if (header.fragment != null) {
               owner.onHeaderClick(header);
            } else {
               Intent intent = header.intent;
               if (intent != null) {
                  activity.startActivity(intent);
               }
            }
         }

      }
   }
}
