/*
 * Supplies the MfoApi for the borrow-money subcomponent and prefers an instance passed to the
 * constructor over one built from the network.
 */
package app.borrowmoney.di

import app.mfo.organizations.MfoApi
import dagger.Module
import dagger.Provides
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Module
class BorrowMoneyModule(private val api: MfoApi? = null) {

    /**
     * With no preset api, it builds one from NetworkClientFactory's static service, and
     * ComponentScope keeps one instance for each component.
     */
    @Provides
    @ComponentScope
    fun provideApi(): MfoApi = api
        ?: NetworkClientFactory()
            .createStaticService()
            .create(MfoApi::class.java)
}
