package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The analytics tracker: it hands each event to FirebaseAnalytics.
 */
class AnalyticsTracker {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * Wraps the FirebaseAnalytics instance; kind tells the callers apart.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        this.target = FirebaseAnalytics.getInstance(context)
    }

    fun logAnalyticsEvent(name: String?, bundle: Bundle?) {
        (target as FirebaseAnalytics).logEvent(name!!, bundle)
    }
}
