/*
 * Opens a URL either as a Custom Tab in TabsConnector's chosen browser package or, failing that,
 * with a browsable VIEW intent. openUrl builds the Custom Tab intent by hand, extra by extra:
 * session, title, animations, toolbar colour, language header and keep-alive service. It reads
 * shared state from three places: the connector's static browserPackage and its session, and the
 * status-bar tinter's per-activity colours. Whenever the Custom Tab path is skipped or its launch
 * finds no activity, control falls through to the plain intent at the end.
 */
package app.browser;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.LocaleList;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.ColorInt;
import androidx.browser.customtabs.CustomTabsIntent;

import app.cast.StatusBarTinter;

import common.ObjectProperties;

import java.util.List;
import java.util.Objects;

import net.jaltavia.dmsexplorer.R;
import net.jaltavia.dmsexplorer.domain.tabs.KeepAliveService;

import tabs.BrowserIntents;
import tabs.TabsConnector;

import task.TabSession;

/**
 * Opens the links of a device description: in a Custom Tab of the bound tabs browser when active
 * (the setting use_custom_tabs) and one is bound, else with a plain VIEW intent.
 */
public final class LinkHandler {
    /**
     * Supplies the bound browser package and the live session, if any; both are read on each call.
     */
    public final TabsConnector tabsConnector;

    /**
     * Its activityColors map, keyed by activity class name, gives the toolbar colour.
     */
    public StatusBarTinter statusBarTinter;
    public boolean active;

    public LinkHandler(TabsConnector tabsConnector, StatusBarTinter statusBarTinter) {
        this.tabsConnector = tabsConnector;
        this.statusBarTinter = statusBarTinter;
    }

    public void openUrl(final Context context, final String uri) {
        // Custom Tabs are only tried for http or https URLs while active is set; anything else
        // goes straight to the plain intent.
        boolean networkUrl = this.active && URLUtil.isNetworkUrl(uri);

        customTabs:
        if (networkUrl) {
            PackageManager pm = context.getPackageManager();
            Intent browserIntent = BrowserIntents.createViewIntent(uri);
            ResolveInfo resolveInfo = pm.resolveActivity(browserIntent, 0);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                String browserPackageName = resolveInfo.activityInfo.packageName;
                // The loop breaks only when the default handler's package is itself among the
                // URL's handlers, so a resolver that is not a handler does not stop the Custom
                // Tab.
                if (!BrowserIntents.getBrowserPackages(context).contains(browserPackageName)) {
                    List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(browserIntent, 0);
                    for (ResolveInfo info : resolvedActivityList) {
                        if (info.activityInfo != null && TextUtils.equals(browserPackageName, info.activityInfo.packageName)) {
                            // The default handler is not in the known list; let it open the URL directly.
                            break customTabs;
                        }
                    }
                }
            }

            // A null or empty browser package skips the whole Custom Tab block.
            String packageName = TabsConnector.browserPackage;
            if (TextUtils.isEmpty(packageName)) ; else {

                TabSession session = this.tabsConnector.session;

                Intent intent = new Intent("android.intent.action.VIEW");
                Integer toolbarColor;

                ActivityOptions options;
                // Without a session the intent carries no session binder here; the step further
                // down supplies a null one.
                if (session != null) {
                    intent.setPackage(session.componentName.getPackageName());
                    IBinder binder = session.callback.asBinder();
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", binder);
                    PendingIntent pendingIntent = session.sessionId;
                    if (pendingIntent != null) {
                        bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
                    }
                    intent.putExtras(bundle);
                }

                // Asks the browser to show the page title in the toolbar.
                intent.putExtra(
                        "android.support.customtabs.extra.TITLE_VISIBILITY",
                        CustomTabsIntent.SHOW_PAGE_TITLE);

                @ColorInt
                int color;
                int defaultColor = Color.BLACK;
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;

                    // A missing entry and an entry of 0 both fall back to black.
                    Integer num = statusBarTinter.activityColors.get(activity.getClass().getName());
                    int stored = num != null ? num : 0;
                    // A stored 0 counts as no color, so the default (opaque black) is used.
                    color = stored != 0 ? stored : defaultColor;
                } else color = defaultColor;

                // Forces full alpha, so a stored 0x80336699 becomes 0xFF336699; the toolbar colour
                // is always opaque.
                toolbarColor = color | 0xFF000000;

                // The tab slides in from the right; the exit bundle below reverses this when the
                // tab closes.
                options = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left);

                intent.putExtra(
                        "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                        ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle());

                // The Custom Tabs protocol recognises a Custom Tab by the session extra being
                // present, even as a null binder, so it is added when no session supplied one.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }
                intent.putExtra(
                        "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",
                        true);

                
                {
                    Bundle bundle = new Bundle();
                    if (toolbarColor != null) {
                        bundle.putInt(
                                "android.support.customtabs.extra.TOOLBAR_COLOR",
                                toolbarColor);
                    }
                    intent.putExtras(bundle);
                }


                // Leaves the share action to the browser's default.
                intent.putExtra(
                        "androidx.browser.customtabs.extra.SHARE_STATE",
                        CustomTabsIntent.SHARE_STATE_DEFAULT);

                     // LocaleList needs API 24; the user's languages, as tags such as
                     // "en-US,fr-FR", are sent as Accept-Language unless that header is already
                     // set.
                     if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ; else {
                    {
                        String locale = LocaleList.getAdjustedDefault().toLanguageTags();
                        if (!TextUtils.isEmpty(locale)) {
                            Bundle headers;
                            if (intent.hasExtra("com.android.browser.headers")) headers = intent.getBundleExtra("com.android.browser.headers");
                            else headers = new Bundle();

                            if (!headers.containsKey("Accept-Language")) {
                                headers.putString("Accept-Language", locale);
                                intent.putExtra("com.android.browser.headers", headers);
                            }
                        }
                    }
                }

                // From API 34, the launched browser is not told this app's identity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ; else {
                    if (options == null) options = ActivityOptions.makeBasic();
                    options.setShareIdentityEnabled(false);
                }

                Bundle optionsBundle = options == null ? null : options.toBundle();

                // The KEEP_ALIVE extra names the app's KeepAliveService, which the browser may
                // bind to while the tab is shown.
                String canonicalName = KeepAliveService.class.getCanonicalName();
                Objects.requireNonNull(canonicalName);
                Intent keepAliveIntent = new Intent().setClassName(context.getPackageName(), canonicalName);
                intent.putExtra("android.support.customtabs.extra.KEEP_ALIVE", keepAliveIntent);

                // This overrides the package set from the session, so the tab always opens in
                // browserPackage.
                intent.setPackage(packageName);
                // If that browser cannot take the intent, the catch falls through to the plain
                // VIEW intent below.
                try {
                    intent.setData(Uri.parse(uri));
                    context.startActivity(intent, optionsBundle);
                    return;
                } catch (ActivityNotFoundException e) {
                }
            }
        }


        // An empty URL opens nothing; the BROWSABLE category limits the targets to activities that
        // accept links, and a missing one goes to ObjectProperties.onActivityNotFound.
        if (uri.length() != 0) try {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri))
                    .addCategory("android.intent.category.BROWSABLE");
            context.startActivity(viewIntent);
        } catch (ActivityNotFoundException e2) {
            ObjectProperties.onActivityNotFound();
        }
    }
}
