package app.qa

import app.qa.api.QaApi
import dagger.Module
import dagger.Provides
import ru.mw.qiwiwallet.networking.network.ClientFactory

@Module
class QaApiProvider {

    /**
     * This is unscoped, so every injection builds a new ClientFactory and QaApi.
     */
    @get:Provides
    val qaApi: QaApi
        get() {
            val clientFactory: ClientFactory = ClientFactory()
            return clientFactory.getQiwiQaClient("no_prod_value").create(QaApi::class.java)
        }
}
