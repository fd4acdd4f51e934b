/*
 * On the start action, emits the idle search screen state built by createState from the stored
 * phone number and sends no effect.
 */
package ru.mw.common.searchPlump

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpAction.StartAction
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpEffect
import ru.mw.common.searchPlump.SearchPlumpViewModel.SearchPlumpViewState
import ru.mw.common.viewmodel.UseCase

/**
 * инициализация
 */
internal class InitUserCase(private val phoneNumber: String) : UseCase<StartAction, SearchPlumpViewState, SearchPlumpEffect>() {
    override fun process(action: StartAction,
                         destination: (effect: SearchPlumpEffect) -> Unit): Flow<SearchPlumpViewState> = flow {
        // The flow is cold, so this state is built anew each time it is collected.
        emit(createState(phoneNumber))
    }
}
