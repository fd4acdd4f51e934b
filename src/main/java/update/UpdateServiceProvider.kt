/*
 * Dagger module that provides InAppUpdateManager as whatever FeatureManager returns for that
 * class, under the Scope annotation.
 */
package update

import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import app.di2.Scope
import ru.mw.update.InAppUpdateManager

@Module
internal class UpdateServiceProvider {
    @Provides
    @Scope
    fun provideUpdateService(featureManager: FeatureManager): InAppUpdateManager {
        return featureManager.getFeature(InAppUpdateManager::class.java)
    }
}
