/*
 * Abstract base activity for a header-based settings screen. It shows a header list and the chosen
 * preference fragment either side by side or, in single-pane mode, one at a time. Nearly all state
 * lives in a HeaderDelegate built in onCreate; every other lifecycle method reads it and throws if
 * onCreate has not run. onCreate binds views, decides the pane mode, restores or builds headers
 * through onBuildHeaders, and picks the starting header or fragment before attaching the adapter
 * and the back callback. onSaveInstanceState writes the headers and selected index under the keys
 * onCreate reads back.
 */
package app.settings.header;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceFragmentCompat.OnPreferenceStartFragmentCallback;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import net.jaltavia.dmsexplorer.R;

public abstract class HeaderPreferenceActivity extends AppCompatActivity implements HeaderCallbacks, OnPreferenceStartFragmentCallback {
   public HeaderDelegate delegate;

   /**
    * Opens the fragment a preference names by replacing the R.id.prefs container and pushing the
    * change onto the back stack with the preference's title as breadcrumb. It returns true even
    * when the preference names no fragment and nothing happens.
    */
   public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
      Intrinsics.checkNotNullParameter(caller, "caller");
      Intrinsics.checkNotNullParameter(pref, "pref");
      HeaderDelegate delegate = this.delegate;
      if (delegate == null) {
         Intrinsics.throwUninitializedPropertyAccessException("delegate");
         throw null;
      }
      String fragmentName = pref.getFragment();
      // A null or empty fragment name skips the transaction entirely.
      if (fragmentName != null && fragmentName.length() != 0) {
         Bundle extras = pref.getExtras();
         Fragment fragment = delegate.instantiateFragment(fragmentName, extras);
         FragmentManager fragmentManager = delegate.getFragmentManager();
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.replace(R.id.prefs, fragment);
         transaction.setBreadCrumbTitle(pref.getTitle());
         transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
         transaction.addToBackStack(":android:prefs");
         // Unlike commit, this does not throw if the activity's state is already saved, at the
         // cost of the change possibly being lost on restore.
         transaction.commitAllowingStateLoss();
      }
      return true;
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The delegate must exist and have its views bound before any header switching below, which
      // reads those views.
      HeaderDelegate delegate = new HeaderDelegate(this, this);
      this.delegate = delegate;
      this.setContentView(R.layout.preference_list_content);
      View view = this.findViewById(R.id.list);
      Intrinsics.checkNotNull(view);
      ListView listView = (ListView) view;
      delegate.listView = listView;
      listView.setOnItemClickListener(new HeaderClickListener(delegate));
      // The focus runnable is posted rather than run now, so it executes after onCreate returns,
      // once the list is laid out.
      delegate.handler.post(delegate.focusListRunnable);
      view = this.findViewById(R.id.list_footer);
      Intrinsics.checkNotNull(view);
      delegate.listFooter = (FrameLayout) view;
      view = this.findViewById(R.id.prefs_frame);
      Intrinsics.checkNotNull(view);
      delegate.prefsContainer = (ViewGroup) view;
      view = this.findViewById(R.id.headers);
      Intrinsics.checkNotNull(view);
      delegate.headersContainer = (ViewGroup) view;
      HeaderDelegate initialized = this.delegate;
      if (initialized == null) {
         Intrinsics.throwUninitializedPropertyAccessException("delegate");
         throw null;
      }

