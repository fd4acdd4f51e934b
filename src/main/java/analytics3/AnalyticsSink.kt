/*
 * Contract for analytics targets covering event logging and Metrica configuration; setUserHash
 * does nothing unless an implementation overrides it.
 */
package analytics3

import android.content.Context
import android.os.Bundle
import com.yandex.metrica.YandexMetricaConfig

interface AnalyticsSink {
    fun logEvent(context: Context, name: String, bundle: Bundle?)
    fun configureMetrica(configBuilder: YandexMetricaConfig.Builder)
    fun setUserHash(context: Context, hash: String) {
    }
}
