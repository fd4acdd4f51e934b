package ru.mw.bonusShowcase.di

import bonusapi.BonusApi
import bonusmodel.BonusModel
import bonusmodel.BonusModelImpl
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.ClientFactory
import scope.AccountScope

@Module
open class BonusShowcaseApiModule {

    @Provides
    fun provideBonusApi(): BonusApi {
        // Not scoped, so each injection builds a new client and API instance.
        return ClientFactory().edgeKotlinClient().create(BonusApi::class.java)
    }

    /**
     * AccountScope keeps one BonusModel per account component, shared by every consumer in that
     * scope.
     */
    @Provides
    @AccountScope
    fun provideBonusModel(api: BonusApi,
                                        accountStorage: AuthSession): BonusModel {
        return BonusModelImpl(api, accountStorage)
    }
}