      Intent intent = initialized.activity.getIntent();
      Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
      // singlePane is true when headers are suppressed or when the screen is smaller than large.
      delegate.singlePane = intent.getBooleanExtra(":android:no_headers", false)
            || (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;
      delegate.title = this.getTitle();
      View titleSection = this.findViewById(R.id.breadcrumb_section);
      TextView titleView = this.findViewById(R.id.breadcrumb_label);
      // A missing title view is still stored below as null.
      if (delegate.singlePane && titleSection != null && titleView != null) {
         titleView.setVisibility(View.GONE);
         titleSection.setVisibility(View.GONE);
      }

      delegate.titleView = titleView;
      Intent launchIntent = this.getIntent();
      Intrinsics.checkNotNullExpressionValue(launchIntent, "getIntent(...)");
      String initialFragment = launchIntent.getStringExtra(":android:show_fragment");
      ArrayList headers = delegate.headers;
      // On recreation the saved header list is reused and onBuildHeaders is not called.
      if (savedInstanceState != null) {
         ArrayList savedHeaders = savedInstanceState.getParcelableArrayList(":android:headers");
         Unit restored;
         if (savedHeaders != null) {
            headers.addAll(savedHeaders);
            // An index of -1 or one past the end, such as 5 for a 3-header list, falls through to
            // the default header in two-pane mode.
            int cur = savedInstanceState.getInt(":android:cur_header", -1);
            if (cur >= 0 && cur < headers.size()) {
               Object header = headers.get(cur);
               Intrinsics.checkNotNullExpressionValue(header, "get(...)");
               delegate.switchToHeader((Header) header);
            } else if (!delegate.singlePane) {
               // Outside single-pane mode, with no valid saved index, the default header is opened.
               delegate.onHeaderClick(delegate.getDefaultHeader());
            }

            restored = Unit.INSTANCE;
         } else {
            restored = null;
         }

         // restored is null only when the bundle has no header list; then the list stays empty and
         // the breadcrumb shows the activity title.
         if (restored == null) {
            delegate.showBreadCrumbs(this.getTitle());
         }
      } else {
         if (initialFragment != null) {
            HeaderDelegate current = this.delegate;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("delegate");
               throw null;
            }
            Intent currentIntent = current.activity.getIntent();
            Intrinsics.checkNotNullExpressionValue(currentIntent, "getIntent(...)");
            // With a requested fragment and the no_headers extra, the header list is left empty.
            if (!currentIntent.getBooleanExtra(":android:no_headers", false)) {
               this.onBuildHeaders(headers);
            }
         } else {
            this.onBuildHeaders(headers);
         }

         if (initialFragment != null) {
            Intent argsIntent = this.getIntent();
            Intrinsics.checkNotNullExpressionValue(argsIntent, "getIntent(...)");
            Bundle fragmentArgs = argsIntent.getBundleExtra(":android:show_fragment_args");
            // Linear search for the first header whose fragment equals the requested one; when
            // none matches, the loop exits with item set to null.
            Iterator iterator = headers.iterator();

            Object item;
            do {
               if (!iterator.hasNext()) {
                  item = null;
                  break;
               }

               item = iterator.next();
            } while (!initialFragment.equals(((Header) item).fragment));

            Header header = (Header) item;
            if (header != null) {
               delegate.switchToHeader(header);
            }

            // The requested fragment is shown even when a matching header was also selected just
            // above.
            delegate.switchToFragment(initialFragment, fragmentArgs);
         } else if (!delegate.singlePane && headers.size() > 0) {
            delegate.onHeaderClick(delegate.getDefaultHeader());
         }
      }

      // With no headers, the list gets no adapter, so clicks on it are ignored by
      // HeaderClickListener.
      if (headers.size() > 0) {
         HeaderAdapter adapter = new HeaderAdapter(this, headers);
         delegate.adapter = adapter;
         ListView list = delegate.listView;
         if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
         }

