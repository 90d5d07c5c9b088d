/*
 * A Runnable that does one of two jobs, chosen by kind, on the delegate's shared state. It either
 * hands focus to the header list or rebuilds the header list through the callbacks, refreshes the
 * adapter and re-selects the header that best matches the one shown before. Matching first looks
 * for the same object or the same non -1 id. Failing that, it gathers candidates with an equal
 * fragment, or else intent, or else title, and breaks ties by arguments, extras or title.
 */
package app.settings.header;

import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderRunnable implements Runnable {
   // 0 focuses the header list, anything else rebuilds the headers
   public final int kind;
   public final HeaderDelegate owner;

   public HeaderRunnable(HeaderDelegate owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public void run() {
      switch (this.kind) {
         case 0: {
            ListView listView = this.owner.listView;
            if (listView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("listView");
               throw null;
            }
            // Offers the list itself as a focusable view.
            listView.focusableViewAvailable(listView);
            return;
         }
         default: {
            HeaderDelegate owner = this.owner;
            ArrayList<Header> headers = owner.headers;
            // Cleared before rebuilding so the callbacks start from an empty list that the adapter
            // shares.
            headers.clear();
            owner.callbacks.onBuildHeaders(headers);
            // Only a BaseAdapter can be told its data changed; any other adapter is left
            // unrefreshed.
            BaseAdapter adapter = owner.adapter instanceof BaseAdapter ? (BaseAdapter) owner.adapter : null;
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
            Header current = owner.currentHeader;
            if (current != null) {
               // find the rebuilt header that best matches the one shown before
               Header match = null;
               ArrayList<Header> candidates = new ArrayList<>();
               for (Header header : headers) {
                  // An equal object or a shared real id ends the search at once and skips
                  // candidate collection for the rest of the list.
                  if (current.equals(header) || (current.headerId != -1 && current.headerId == header.headerId)) {
                     match = header;
                     break;
                  }
                  // The key is chosen by what the old header has: fragment first, then intent,
                  // then title; a header with none of these gathers no candidates.
                  if (current.fragment != null) {
                     if (current.fragment.equals(header.fragment)) {
                        candidates.add(header);
                     }
                  } else if (current.intent != null) {
                     if (current.intent.equals(header.intent)) {
                        candidates.add(header);
                     }
                  } else if (current.title != null && current.title.equals(header.title)) {
                     candidates.add(header);
                  }
               }
               if (match == null) {
                  // Example: old fragment "A" and rebuilt headers with fragments "A", "B" and "A"
                  // give two candidates, so the loop below picks the first "A" whose arguments,
                  // extras or title equal the old one's; if none do, there is no match.
                  if (candidates.size() == 1) {
                     match = candidates.get(0);
                  } else {
                     for (Header candidate : candidates) {
                        if ((current.fragmentArguments != null && current.fragmentArguments.equals(candidate.fragmentArguments))
                              || (current.extras != null && current.extras.equals(candidate.extras))
                              || (current.title != null && current.title.equals(candidate.title))) {
                           match = candidate;
                           break;
                        }
                     }
                  }
               }
               // Without a match, no switch takes place.
               if (match != null) {
                  owner.switchToHeader(match);
               }
            }
            return;
         }
      }
   }
}
