package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The analytics tracker: it hands each event to FirebaseAnalytics.
 */
class AnalyticsTracker(context: Context) {

    @JvmField
    val target: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * A null name throws NullPointerException here, before FirebaseAnalytics sees it.
     */
    fun logAnalyticsEvent(name: String?, bundle: Bundle?) {
        target.logEvent(name!!, bundle)
    }
}
