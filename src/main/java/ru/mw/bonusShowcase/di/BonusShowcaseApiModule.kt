/*
 * Dagger module that provides the showcase network API and the bonus model, which is shared across
 * the account.
 */
package ru.mw.bonusShowcase.di

import bonus.api.BonusShowcaseApi
import ru.mw.bonusShowcase.model.BonusModel
import ru.mw.bonusShowcase.model.BonusModelImpl
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import scope.AccountScope

@Module
open class BonusShowcaseApiModule {

    /**
     * This method is unscoped, so each injection builds a new client from a new
     * NetworkClientFactory.
     */
    @Provides
    fun provideBonusApi(): BonusShowcaseApi {
        return NetworkClientFactory().createDefaultEdgeService().create(BonusShowcaseApi::class.java)
    }

    /**
     * The model is account-scoped, so it can outlive one showcase component; the
     * BonusShowcaseScopeHolder cleaner disposes it when that component is cleaned.
     */
    @Provides
    @AccountScope
    fun provideBonusModel(api: BonusShowcaseApi,
                                        accountStorage: AuthSession): BonusModel {
        return BonusModelImpl(api, accountStorage)
    }
}
