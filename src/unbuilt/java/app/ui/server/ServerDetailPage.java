package app.ui.server;

import G0.B_2;
import G0.s_2;

import E3.Intrinsics;

import android.app.ActivityOptions;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import l0.S_2;

import net.jaltavia.dmsexplorer.view.ContentListActivity;
import net.jaltavia.dmsexplorer.view.ServerDetailFragment;

import analytics.dlna.ContentAnalytics;

import app.activity.BaseActivity;
import app.intent.IntentFactory;
import app.model.Repository;

/**
 * A server page that shows the selected server's details in a side fragment.
 */
public final class ServerDetailPage extends ServerPage {
    public ServerDetailFragment detailFragment;

    @Override
    public final boolean hasDetailPane() {
        return true;
    }

    @Override
    public final void onExecute(View view) {
        Intrinsics.e(view, "v");
        Context context = (BaseActivity) this.activity;
        Intrinsics.e(context, "context");
        int i = ContentListActivity.INIT;
        // The content list opens with a scale-up from the tapped view's full bounds.
        context.startActivity(IntentFactory.makeContentListIntent(context), ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        ContentAnalytics.reportSelectServer();
    }

    @Override
    public final void onDeselect() {
        removeFragment();
    }

    @Override
    public final void onSelect(View view) {
        Intrinsics.e(view, "v");
        showFragment(true);
    }

    @Override
    public final void onStart() {
        getModel().update();
        // After the model update, a selected server gets its detail pane back without animation;
        // with no selection, any old pane is removed.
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
            S_2 fragmentManager = ((BaseActivity) this.activity).v();
            fragmentManager.getClass();
            l0.a_2 transaction = new l0.a_2(fragmentManager);
            transaction.g(serverDetailFragment);
            transaction.d(true);
        }
        // The reference is cleared even when no fragment was showing, so the next show starts
        // fresh.
        this.detailFragment = null;
    }

    public final void showFragment(boolean animate) {
        // A new fragment is made on every call. Only onSelect passes animate=true.
        ServerDetailFragment serverDetailFragment = new ServerDetailFragment();
        this.detailFragment = serverDetailFragment;
        if (animate) {
            B_2 transition = new s_2();
            transition.r = 150L;
            transition.s = new DecelerateInterpolator();
            serverDetailFragment.d().g = transition;
        }
        S_2 fragmentManager = ((BaseActivity) this.activity).v();
        fragmentManager.getClass();
        l0.a_2 transaction = new l0.a_2(fragmentManager);
        transaction.h(2131296704, serverDetailFragment);
        transaction.d(true);
    }

    public ServerDetailPage(BaseActivity baseActivity, Repository repository) {
        super(baseActivity, repository);
    }
}
