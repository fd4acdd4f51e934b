/*
 * Declares seven getters through which the app obtains its platform-dependent services: error
 * reporting, SMS code reception, analytics, push, remote config, an analytics sink and the scanner
 * overlay. Any implementation, such as DefaultProviderFactory, can be swapped in behind it.
 */
package app.di3

import analytics.AnalyticsFactory
import app.push.PushServiceFactory
import analytics3.AnalyticsSink
import error.report.ErrorReporter
import qr.overlay.ScannerOverlay
import ru.mw.mobileservices.services.remoteconfig.RemoteConfigProvider
import ru.mw.mobileservices.services.smsreceiver.SmsCodeReceiverFactory

interface ProviderFactory {

    fun getModelFactory(): ErrorReporter

    fun getSmsReceiver(): SmsCodeReceiverFactory

    fun getAnalyticsFactory(): AnalyticsFactory

    fun getBannerFactory(): PushServiceFactory

    fun getRemoteConfig(): RemoteConfigProvider

    fun getSupportFactory(): AnalyticsSink

    fun getCardFactory(): ScannerOverlay
}
