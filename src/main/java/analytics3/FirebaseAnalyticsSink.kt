/*
 * Implements AnalyticsSink on Firebase Analytics, fetching the instance from the given context on
 * every call; the hash is stored as the "user_hash" user property.
 */
package analytics3

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetricaConfig

class FirebaseAnalyticsSink : AnalyticsSink {
    override fun logEvent(context: Context, name: String, bundle: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
    }

    /**
     * Leaves the Metrica builder unchanged.
     */
    override fun configureMetrica(configBuilder: YandexMetricaConfig.Builder) {
    }

    override fun setUserHash(context: Context, hash: String) {
        FirebaseAnalytics.getInstance(context).setUserProperty("user_hash", hash)
    }
}
