package app.borrowmoney.di

import app.mfo.organizations.MfoSourcesApi
import dagger.Module
import dagger.Provides
import ru.mw.qiwiwallet.networking.network.ClientFactory

@Module
class BorrowMoneyModule(private val api: MfoSourcesApi? = null) {

    /**
     * Without an injected api, this builds one from ClientFactory's static service.
     */
    @Provides
    @ComponentScope
    fun provideApi(): MfoSourcesApi = api
        ?: ClientFactory()
            .createStaticService()
            .g(MfoSourcesApi::class.java)
}
