package app.ui.server;

import android.view.View;

import app.activity.BaseActivity;
import app.model.Repository;

/**
 * What the server list does with a selected or executed server: ServerDetailPage shows it in the
 * side pane, OnePanePage opens a screen.
 */
public abstract class ServerPage {
    /**
     * Fixed for the page's life; subclasses use it as the Context for starting screens.
     */
    public final BaseActivity activity;
    private final Repository model;

    public ServerPage(BaseActivity activity, Repository model) {
        this.activity = activity;
        this.model = model;
    }

    public final Repository getModel() {
        return model;
    }

    /**
     * True when a selection is shown beside the list instead of on a new screen.
     */
    public abstract boolean hasDetailPane();

    public abstract void onExecute(View view);

    public abstract void onDeselect();

    public abstract void onSelect(View view);

    public abstract void onStart();

    public abstract void onStop();
}
