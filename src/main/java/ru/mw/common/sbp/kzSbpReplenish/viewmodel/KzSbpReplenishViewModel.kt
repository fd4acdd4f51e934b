/*
 * Routes each screen action to a use case and merges the partial view states those use cases emit.
 * Two atomic cells pass data between use cases. The one mapped to Cancel gets a callback that
 * stores a limit, the Input one reads that limit and stores an amount, and the Submit one reads
 * the amount. So Input sees a null limit until the Cancel use case has called its callback, and
 * Submit sees a null amount until Input has stored one.
 */
package ru.mw.common.sbp.kzSbpReplenish.viewmodel

import kotlin.reflect.KClass
import kotlinx.atomicfu.atomic
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepository
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository
import ru.mw.common.sbp.kzSbpReplenish.api.KzSbpLimit
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishAction
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishDestination
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishInputUseCase
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishLoadUseCase
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishMainUseCase
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase.KzSbpReplenishViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.SimpleViewStateUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * Nullable analytics and logger are passed unchanged to the use cases that take them.
 */
class KzSbpReplenishViewModel(val loginRepository: LoginRepository, val selsaDexApi: SelsaDexInvoiceRepository, val kzLimitRepository: KzLimitRepository, val analytics: KNWalletAnalytics?, val logger: Logger2?) : CommonViewModel<KzSbpReplenishAction, KzSbpReplenishViewState, KzSbpReplenishDestination>() {
    override fun initialViewState(): KzSbpReplenishViewState {
        return KzSbpReplenishViewState()
    }


    //captures external limit
    private val limitState = atomic<KzSbpLimit?>(null)
    /**
     * Written only by the Input use case's callback and read only by the Submit one.
     */
    private val amountState = atomic<Money?>(null)

    /**
     * A new map with new use case instances is built on each call, but every instance shares the
     * two atomic cells.
     */
    override fun getUseCases(): Map<KClass<out KzSbpReplenishAction>, UseCase<out KzSbpReplenishAction, out KzSbpReplenishViewState, out KzSbpReplenishDestination>> {
        return mapOf(
            KzSbpReplenishAction.Cancel::class to KzSbpReplenishLoadUseCase(loginRepository, kzLimitRepository,
                analytics, logger, {
                    // Replaces any earlier limit, so Input reads the most recent value.
                    limitState.value = it
                }),
            KzSbpReplenishAction.Input::class to KzSbpReplenishInputUseCase({
                limitState.value
            }, {
                amountState.value = it
            }, logger),
            KzSbpReplenishAction.Submit::class to KzSbpReplenishMainUseCase(loginRepository, {
                amountState.value
            }, analytics, selsaDexApi, logger),
            KzSbpReplenishAction.Close::class to SimpleViewStateUseCase({
                KzSbpReplenishViewState(alert = ActionableAlert())
            }),
            KzSbpReplenishAction.Opened::class to SimpleUseCase<KzSbpReplenishAction, KzSbpReplenishViewState, KzSbpReplenishDestination> { viewState, action ->
                sendDestination(KzSbpReplenishDestination.Home)
            },
            KzSbpReplenishAction.Retry::class to SimpleUseCase<KzSbpReplenishAction, KzSbpReplenishViewState, KzSbpReplenishDestination> { viewState, action ->
                sendDestination(KzSbpReplenishDestination.Finish)
            }
        )
    }

    companion object {
        /**
         * Builds each field from next, and uses prev wherever next is null. For example,
         * prev.isLoading = true and next.isLoading = null give true. As a result, once a field is
         * set, no later partial state can turn it back to null.
         */
        private fun reduce(
            prev: KzSbpReplenishViewState,
            next: KzSbpReplenishViewState
        ): KzSbpReplenishViewState {
            return KzSbpReplenishViewState(
                isLoading = next.isLoading
                    ?: prev.isLoading,
                isButtonEnabled = next.isButtonEnabled
                    ?: prev.isButtonEnabled,
                title = next.title ?: prev.title,
                subtitle = next.subtitle
                    ?: prev.subtitle,
                amountField = next.amountField
                    ?: prev.amountField,
                textInfo = next.textInfo
                    ?: prev.textInfo,
                closeButton = next.closeButton
                    ?: prev.closeButton,
                replenishButton = next.replenishButton
                    ?: prev.replenishButton,
                alert = next.alert ?: prev.alert
            )
        }
    }

    override fun createViewStateCombiner(): StateReducer<KzSbpReplenishViewState> {
        // Every emitted state is folded into the current one through reduce.
        return StateReducer(::reduce)
    }
}
