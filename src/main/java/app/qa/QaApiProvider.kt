package app.qa

import app.accounts.AccountApi
import dagger.Module
import dagger.Provides
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Module
class QaApiProvider {

    /**
     * This is unscoped, so every injection builds a new ClientFactory and AccountApi.
     */
    @get:Provides
    val qaApi: AccountApi
        get() {
            val clientFactory: NetworkClientFactory = NetworkClientFactory()
            return clientFactory.createService("no_prod_value", NetworkClientFactory.ResponseFormat.JSON, null).create(AccountApi::class.java)
        }
}
