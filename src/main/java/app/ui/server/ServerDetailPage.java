/*
 * Manages the detail pane of a server screen through fragment transactions. Selecting shows a
 * fresh ServerDetailFragment in detail_container with a short slide-in, while deselecting and
 * stopping remove it. onStart refreshes the model and shows the pane without animation only if a
 * server is still selected, otherwise it clears any stale pane. onExecute instead opens the
 * content list with a scale-up animation and reports the selection.
 */
package app.ui.server;

import analytics.dlna.ContentAnalytics;

import android.app.ActivityOptions;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;
import androidx.transition.Transition;

import app.activity.BaseActivity;
import app.intent.IntentFactory;
import app.model.Repository;

import kotlin.jvm.internal.Intrinsics;

import net.jaltavia.dmsexplorer.R;
import net.jaltavia.dmsexplorer.view.ServerDetailFragment;

public final class ServerDetailPage extends ServerPage {
    /**
     * Set by showFragment and cleared by removeFragment, so removeFragment only removes a fragment
     * this page committed.
     */
    public ServerDetailFragment detailFragment;

    @Override
    public final boolean hasDetailPane() {
        return true;
    }

    @Override
    public final void onExecute(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        // The new screen scales up from the tapped view's full bounds, starting at its top-left
        // corner.
        context.startActivity(IntentFactory.makeContentListIntent(context), ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        ContentAnalytics.reportSelectServer();
    }

    @Override
    public final void onDeselect() {
        removeFragment();
    }

    @Override
    public final void onSelect(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        showFragment(true);
    }

    @Override
    public final void onStart() {
        getModel().update();
        if (getModel().selection.server != null) {
            showFragment(false);
        } else {
            removeFragment();
        }
    }

    @Override
    public final void onStop() {
        removeFragment();
    }

    public final void removeFragment() {
        ServerDetailFragment serverDetailFragment = this.detailFragment;
        if (serverDetailFragment != null) {
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(serverDetailFragment);
            // Allowing state loss lets this commit run from onStop, after state may already be
            // saved, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }
        this.detailFragment = null;
    }

    public final void showFragment(boolean animate) {
        // Each call creates a new fragment, and replace swaps out whatever the container held, so
        // repeated selections never stack fragments.
        ServerDetailFragment serverDetailFragment = new ServerDetailFragment();
        this.detailFragment = serverDetailFragment;
        if (animate) {
            Transition transition = new Slide();
            transition.setDuration(150L);
            transition.setInterpolator(new DecelerateInterpolator());
            serverDetailFragment.setEnterTransition(transition);
        }
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.detail_container, serverDetailFragment);
        transaction.commitAllowingStateLoss();
    }

    public ServerDetailPage(BaseActivity baseActivity, Repository repository) {
        super(baseActivity, repository);
    }
}
