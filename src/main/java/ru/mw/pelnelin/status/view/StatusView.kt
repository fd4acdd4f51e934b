/*
 * The status screen's contract for rendering and navigation, with its Start, OpenUrl and Close
 * action types.
 */
package ru.mw.pelnelin.status.view

import app.single.UnitSingleProvider
import ru.mw.mvi.MviPresenter

interface StatusView : MviPresenter.MviView<ViewState> {

    fun openUrl(url: String)

    fun close()

    class Start : UnitSingleProvider()

    class OpenUrl : UnitSingleProvider()

    class Close : UnitSingleProvider()
}
