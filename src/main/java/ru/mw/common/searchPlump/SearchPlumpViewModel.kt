/*
 * Drives a search screen by mapping each action type to the use case that handles it and merging
 * the partial states they emit into one view state. Typed queries are debounced for 300 ms before
 * they reach InputUseCase. Setup records an open event and then sends StartAction, so InitUserCase
 * runs after the initial state has been built from the login title. One SearchAnalytics instance,
 * built from the optional analytics object, is shared by setup, the input use case and the choose
 * use case.
 */
package ru.mw.common.searchPlump

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.claim.screen.claim_common.listLiteral
import ru.mw.common.credit.claim.screen.claim_common.quoteString
import ru.mw.common.credit.claim.screen.claim_common.convertToLiteralString
import ru.mw.common.searchPlump.repository.SearchPlumpRepository
import ru.mw.common.searchPlump.repository.model.PlumpHit
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class SearchPlumpViewModel(
        private val searchPlumpRepository: SearchPlumpRepository,
        private val knAnalytic: KNWalletAnalytics? = null,
        private val loginRepository: ClaimTitled,
) : CommonViewModel<SearchPlumpViewModel.SearchPlumpAction, SearchPlumpViewModel.SearchPlumpViewState, SearchPlumpViewModel.SearchPlumpEffect>() {

    /**
     * Despite its name this is the SearchAnalytics wrapper; onSetup, InputUseCase and
     * ChooseUseCase all report through this one instance.
     */
    private val helperTexts = SearchAnalytics(knAnalytic)

    sealed class SearchPlumpEffect {
        data class OpenUri(val uri: String) : SearchPlumpEffect()
    }

    /**
     * Each action class has exactly one handler here; an action class missing from this map has no
     * use case to run it.
     */
    override fun getUseCases(): Map<KClass<out SearchPlumpAction>, UseCase<out SearchPlumpAction, out SearchPlumpViewState, out SearchPlumpEffect>> =
        mapOf(
                SearchPlumpAction.InputQueryAction::class to InputUseCase(
                        repository = searchPlumpRepository,
                        phoneNumber = loginRepository.title,
                        analytics = helperTexts
                ),
                SearchPlumpAction.StartAction::class to InitUserCase(
                        phoneNumber = loginRepository.title
                ),
                SearchPlumpAction.ChooseAction::class to ChooseUseCase(
                        helperTexts
                )
        )

    /**
     * Only InputQueryAction has a flow strategy, so only typed queries are debounced: keystrokes
     * arriving less than 300 ms apart collapse to the last query. StartAction and ChooseAction
     * pass straight through. The getter builds a new map on every read.
     */
    override val flowStrategies: Map<KClass<out SearchPlumpAction>, CommonViewModel.FlowStrategyConfig>
        get() = mapOf(
                SearchPlumpAction.InputQueryAction::class to CommonViewModel.FlowStrategyConfigBuilder().debounce(300L)
        )

    // Fields left null in the new state keep their previous values
    override fun createViewStateCombiner(): StateReducer<SearchPlumpViewState> =
        StateReducer { prev, next ->
            SearchPlumpViewState(
                    adviceHelperText = next.adviceHelperText ?: prev.adviceHelperText,
                    calmHelperText = next.calmHelperText ?: prev.calmHelperText,
                    mainList = next.mainList ?: prev.mainList,
                    chipList = next.chipList ?: prev.chipList,
                    isLoading = next.isLoading ?: prev.isLoading,
                    plumpChipTitle = next.plumpChipTitle ?: prev.plumpChipTitle,
                    autoFillSuggest = next.autoFillSuggest ?: prev.autoFillSuggest
            )
        }

    /**
     * The first state comes from createState with the login title, before StartAction has been
     * handled.
     */
    override fun initialViewState(): SearchPlumpViewState {
        return createState(
                loginRepository.title
        )
    }

    /**
     * Order here is base setup first, then the open event, then StartAction, so the open is
     * tracked before any use case runs.
     */
    override fun onSetup() {
        super.onSetup()
        helperTexts.trackOpen()
        send(SearchPlumpAction.StartAction)
    }

    /**
     * Every field is nullable so a use case can emit only what changed, such as isLoading = false
     * alone, which leaves both lists and all texts as they were. Under the reducer a field, once
     * set, can never return to null.
     */
    data class SearchPlumpViewState(
            val adviceHelperText: PlumpSuggestHelperText? = null,
            val calmHelperText: PlumpCalmHelperText? = null,
            val mainList: PlumpMainList? = null,
            val chipList: PlumpChipList? = null,
            val isLoading: Boolean? = null,
            val plumpChipTitle: PlumpChipTitle? = null,
            val autoFillSuggest: List<String>? = null
    ) {
        /**
         * Renders each field through the literal helpers instead of the default data class format.
         */
        override fun toString(): String =
                "SearchPlumpViewState(adviceHelperText = ${adviceHelperText.convertToLiteralString()}" +
                        ",calmHelperText = ${calmHelperText.convertToLiteralString()}" +
                        ",mainList = ${mainList.convertToLiteralString()}" +
                        ",chipList = ${chipList.convertToLiteralString()}" +
                        ",isLoading = ${isLoading.convertToLiteralString()}" +
                        ",plumpChipTitle = ${plumpChipTitle.convertToLiteralString()}" +
                        ",autoFillSuggest = ${listLiteral(autoFillSuggest)})"
    }

    data class PlumpSuggestHelperText(
            val title: String = "",
            val message: String = "",
            val visibility: PlumpVisibilityState = PlumpVisibilityState.VISIBLE
    ) {
        override fun toString(): String =
                "PlumpSuggestHelperText(title = ${quoteString(title)}, message = ${quoteString(message)}" +
                        ", visibility = PlumpVisibilityState.$visibility)"
    }

    data class PlumpCalmHelperText(
            val message: String = "",
            val visibility: PlumpVisibilityState = PlumpVisibilityState.VISIBLE
    ) {
        override fun toString(): String =
                "PlumpCalmHelperText(message = ${quoteString(message)}, visibility = PlumpVisibilityState.$visibility)"
    }

    data class PlumpChipTitle(
            val message: String = "",
            val visibility: PlumpVisibilityState = PlumpVisibilityState.VISIBLE
    ) {
        override fun toString(): String =
                "PlumpChipTitle(message = ${quoteString(message)}, visibility = PlumpVisibilityState.$visibility)"
    }

    /**
     * Because a null field keeps its old value, a helper text or chip title is hidden by emitting
     * GONE rather than null.
     */
    enum class PlumpVisibilityState {
        GONE,
        VISIBLE
    }

    data class PlumpMainList(
            val list: List<PlumpHit> = emptyList()
    ) {
        override fun toString(): String = "PlumpMainList(list = ${listLiteral(list)})"
    }

    /**
     * title may be null; quoteString receives it as is.
     */
    data class PlumpChipList(
            val list: List<PlumpHit.ChipPlumpHit> = emptyList(),
            val title: String? = null
    ) {
        override fun toString(): String = "PlumpChipList(list = ${listLiteral(list)}, title = ${quoteString(title)})"
    }

    /**
     * StartAction is sent once from onSetup, InputQueryAction carries the raw query text, and
     * ChooseAction carries the hit the user picked.
     */
    sealed class SearchPlumpAction {
        data class InputQueryAction(val query: String) : SearchPlumpAction()
        data class ChooseAction(val item: PlumpHit): SearchPlumpAction()
        object StartAction : SearchPlumpAction()
    }
}
