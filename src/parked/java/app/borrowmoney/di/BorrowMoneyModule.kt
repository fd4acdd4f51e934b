package app.borrowmoney.di

import app.mfo.organizations.MfoSourcesApi
import f7.h_2
import f7.i_2
import ru.mw.qiwiwallet.networking.network.ClientFactory

@h_2
class BorrowMoneyModule(private val api: MfoSourcesApi? = null) {

    /**
     * Without an injected api, this builds one from ClientFactory's static service.
     */
    @i_2
    @ComponentScope
    fun provideApi(): MfoSourcesApi = api
        ?: ClientFactory()
            .createStaticService()
            .g(MfoSourcesApi::class.java)
}
