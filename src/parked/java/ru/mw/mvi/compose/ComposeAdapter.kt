/*
 * Exposes an MviPresenter's view states as Compose State that starts from initial. It binds a
 * ComposeViewAdapter that writes each accepted state into that State and passes destinations to
 * onNavigation.
 */
package ru.mw.mvi.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import ru.mw.mvi.x.MviPresenter
import ru.mw.mvi.x.MviView

@Composable
fun <View : MviView<ViewState, Destination>, ViewState : Any, Destination : Any> MviPresenter<View, ViewState, Destination>.subscribeAsState(
    initial: ViewState, onNavigation: (Destination) -> Unit): State<ViewState> {
    val state = remember { mutableStateOf(initial) }
    // Keyed on the presenter, so a new presenter triggers unbind and rebind. The old presenter is
    // unbound when the composable leaves composition.
    DisposableEffect(this) {
        // Bridges view states into the Compose state and forwards navigation events
        bindView(object : ComposeViewAdapter<Destination, ViewState>() {

            override fun onDestination(destination: Destination) {
                onNavigation(destination)
            }

            override fun accept(viewState: ViewState) {
                state.value = viewState
            }
        })
        onDispose { unbindView() }
    }
    return state
}
