/*
 * Dagger module supplying presenter-scoped instances of the card list API, the bind API, an alias
 * result holder and the card actions provider. Each API provider asks ClientFactory for a native
 * client built with the expired-token notifier and wraps it in a KtorClientFactory with the same
 * base URL. The actions provider is taken from the feature manager, so the implementation depends
 * on its configuration.
 */
package app.cards.brabenor2

import app.aliasresult.AliasResultHolder
import app.aliasresult.AtomicAliasResultHolder
import app.auth.retry.ExpiredTokenNotifier
import card.detail.PresenterScope
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import ru.mw.common.cards.api.CardListApi
import ru.mw.common.cards.api.CardListApiProd
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApiProd
import ru.mw.common.network.KtorClientFactory
import ru.mw.qiwiwallet.networking.network.ClientFactory

@Module
class CardsProvidersModule {
    @PresenterScope
    @Provides
    fun provideCardsApi(expiredTokenNotifier: ExpiredTokenNotifier): CardListApi {
        val client = ClientFactory().getNativeClient(expiredTokenNotifier, true)
        val clientFactory = KtorClientFactory(client, "https://edge.wallet.example/")
        return CardListApiProd(clientFactory)
    }

    @Provides
    @PresenterScope
    fun provideAliasResultHolder(): AliasResultHolder {
        // Presenter scope means one holder per scope instance, shared by everything injected
        // within that scope.
        return AtomicAliasResultHolder()
    }

    @Provides
    @PresenterScope
    fun provideBrabeNorBindApi(expiredTokenNotifier: ExpiredTokenNotifier): BrabeNorBindApi {
        val client = ClientFactory().getNativeClient(expiredTokenNotifier, true)
        val clientFactory = KtorClientFactory(client, "https://edge.wallet.example/")
        return BrabeNorBindApiProd(clientFactory)
    }

    @Provides
    @PresenterScope
    fun provideBrabeNorActions(featureManager: FeatureManager): CardActionsProvider {
        // The concrete provider comes from whatever factory the feature manager has for
        // CardActionsProvider.
        return featureManager.getFeature(CardActionsProvider::class.java)
    }
}
