/*
 * Handles a tap on a result item: when the flow is collected it records the choice in analytics
 * and sends an OpenUri effect carrying the item's uri.
 */
package ru.mw.common.searchPlump

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpAction
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpEffect
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpEffect.OpenUri
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpViewState
import ru.mw.common.viewmodel.UseCase

/**
 * при клике на ячейку
 */
internal class ChooseUseCase(private val analytics: SearchAnalytics) : UseCase<SearchPlumpAction.ChooseAction, SearchPlumpViewState, SearchPlumpEffect>() {
    override fun process(action: SearchPlumpAction.ChooseAction,
                         destination: (effect: SearchPlumpEffect) -> Unit): Flow<SearchPlumpViewState> = flow {
        analytics.trackChoose(action.item)
        // The flow emits no state, so the screen stays as it was and only the effect reaches the
        // callback.
        destination(OpenUri(action.item.uri))
    }
}
