/*
 * Supplies the webmaster model and use-case factory, both marked RuntimeMarkerA. The model is a
 * WebmasterCardsActor built over the cards API, and the factory is obtained from the feature
 * manager.
 */
package app.webmaster

import app.marker2.RuntimeMarkerA
import ru.mw.cards.list.api.CardsApi
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import webmaster2.WebMasterUseCaseFactory
import ru.mw.cards.webmaster.model.WebmasterCardsActor
import ru.mw.cards.webmaster.model.WebmasterModel

@Module
class WebmasterModule {

    @Provides
    @RuntimeMarkerA
    fun provideWebmasterModel(api: CardsApi): WebmasterModel {
        return WebmasterCardsActor(api)
    }

    @Provides
    @RuntimeMarkerA
    fun provideWebmasterFeatureToggle(featureManager: FeatureManager): WebMasterUseCaseFactory {
        // The feature manager decides which implementation comes back for this class key.
        return featureManager.getFeature(WebMasterUseCaseFactory::class.java)
    }

}
