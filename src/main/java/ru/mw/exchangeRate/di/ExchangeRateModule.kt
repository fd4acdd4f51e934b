package ru.mw.exchangeRate.di

import dagger.Module
import dagger.Provides
import exchangerate.ApiExchangeRateRepository
import exchangerate.ExchangeRateRepository
import app.marker2.RuntimeMarkerB
import ru.mw.authentication.objects.AuthSession
import ru.mw.sinaprender.foosinap.DualElmevikApi
import ru.mw.sinaprender.foosinap.LazyElmevikApi

@Module
class ExchangeRateModule {

    /**
     * The repository reads rates through the LazyElmevikApi provided below.
     */
    @RuntimeMarkerB
    @Provides
    fun provideExchangeRateModel(fooApi: LazyElmevikApi): ExchangeRateRepository = ApiExchangeRateRepository(fooApi)

    @RuntimeMarkerB
    @Provides
    fun provideFooApi(accountStorage: AuthSession) : LazyElmevikApi {
        // Builds the DualElmevikApi from the account only when LazyElmevikApi asks for one. Nothing is
        // created at injection time.
        return LazyElmevikApi(accountStorage) { account -> DualElmevikApi(account) }
    }

}