         list.setAdapter(adapter);
         if (!delegate.singlePane) {
            list = delegate.listView;
            if (list == null) {
               Intrinsics.throwUninitializedPropertyAccessException("listView");
               throw null;
            }

            // Single choice lets the list highlight the selected header beside its fragment.
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
         }
      }

      Intent titleIntent = delegate.activity.getIntent();
      Intrinsics.checkNotNullExpressionValue(titleIntent, "getIntent(...)");
      // 0 means no title resource was passed, and the breadcrumb is left as it is.
      int titleRes = titleIntent.getIntExtra(":android:show_fragment_title", 0);
      if (delegate.singlePane && initialFragment != null && titleRes != 0) {
         delegate.showBreadCrumbs(this.getText(titleRes));
      }

      // In single-pane mode exactly one container is hidden. The prefs container is hidden when
      // nothing is selected or requested, and the headers container otherwise.
      if (delegate.singlePane) {
         if (delegate.currentHeader == null && initialFragment == null) {
            ViewGroup prefsContainer = delegate.prefsContainer;
            if (prefsContainer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("prefsContainer");
               throw null;
            }

            prefsContainer.setVisibility(View.GONE);
         } else {
            ViewGroup headersContainer = delegate.headersContainer;
            if (headersContainer == null) {
               Intrinsics.throwUninitializedPropertyAccessException("headersContainer");
               throw null;
            }

            headersContainer.setVisibility(View.GONE);
         }
      } else if (headers.size() > 0) {
         Header currentHeader = delegate.currentHeader;
         if (currentHeader != null) {
            delegate.switchToHeader(currentHeader);
         }
      }

      delegate.updateHeaderVisibility();
      OnBackPressedDispatcher dispatcher = this.getOnBackPressedDispatcher();
      HeaderDelegate callbackOwner = this.delegate;
      if (callbackOwner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("delegate");
         throw null;
      }
      OnBackPressedCallback callback = callbackOwner.onBackPressedCallback;
      // Registered last, after the delegate's state is fully set up.
      dispatcher.addCallback(callback);
   }

   /**
    * Both runnables are removed so neither runs on the handler after the activity is destroyed.
    */
   public final void onDestroy() {
      HeaderDelegate delegate = this.delegate;
      if (delegate == null) {
         Intrinsics.throwUninitializedPropertyAccessException("delegate");
         throw null;
      }
      Handler handler = delegate.handler;
      handler.removeCallbacks(delegate.updateHeadersRunnable);
      handler.removeCallbacks(delegate.focusListRunnable);
      super.onDestroy();
   }

   public final void onRestoreInstanceState(Bundle state) {
      Intrinsics.checkNotNullParameter(state, "state");
      super.onRestoreInstanceState(state);
      HeaderDelegate delegate = this.delegate;
      if (delegate == null) {
         Intrinsics.throwUninitializedPropertyAccessException("delegate");
         throw null;
      }
      // Only outside single-pane mode is the current header reapplied after the framework restores
      // view state.
      if (!delegate.singlePane) {
         Header currentHeader = delegate.currentHeader;
         if (currentHeader != null) {
            delegate.switchToHeader(currentHeader);
         }
      }

   }

   /**
    * Saves the header list and the index of the current header; both keys are read back in
    * onCreate.
    */
   public final void onSaveInstanceState(Bundle outState) {
      Intrinsics.checkNotNullParameter(outState, "outState");
      super.onSaveInstanceState(outState);
      HeaderDelegate delegate = this.delegate;
      if (delegate == null) {
         Intrinsics.throwUninitializedPropertyAccessException("delegate");
         throw null;
      }
      ArrayList headers = delegate.headers;
      if (headers.size() > 0) {
         outState.putParcelableArrayList(":android:headers", headers);
         Header currentHeader = delegate.currentHeader;
         if (currentHeader != null) {
            // Header does not override equals, so this finds the very same object; -1 means it is
            // no longer in the list, and no index is saved.
            int index = headers.indexOf(currentHeader);
            if (index >= 0) {
               outState.putInt(":android:cur_header", index);
            }
         }
      }

   }

   /**
    * Throws if called before onCreate has set the footer. Any previous footer is removed first.
    */
   public void setListFooter(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      HeaderDelegate delegate = this.delegate;
      if (delegate == null) {
         Intrinsics.throwUninitializedPropertyAccessException("delegate");
         throw null;
      }
      ViewGroup listFooter = delegate.listFooter;
      if (listFooter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("listFooter");
         throw null;
      } else {
         listFooter.removeAllViews();
         listFooter = delegate.listFooter;
         if (listFooter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listFooter");
            throw null;
         } else {
            // The footer spans the full width and takes only the height it needs.
            listFooter.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
         }
      }
   }
}
