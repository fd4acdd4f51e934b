/*
 * Supplies the identification graph with one EvviVanFinalReplicatedDataHolder per
 * IdentificationScope component, built from the injected Logger2.
 */
package ru.mw.identification.di

import dagger.Module
import dagger.Provides
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolderImpl
import ru.mw.qlogger.Logger2
import scopes.IdentificationScope

@Module
class IdentificationFinalScreenModule {

    /**
     * Dagger rejects this binding at compile time in any component not carrying
     * IdentificationScope.
     */
    @Provides
    @IdentificationScope
    fun provideFinalScreenViewModel(logger: Logger2): EvviVanFinalReplicatedDataHolder {
        return EvviVanFinalReplicatedDataHolderImpl(logger)
    }
}
