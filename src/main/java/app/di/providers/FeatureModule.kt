/*
 * Resolves SearchAction through the feature manager, once per main-screen component, so every
 * injection in that component gets the same instance.
 */
package app.di.providers

import app.scope.MainScreenScope
import app.search.SearchAction
import dagger.Module
import dagger.Provides

@Module
class FeatureModule {

    @Provides
    @MainScreenScope
    fun provideFeature(featureManager: com.valrilix.featuretoggle.FeatureManager): SearchAction {
        return featureManager.getFeature(SearchAction::class.java)
    }

}
