/*
 * Keeps the header list, the chosen header and the preference pane of a settings screen in step.
 * Choosing a header checks its row, swaps in its fragment, sets the title and then fixes pane
 * visibility and back handling; back undoes this one step at a time. switchToHeader and onBack
 * both end in updateHeaderVisibility, which derives what shows, and whether back is taken here,
 * from currentHeader and the fragment back stack.
 */
package app.settings.header;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import net.jaltavia.dmsexplorer.R;

/**
 * The header list and the preference pane of a HeaderPreferenceActivity. singlePane is true when
 * only one pane shows at a time (HeaderPreferenceActivity.onCreate sets it): then choosing a
 * header swaps the header list for its preferences, and back swaps them again.
 */
public final class HeaderDelegate {
    public final HeaderPreferenceActivity activity;
    public final HeaderCallbacks callbacks;
    /**
     * Filled by callbacks.onBuildHeaders; list positions match the list view's rows.
     */
    public final ArrayList<Header> headers = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable focusListRunnable = new HeaderRunnable(this, 0);
    public final Runnable updateHeadersRunnable = new HeaderRunnable(this, 1);
    /**
     * Starts disabled; updateHeaderVisibility turns it on only while there is something to go back
     * from.
     */
    public final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            onBack();
        }
    };
    public ListView listView;
    public FrameLayout listFooter;
    public ViewGroup prefsContainer;
    public ViewGroup headersContainer;
    public TextView titleView;
    /**
     * The screen's own title, restored when back leaves a header.
     */
    public CharSequence title;
    public boolean singlePane;
    public HeaderAdapter adapter;
    public Header currentHeader;

    public HeaderDelegate(HeaderPreferenceActivity activity, HeaderCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    public FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * Returns the first header that opens a fragment, else the first header; an empty list throws
     * IndexOutOfBoundsException.
     */
    public Header getDefaultHeader() {
        for (Header header : headers) {
            if (header.fragment != null) {
                return header;
            }
        }
        return headers.get(0);
    }

    public void onHeaderClick(Header header) {
        switchToHeader(header);
    }

    public void switchToHeader(Header header) {
        currentHeader = header;
        // A header not in the list gives -1 and is not checked, but its fragment and title still
        // apply.
        int position = headers.indexOf(header);
        if (listView != null && position >= 0) {
            listView.setItemChecked(position, true);
        }
        // A header without a fragment changes only the checked row, the title and the visibility.
        if (header.fragment != null) {
            switchToFragment(header.fragment, header.fragmentArguments);
        }
        Resources resources = activity.getResources();
        // The title is taken from, in order, breadCrumbTitleResId, breadCrumbTitle, titleResId and
        // title.
        CharSequence crumb = header.breadCrumbTitleResId != 0 ? resources.getText(header.breadCrumbTitleResId) : header.breadCrumbTitle;
        if (crumb == null) {
            crumb = header.titleResId != 0 ? resources.getText(header.titleResId) : header.title;
        }
        showBreadCrumbs(crumb);
        updateHeaderVisibility();
    }

    public void switchToFragment(String fragmentName, Bundle args) {
        FragmentManager fragmentManager = getFragmentManager();
        // Pops every back-stack entry named ":android:prefs" so back does not return into the
        // sub-screens of the previous header.
        fragmentManager.popBackStack(":android:prefs", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // commitAllowingStateLoss lets the switch happen even after the activity's state was
        // saved, at the cost of losing it on restore.
        fragmentManager.beginTransaction()
                .replace(R.id.prefs, instantiateFragment(fragmentName, args))
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .commitAllowingStateLoss();
    }

    public Fragment instantiateFragment(String fragmentName, Bundle args) {
        // The fragment is built by class name through the FragmentFactory, so fragmentName must
        // name a Fragment class reachable from the activity's class loader.
        Fragment fragment = getFragmentManager().getFragmentFactory().instantiate(activity.getClassLoader(), fragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    public void showBreadCrumbs(CharSequence crumb) {
        if (titleView != null) {
            titleView.setText(crumb);
        }
        activity.setTitle(crumb);
    }

    /**
     * With one pane, either the headers or the chosen header's preferences show; with two, both.
     * Back is handled here while there is a preference screen to leave.
     */
    public void updateHeaderVisibility() {
        boolean showingPrefs = currentHeader != null;
        if (singlePane && headersContainer != null && prefsContainer != null) {
            headersContainer.setVisibility(showingPrefs ? View.GONE : View.VISIBLE);
            prefsContainer.setVisibility(showingPrefs ? View.VISIBLE : View.GONE);
        }
        // For example, with one pane, a chosen header and an empty back stack, the headers hide,
        // the preferences show and back is handled here; with two panes it is handled here only
        // while the back stack has entries.
        onBackPressedCallback.setEnabled(getFragmentManager().getBackStackEntryCount() > 0 || (singlePane && showingPrefs));
    }

    private void onBack() {
        FragmentManager fragmentManager = getFragmentManager();
        // A pushed sub-screen is popped first; only with an empty stack is the header's own
        // fragment removed and the header cleared.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        } else {
            Fragment fragment = fragmentManager.findFragmentById(R.id.prefs);
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            currentHeader = null;
            if (listView != null) {
                listView.clearChoices();
            }
            showBreadCrumbs(title);
        }
        updateHeaderVisibility();
    }
}
