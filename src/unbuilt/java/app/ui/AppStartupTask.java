/*
 * Runs one of several startup jobs chosen by kind. Kind 0 shows a long unknown-error toast when a
 * context is present. Kind 1, on API 33 and up, hands app locales to the system locale service
 * once, then sets p_2.u. Kind 2 posts a kind-3 task to a new single-thread executor. Any other
 * kind, 3 included, calls y0.e_2.s with a fresh x0.c_2 and y0.e_2.a.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.widget.Toast;

import h.C_2;
import h.m_2;
import h.n_2;
import h.p_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.jaltavia.dmsexplorer.R;

import app.bridge2.y_2;

public final class AppStartupTask implements Runnable {
    public final int kind;
    public final Context context;

    public AppStartupTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                if (context != null) {
                    Toast.makeText(context, R.string.unknown_error, 1).show();
                }
                break;
            case 1:
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    Context context2 = this.context;
                    // A state other than 1 (COMPONENT_ENABLED_STATE_ENABLED) means the handover
                    // has not run yet; enabling the component afterwards makes later runs skip it.
                    ComponentName componentName = new ComponentName(context2, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // Hand the stored app locales over to the system locale manager once
                    if (context2.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        N.g_2 locales;
                        found:
                        {
                            if (sdkInt >= 33) {
                                // Skips cleared weak references and entries whose z is null; the
                                // first remaining entry supplies the locale service, and if that
                                // is null or nothing remains, N.g_2.b is used.
                                Iterator it = p_2.v.iterator();
                                while (true) {
                                    u.g_2 delegateIterator = (u.g_2) it;
                                    Object localeManager;
                                    if (delegateIterator.hasNext()) {
                                        p_2 delegate = (p_2) ((WeakReference) delegateIterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((C_2) delegate).z;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        localeManager = delegateContext.getSystemService("locale");
                                    } else {
                                        localeManager = null;
                                    }
                                    if (localeManager != null) {
                                        LocaleList localeList = n_2.a(localeManager);
                                        locales = new N.g_2(new N.j_2(localeList));
                                        break found;
                                    }
                                    break;
                                }
                                locales = N.g_2.b;
                            } else {
                                locales = p_2.r;
                                if (locales == null) {
                                    locales = N.g_2.b;
                                }
                            }
                        }
                        // Only an empty list triggers the push, so locales already set at system
                        // level are left as they are; a null locale service skips it too.
                        if (locales.a.isEmpty()) {
                            String storedLocales = F.f_2.e(context2);
                            Object systemService = context2.getSystemService("locale");
                            if (systemService != null) {
                                n_2.b(systemService, m_2.a(storedLocales));
                            }
                        }
                        // Flags value 1 is PackageManager.DONT_KILL_APP, so enabling the component
                        // does not restart the app.
                        context2.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every kind-1 run, including below API 33 and when the handover was
                // already done.
                p_2.u = true;
                break;
            case 2:
                // Core size 0, maximum 1 and an unbounded queue give a single worker that, with
                // zero keep-alive, ends once the queue drains; the kind-3 work runs off the
                // calling thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
                        .execute(new AppStartupTask(this.context, 3));
                break;
            default:
                // Reached by the kind-3 task posted from case 2 and by any unlisted kind.
                x0.c_2 c_2Var = new x0.c_2();
                y_2 detailsBuilder = y0.e_2.a;
                y0.e_2.s(this.context, c_2Var, detailsBuilder, false);
                break;
        }
    }
}
