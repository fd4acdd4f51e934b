package app.di.exchange

import app.analytics.payment.PaymentAnalytics
import app.di.exchange2.ElmevikProvider
import app.elmevik.terms.ElmevikGateway
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.sinaprender.foosinap.DualElmevikApi

@Module
open class ExchangeModule {

    // Without an account there is no elmevik api to provide.
    @Provides
    @ExchangeScope
    open fun provideElmevikApi(accountStorage: AuthSession): ElmevikGateway? {
        // The inner return exits provideElmevikApi itself, so the result is null only when the
        // session has no account.
        return accountStorage.account?.let { account ->
            return DualElmevikApi(account)
        }
    }

    @Provides
    @ExchangeScope
    open fun provideService(): PaymentAnalytics = PaymentAnalytics()


    /**
     * The gateway may be null here, so ElmevikProvider must cope with a missing account.
     */
    @Provides
    @ExchangeScope
    open fun provideExchangeInteractor(elmevik: ElmevikGateway?, accountStorage: AuthSession): ElmevikProvider {
        return ElmevikProvider(elmevik, accountStorage)
    }
}
