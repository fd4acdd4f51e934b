/*
 * Contract between EsiaIdentificationPresenter and its view: the view renders states, supplies the
 * navigation source and opens the final result. The nested classes are the actions the view
 * dispatches: a retry, a web load error and an intercepted result URL.
 */
package ru.mw.identification.esia.view

import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.identification.esia.presenter.EsiaIdentificationPresenter
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.mvi.MviPresenter

interface EsiaTalvoLix :
    MviPresenter.MviView<EsiaIdentificationPresenter.EsiaTalvoLixState> {

    fun getNavSource(): String?

    fun showFinalResult(result: EsiaIdentificationResult)

    class RetryAction : UnitSingleProvider()

    class ErrorEvent(e: Throwable) : ValueSingleProvider<Throwable>(e)

    class UrlEvent(url: String) : ValueSingleProvider<String>(url)
}
