package app.qa

import app.qa.api.QaApi
import dagger.Module
import dagger.Provides
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Module
class QaApiProvider {

    /**
     * This is unscoped, so every injection builds a new ClientFactory and QaApi.
     */
    @get:Provides
    val qaApi: QaApi
        get() {
            val clientFactory: NetworkClientFactory = NetworkClientFactory()
            return clientFactory.createService("no_prod_value", NetworkClientFactory.ResponseFormat.JSON, null).create(QaApi::class.java)
        }
}
