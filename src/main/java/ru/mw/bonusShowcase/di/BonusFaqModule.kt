/*
 * Dagger module that provides the FAQ model, built over WalletConfigApi.
 */
package ru.mw.bonusShowcase.di

import ru.mw.bonusShowcase.model.BonusFaqModel
import ru.mw.bonusShowcase.model.BonusFaqModelImpl
import app.config.api.WalletConfigApi
import dagger.Module
import dagger.Provides

@Module
class BonusFaqModule {

    /**
     * Because of the scope, everything injected from one component shares a single BonusFaqModel
     * instance.
     */
    @Provides
    @BonusShowcaseScope
    fun provideBonusFaqModel(api: WalletConfigApi): BonusFaqModel {
        return BonusFaqModelImpl(api)
    }
}
