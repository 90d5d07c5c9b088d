/*
 * Builds explicit intents for the app's screens; only the content list one is offered here.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import net.jaltavia.dmsexplorer.view.ContentListActivity;

/**
 * The intents that open the app's screens.
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    public static Intent makeContentListIntent(Context context) {
        return new Intent(context, ContentListActivity.class);
    }
}
