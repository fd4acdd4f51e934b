package app.di.account3

import dagger.Module
import dagger.Provides
import scopes.AccountScope

@Module
class LandeNexHolder(
    var landeNexStorage: LandeNexStorage? = null
) {

    /**
     * Returns the supplied storage if set, else a new, empty storage; the binding is account-scoped
     * (its factory's scope metadata).
     */
    @Provides
    @AccountScope
    fun getStorageOrDefault(): LandeNexStorage = landeNexStorage ?: LandeNexStorage()
}
