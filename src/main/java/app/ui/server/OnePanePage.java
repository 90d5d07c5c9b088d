/*
 * Handles server-list events on a narrow screen, where there is no side pane beside the list.
 * Selecting a server starts ServerDetailActivity with a scene-transition animation. Executing one
 * starts the content list built by IntentFactory and reports the choice to ContentAnalytics.
 * onStart asks the repository to update, and deselect and stop need no work here.
 */
package app.ui.server;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import analytics.dlna.ContentAnalytics;

import app.activity.BaseActivity;
import app.intent.IntentFactory;
import app.model.Repository;

import net.jaltavia.dmsexplorer.view.ServerDetailActivity;

/**
 * The server page of a narrow screen: a selected server opens ServerDetailActivity.
 */
public final class OnePanePage extends ServerPage {
    public OnePanePage(BaseActivity activity, Repository repository) {
        super(activity, repository);
    }

    @Override
    public boolean hasDetailPane() {
        // False tells callers that no detail pane sits beside the list.
        return false;
    }

    @Override
    public void onExecute(View view) {
        Context context = this.activity;
        context.startActivity(IntentFactory.makeContentListIntent(context));
        ContentAnalytics.reportSelectServer();
    }

    @Override
    public void onDeselect() {
    }

    @Override
    public void onSelect(View view) {
        BaseActivity activity = this.activity;
        // The ActivityOptions bundle makes the launch a scene transition from this activity.
        activity.startActivity(new Intent(activity, ServerDetailActivity.class),
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    public void onStart() {
        getModel().update();
    }

    @Override
    public void onStop() {
    }
}
