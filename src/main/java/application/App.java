package application;

import android.app.Application;

import androidx.preference.PreferenceManager;

import analytics.AnalyticsTracker;
import analytics.dlna.ContentAnalytics;

import app.browser.LinkHandler;
import app.cast.StatusBarTinter;
import app.model.Repository;

import tabs.TabsConnector;

/**
 * The application: it creates the repository, registers the status bar tinter, sets the
 * analytics tracker and binds the tabs browser, so that it is connected before the first link.
 */
public final class App extends Application {
    public static App instance;
    public StatusBarTinter statusBarTinter;
    private TabsConnector tabsConnector;
    private LinkHandler textHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the steps that follow can already reach the application.
        instance = this;
        statusBarTinter = new StatusBarTinter();
        registerActivityLifecycleCallbacks(statusBarTinter);
        // Created before any activity runs, since code such as MediaCache reads
        // Repository.instance.
        Repository.instance = new Repository(this);
        ContentAnalytics.tracker = new AnalyticsTracker(this);
        tabsConnector = new TabsConnector();
        tabsConnector.bind(this);
    }

    /** The handler of the links in a device description; active follows the use_custom_tabs setting. */
    public LinkHandler getTextHandler() {
        if (textHandler == null) {
            textHandler = new LinkHandler(tabsConnector, statusBarTinter);
        }
        // Read on every call, so a changed setting applies to the next link; the default is true.
        textHandler.active = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_custom_tabs", true);
        return textHandler;
    }
}
