/*
 * Dagger module that provides one ErrorResolverMod per component, taken from the FeatureManager.
 */
package ru.mw.featurestoggle.feature.errorResolverMod

import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ErrorResolverProvider {
    @Provides
    @Singleton
    fun provideErrorResolver(featureManager: FeatureManager): ErrorResolverMod {
        return featureManager.getFeature(ErrorResolverMod::class.java)
    }
}
