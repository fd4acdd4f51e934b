/*
 * Dagger module that gives AnalyticsScope three analytics objects. The first is a
 * KNWalletAnalytics over a tracker sending to a statistics endpoint. The second is an
 * AutomaticAnalytics that combines rules fetched from a static host with events forwarded to that
 * same wallet analytics, so it needs the first provider. The third is a ButtonAnalytics.
 */
package ru.mw.analytics.di.module

import analytics4.ButtonAnalytics
import analytics4.ButtonAnalyticsImpl
import dagger.Module
import dagger.Provides
import java.util.Calendar
import ru.mw.authentication.objects.AuthSession
import ru.mw.common.analytics.KNAnalyticsBuilder
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.automatic.AutomaticAnalyticsImpl
import ru.mw.common.analytics.automatic.EventReceiverProxy
import ru.mw.common.analytics.automatic.api.AARulesApiProd
import ru.mw.common.analytics.automatic.api.AARulesRepository
import ru.mw.common.analytics.util.PlatformLogger
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cache.TimeProvider
import ru.mw.common.network.KtorClientFactory
import ru.mw.logger.AppMetaProvider
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.QLogger
import ru.mw.utils.AppHolder
import scope.AnalyticsScope

@Module
class AnalyticsModule {

    @Provides
    @AnalyticsScope
    fun provideKNWalletAnalytics(qlogger: QLogger, logger: PlatformLogger, accountStorage: AuthSession): KNWalletAnalytics {
        val tracker = KNAnalyticsBuilder(
                AppHolder.getContext(),
                logger,
                "https://stats.wallet.example",
                "rest/statistic/mobile/android",
                ""
        ).build()
        val analytics = KNWalletAnalytics(tracker, qlogger)
        // Meta information is read from AppMetaProvider once, when the instance is created.
        analytics.setMetaInfoFromMeta(AppMetaProvider().meta)
        // A lambda is passed, so the account digits are read each time the producer is called, not
        // fixed at creation.
        analytics.setLoginProducer { accountStorage.accountDigits }
        return analytics
    }

    /**
     * Аналитика  AA
     */
    @Provides
    @AnalyticsScope
    fun provideAutomaticAnalytics(analytics: KNWalletAnalytics, platformLogger: PlatformLogger): AutomaticAnalytics {

        // Правила AA
        val clockImpl = ClockImpl()
        val client = ClientFactory().nativeStaticClient
        val factory = KtorClientFactory(client, "https://static.wallet.example/")
        // The Ktor factory wraps the shared native static client with the base address for
        // fetching the rules.
        val aaRulesApiProd = AARulesApiProd(factory)
        val rulesRepository = AARulesRepository(aaRulesApiProd, platformLogger, clockImpl)

        // события AA
        val eventReceiverProxy = EventReceiverProxy(analytics)
        return AutomaticAnalyticsImpl(rulesRepository, eventReceiverProxy, platformLogger)
    }

    @Provides
    @AnalyticsScope
    fun provideTracker(): ButtonAnalytics {
        return ButtonAnalyticsImpl()
    }

    class ClockImpl : TimeProvider {
        /**
         * Returns milliseconds since the epoch from the current Calendar; the rules repository
         * receives this as its TimeProvider.
         */
        override fun currentTimeMillis() = Calendar.getInstance().timeInMillis
    }
}
