/*
 * Supplies the default implementations behind ProviderFactory: Crashlytics for error reporting,
 * Google for SMS codes, Firebase as the analytics sink, plus default analytics, push, remote
 * config and scanner overlay objects. Each getter builds a new object on every call and caches
 * nothing, so callers that need one shared instance must keep it themselves.
 */
package app.di3

import analytics.AnalyticsFactory
import analytics.DefaultAnalyticsFactory
import app.push.DefaultPushServiceFactory
import app.push.PushServiceFactory
import analytics3.AnalyticsSink
import analytics3.FirebaseAnalyticsSink
import error.report.CrashlyticsErrorReporter
import error.report.ErrorReporter
import qr.overlay.DefaultScannerOverlay
import qr.overlay.ScannerOverlay
import ru.mw.mobileservices.services.remoteconfig.DefaultRemoteConfigProvider
import ru.mw.mobileservices.services.remoteconfig.RemoteConfigProvider
import ru.mw.mobileservices.services.smsreceiver.GoogleSmsCodeReceiverFactory
import ru.mw.mobileservices.services.smsreceiver.SmsCodeReceiverFactory

class DefaultProviderFactory : ProviderFactory {
    /**
     * The error reporter handed out here is the Crashlytics-backed one.
     */
    override fun getModelFactory(): ErrorReporter {
        return CrashlyticsErrorReporter()
    }

    override fun getSmsReceiver(): SmsCodeReceiverFactory {
        return GoogleSmsCodeReceiverFactory()
    }

    override fun getAnalyticsFactory(): AnalyticsFactory {
        return DefaultAnalyticsFactory()
    }

    override fun getBannerFactory(): PushServiceFactory {
        return DefaultPushServiceFactory()
    }

    override fun getRemoteConfig(): RemoteConfigProvider {
        return DefaultRemoteConfigProvider()
    }

    /**
     * The AnalyticsSink returned here sends events to Firebase.
     */
    override fun getSupportFactory(): AnalyticsSink {
        return FirebaseAnalyticsSink()
    }

    override fun getCardFactory(): ScannerOverlay {
        return DefaultScannerOverlay()
    }
}
