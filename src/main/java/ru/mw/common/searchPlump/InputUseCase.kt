/*
 * Runs a search for each typed query and turns the outcome into view states. The returned flow
 * emits the idle state for an empty query; otherwise it logs the query, emits a loading state,
 * awaits repository.search and emits either a no-results state with fallback chips or a results
 * state that splits the hits into chips, main list items and autofill suggestions. Analytics calls
 * bracket the repository call, and the destination callback is not called.
 */
package ru.mw.common.searchPlump

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpCalmHelperText
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpChipList
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpChipTitle
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpMainList
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpSuggestHelperText
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpVisibilityState
import ru.mw.common.searchPlump.SearchPlumpViewModel.PlumpVisibilityState.GONE
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpAction.InputQueryAction
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpEffect
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpViewState
import ru.mw.common.searchPlump.repository.DelegateType
import ru.mw.common.searchPlump.repository.SearchPlumpRepository
import ru.mw.common.searchPlump.repository.model.PlumpHit
import ru.mw.common.searchPlump.repository.model.PlumpHit.ChipPlumpHit
import ru.mw.common.searchPlump.repository.model.PlumpHit.DeeplinkPlumpHit
import ru.mw.common.searchPlump.repository.model.PlumpHit.ProviderPlumpHit
import ru.mw.common.utils.PhoneValidator
import ru.mw.common.viewmodel.UseCase

private typealias AutoFillItems = List<String>

/**
 * при вводе текста происходит поиск
 */
internal class InputUseCase(private val repository: SearchPlumpRepository,
                            private val phoneNumber: String,
                            private val analytics: SearchAnalytics) : UseCase<InputQueryAction, SearchPlumpViewState, SearchPlumpEffect>() {
    override fun process(action: InputQueryAction,
                         destination: (effect: SearchPlumpEffect) -> Unit): Flow<SearchPlumpViewState> {

        return flow {
            // An empty query resets the screen to the same idle state InitUserCase produces and
            // skips both analytics and the repository.
            if (action.query.isEmpty()) {
                emit(createState(phoneNumber))
                return@flow
            }
            analytics.trackFill(action.query)
            // Only isLoading is set here; every other field takes its constructor default.
            emit(SearchPlumpViewState(isLoading = true))
            // search runs inside the flow builder, so it happens only when the flow is collected;
            // if it throws, the exception ends the flow after the loading state.
            val set: List<PlumpHit> = repository.search(action.query).resultItems
            analytics.trackLoad(set)
            if (set.isEmpty()) {
                val state = generateEmptyResult()
                emit(state)
            } else {
                val state = generateFullResultState(set)
                emit(state)
            }
        }
    }

    // Unlike the idle state, the hint says that nothing was found and the chip title is hidden,
    // while the chips are the same two or three deeplinks filtered by the phone check.
    private fun generateEmptyResult(): SearchPlumpViewState {

        val calmHelperText = PlumpCalmHelperText(visibility = GONE)
        val suggestHelperText = PlumpSuggestHelperText(title = "Пока не можем отыскать...",
                message = "Загляните в популярные запросы",
                visibility = PlumpVisibilityState.VISIBLE)
        val chipTitle = PlumpChipTitle(visibility = GONE)
        val mainList = PlumpMainList()
        val chipList = PlumpChipList(mutableListOf(
                ChipPlumpHit("Открыть счет", "qiwi://balances", DelegateType.DEEPLINK),
                ChipPlumpHit("Переводы за рубеж", "qiwi://catalog", DelegateType.DEEPLINK).takeIf { PhoneValidator.isValidRussianPhone(phoneNumber) },
                ChipPlumpHit("Статус кошелька", "qiwi://identification/status", DelegateType.DEEPLINK)).filterNotNull())
        // An empty autofill list, not null, so the reducer drops the previous query's suggestions.
        return SearchPlumpViewState(adviceHelperText = suggestHelperText, calmHelperText = calmHelperText, mainList = mainList, chipList = chipList, isLoading = false, plumpChipTitle = chipTitle, autoFillSuggest = emptyList())
    }

    private fun generateFullResultState(list: List<PlumpHit>): SearchPlumpViewState {
        // Only the first three chip hits in repository order are kept.
        val chipHits = list.filterIsInstance<PlumpHit.ChipPlumpHit>().take(3)
        val providerHits = list.filterIsInstance<ProviderPlumpHit>()
        val deeplinkHits = list.filterIsInstance<DeeplinkPlumpHit>()
        // Deeplink hits come before provider hits whatever their order in the result; for example,
        // hits [provider P, deeplink D] give the main list [D, P].
        val mainItems = deeplinkHits + providerHits
        // Autofill suggestions are the concatenated suggestion lists of deeplink hits only, in
        // their order.
        val autoFillItems: AutoFillItems = deeplinkHits.map(DeeplinkPlumpHit::autoFillSuggest).flatten()
        val calmHelperText = PlumpCalmHelperText(visibility = GONE)
        val chipTitle = PlumpChipTitle(visibility = GONE)
        val suggestHelperText = PlumpSuggestHelperText(visibility = GONE)
        val mainList = PlumpMainList(mainItems)
        val chipList = PlumpChipList(chipHits)
        return SearchPlumpViewState(adviceHelperText = suggestHelperText,
                calmHelperText = calmHelperText,
                mainList = mainList,
                chipList = chipList,
                isLoading = false,
                plumpChipTitle = chipTitle,
                autoFillSuggest = autoFillItems)
    }
}
