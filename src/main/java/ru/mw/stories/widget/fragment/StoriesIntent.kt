/*
 * Declares the stories screen's MVI view contract and its two intents, which carry a reaction
 * status or a close request.
 */
package ru.mw.stories.widget.fragment

import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.mvi.MviPresenter
import ru.mw.stories.model.Reaction

interface StoriesIntent : MviPresenter.MviView<StoriesViewState> {

    class StatusIntent(val status: Reaction) : ValueSingleProvider<Reaction>(status)

    class CloseIntent : UnitSingleProvider()
}
