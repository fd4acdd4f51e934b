package app.qa

import app.accounts.AccountApi
import dagger.Module
import dagger.Provides
import ru.mw.qiwiwallet.networking.network.ClientFactory

@Module
class QaApiProvider {

    /**
     * This is unscoped, so every injection builds a new ClientFactory and AccountApi.
     */
    @get:Provides
    val qaApi: AccountApi
        get() {
            val clientFactory: ClientFactory = ClientFactory()
            return clientFactory.getQiwiQaClient("no_prod_value").create(AccountApi::class.java)
        }
}
