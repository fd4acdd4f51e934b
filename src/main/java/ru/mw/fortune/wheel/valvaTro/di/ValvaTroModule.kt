/*
 * Supplies the wheel feature's view model and an idempotency key holder to
 * ValvaTroViewModelComponent, which installs this module. The view model's other constructor
 * arguments come from the parent component's dependencies.
 */
package ru.mw.fortune.wheel.valvaTro.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.idempotency.IdempotencyKeyHolder
import ru.mw.common.base.idempotency.UUIDIdempotencyKeyHolder
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.fortune.wheel.ValvaTroViewModel
import ru.mw.qlogger.Logger2
import scope.ViewModelScope

@Module
class ValvaTroModule {

    /**
     * Unscoped, so each injection point gets a new UUIDIdempotencyKeyHolder. The scoped view model
     * takes one when it is created and keeps it.
     */
    @Provides
    fun provideIdempotencyKeyHolder(): IdempotencyKeyHolder {
        return UUIDIdempotencyKeyHolder()
    }

    /**
     * One view model per ValvaTroViewModelComponent. Every parameter except the key holder
     * comes from ValvaTroDependencies.
     */
    @Provides
    @ViewModelScope
    fun provideValvaTroViewModel(
        valvaTroStaticApi: ValvaTroContentApi,
        loginRepository: ClaimTitled,
        valvaTroApi: ValvaTroApi,
        idempotencyKeyHolder: IdempotencyKeyHolder,
        qLogger: Logger2,
        knAnalytics: KNWalletAnalytics,
        valvaTroRepository: ValvaTroRepository
    ): ValvaTroViewModel {
        return ValvaTroViewModel(
            valvaTroStaticApi,
            loginRepository,
            valvaTroApi,
            idempotencyKeyHolder,
            qLogger,
            knAnalytics,
            valvaTroRepository
        )
    }
}
