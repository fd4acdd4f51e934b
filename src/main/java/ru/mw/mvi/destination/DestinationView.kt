/*
 * MVI view that can also receive navigation destinations through showDestination.
 */
package ru.mw.mvi.destination

import ru.mw.mvi.MviPresenter

/**
 * можно использовать для роутов.
 */
interface DestinationView<ViewState, Destination> : MviPresenter.MviView<ViewState> {
    fun showDestination(destination: Destination)
}
