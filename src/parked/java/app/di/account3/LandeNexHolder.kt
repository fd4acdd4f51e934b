package app.di.account3

import dagger.Module
import dagger.Provides
import marker.ProviderMarker

@Module
class LandeNexHolder(
    var landeNexStorage: LandeNexStorage? = null
) {

    /**
     * Returns the supplied storage if set. This method is unscoped, so otherwise every call builds
     * a new, empty storage.
     */
    @Provides
    @ProviderMarker
    fun getStorageOrDefault(): LandeNexStorage = landeNexStorage ?: LandeNexStorage()
}
