/*
 * A bank-selection screen's view model: a typed action goes through send, which hands it to the
 * use case registered for its class in actions() and then reports it to analytics. ShowBanks
 * builds the ordered bank list and stores it in banksState. Search and StopSearch read that list
 * back through getters rather than from bankList. So ShowBanks has to run first, or both of them
 * see an empty list. Select, ClickSbpLink and CrossAction produce destinations instead of view
 * states.
 */
package ru.mw.common.sbp.me2meReplenishment.selectBank.viewModel

import kotlin.reflect.KClass
import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction.SelectSenderBank.ClickSbpLink
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction.SelectSenderBank.CrossAction
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction.SelectSenderBank.Search
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction.SelectSenderBank.Select
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction.SelectSenderBank.ShowBanks
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction.SelectSenderBank.StopSearch
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAnalytics
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination.SelectSenderBank.Close
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination.SelectSenderBank.GoToSbpLink
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SbpReplenishSelectBankViewModel(
    val bankList: List<SbpMemberDto>,
    val selectedBankId: String?,
    val analytics: KNWalletAnalytics?,
    val logger: Logger2?
) : CommonViewModel<SbpReplenishAction.SelectSenderBank, SbpReplenishSelectBankViewModel.ViewState, SbpReplenishDestination.SelectSenderBank>() {

    val screenName = "СБП-me2me-Пополнение: Выбор банка"

    val replenishAnalytics = SbpReplenishAnalytics(analytics)

    /**
     * Shared between use cases: GetBanksUseCase writes it and the search use cases read it. It
     * stays empty until ShowBanks has run once.
     */
    private var banksState: AtomicRef<List<Bank>> = atomic(emptyList())

    /**
     * Each action class maps to one use case instance. Search and StopSearch get lambdas, not
     * copies, so they always read the current banksState value.
     */
    override fun actions(): Map<KClass<out SbpReplenishAction.SelectSenderBank>, UseCase<out SbpReplenishAction.SelectSenderBank, out ViewState, out SbpReplenishDestination.SelectSenderBank>> =
        mapOf(
            ShowBanks::class to GetBanksUseCase(bankList, selectedBankId, analytics, logger) { banksState.value = it }, // инициализация списка банков
            Select::class to SelectBankUseCase(bankList, selectedBankId, { sendDestination(it) }, analytics, logger), // возврат на основной экран c необходимым banks
            Search::class to SearchBankUseCase({ banksState.value }, analytics, logger), // поиск по списку банков
            StopSearch::class to StopSearchUseCase({ banksState.value }, analytics, logger), // завершение режима поиска
            ClickSbpLink::class to SimpleUseCase { _, _ -> sendDestination(GoToSbpLink(promoUrl)) }, // переход на страницу СБП
            CrossAction::class to SimpleUseCase { _, _ -> sendDestination(Close) } // назад
        )

    override fun initialViewState(): ViewState = ViewState()

    /**
     * The base class handles the action first. The analytics event is then sent for every action,
     * including ones that only navigate.
     */
    override fun send(action: SbpReplenishAction.SelectSenderBank) {
        super.send(action)
        replenishAnalytics.sendSelectScreenAction(
            action,
            screenName
        ) // отправка действий на экране
    }

    class GetBanksUseCase(
        val bankList: List<SbpMemberDto>,
        val selectedBankId: String?,
        val analytics: KNWalletAnalytics?,
        val logger: Logger2?,
        val onBanksPrepared: (List<Bank>) -> Unit
    ) : UseCase<ShowBanks, ViewState, SbpReplenishDestination.SelectSenderBank>() {

        /**
         * sortedBy on a Boolean puts false before true and keeps the original order otherwise. So
         * for banks [A, B, C] with B selected, the keys are [true, false, true] and the result is
         * [B, A, C]. If no bank's id matches selectedBankId, the order is unchanged and no Bank is
         * marked selected. An exception is logged by catch and the flow completes without
         * emitting.
         */
        override fun process(
            action: ShowBanks,
            destination: (SbpReplenishDestination.SelectSenderBank) -> Unit
        ): Flow<ViewState> = flow {
            // выбранный банк ставится первым в списке
            val banks = bankList.sortedBy { it.bankId != selectedBankId }.map { Bank(it, it.bankId == selectedBankId) }
            // The list is stored before it is emitted, so a search that arrives after this state
            // is shown filters the same list.
            onBanksPrepared(banks)
            ViewState(
                title = "Банк отправителя",
                banks = banks
            ).let { emit(it) }
        }.catch { logger?.logException(it) }
    }

    class SelectBankUseCase(
        val bankList: List<SbpMemberDto>,
        val selectedBankId: String?,
        val destination: (SbpReplenishDestination.SelectSenderBank) -> Unit,
        val analytics: KNWalletAnalytics?,
        val logger: Logger2?
    ) : UseCase<Select, ViewState, SbpReplenishDestination.SelectSenderBank>() {

        override fun process(
            action: Select,
            destination: (SbpReplenishDestination.SelectSenderBank) -> Unit
        ): Flow<ViewState> =
            flow {
                // The flow emits no view state. It only passes the chosen bank's member to the
                // destination callback given to process.
                SbpReplenishDestination.SelectSenderBank.ReturnToMainReplenish(action.selected.sbpMember)
                    .let { destination(it) }
            }
    }

    class SearchBankUseCase(
        val viewStateBanksGetter: () -> List<Bank>,
        val analytics: KNWalletAnalytics?,
        val logger: Logger2?
    ) : UseCase<Search, ViewState, SbpReplenishDestination.SelectSenderBank>() {

        override fun process(
            action: Search,
            destination: (SbpReplenishDestination.SelectSenderBank) -> Unit
        ): Flow<ViewState> =
            flow {
                viewStateBanksGetter().let {
                    val viewState: ViewState
                    val searchStream = action.text

                    // Blank text, such as "" or spaces, restores the full prepared list rather
                    // than filtering.
                    if (searchStream.isBlank()) {
                        viewState = ViewState(banks = it)
                    } else {
                        val filteredBank = mutableListOf<Bank>()
                        // The comparison ignores case, so the text "Ban" matches a bank whose
                        // lowered name is "my bank". Matching banks keep their relative order, so
                        // a selected bank that matches stays first.
                        it.forEach { bank ->
                            if (bank.bankNameLower.contains(searchStream, true)) {
                                filteredBank.add(bank)
                            }
                        }
                        viewState = ViewState(banks = filteredBank)
                    }
                    emit(viewState)
                }
            }
    }

    class StopSearchUseCase(
        val viewStateBanksGetter: () -> List<Bank>,
        val analytics: KNWalletAnalytics?,
        val logger: Logger2?
    ) : UseCase<StopSearch, ViewState, SbpReplenishDestination.SelectSenderBank>() {
        override fun process(
            action: StopSearch,
            destination: (SbpReplenishDestination.SelectSenderBank) -> Unit
        ): Flow<ViewState> =
            flow {
                // The title is left null here, as it is in search results; only GetBanksUseCase
                // sets it.
                val viewState = ViewState(banks = viewStateBanksGetter())
                emit(viewState)
            }
    }

    companion object {
        val promoUrl = "https://promo.payments.example/sbp"
    }

    /**
     * All fields default to null, which is the state initialViewState gives before ShowBanks has
     * run.
     */
    data class ViewState(
        val title: String? = null,
        val banks: List<Bank>? = null,
        val selected: SbpMemberDto? = null
    )

    /**
     * bankNameLower is computed on first access and then reused for later searches on the same
     * Bank instance.
     */
    data class Bank(
        val sbpMember: SbpMemberDto,
        val selected: Boolean,
    ) { val bankNameLower by lazy { sbpMember.bankName.toLowerCase() } }
}
