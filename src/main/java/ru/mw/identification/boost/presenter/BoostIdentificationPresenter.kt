/*
 * Drives the boost promo screen. Each UnitSource action becomes a view state through
 * LoadDescriptionUseCase, and that state is pushed to the bound view. On first bind the presenter
 * sends an open analytics event and then requests the description, so bindActions must have wired
 * the UnitSource stream before onFirstViewBound runs.
 */
package ru.mw.identification.boost.presenter

import analytics4.ButtonAnalytics
import app.boost.BoostStatusRepository
import app.di2.Bindable
import app.marker2.RuntimeMarkerB
import ru.mw.identification.boost.view.BoostTalvoLix
import ru.mw.identification.model.IdentificationRepository
import ru.mw.mvi.MviPresenter

@RuntimeMarkerB
class BoostIdentificationPresenter @Bindable constructor(
        private val analytic: ButtonAnalytics,
        private val model: BoostStatusRepository,
        private val identificationStorage: IdentificationRepository
) : MviPresenter<BoostTalvoLix, BoostTalvoLixState>() {

    override fun bindActions() {
        // concatMap handles each UnitSource's single Unit in order, so every loadDescription call
        // yields one state.
        mergeActions(
                LoadDescriptionUseCase(model).execute(
                        bindAction(UnitSource::class.java).concatMap { it.events() }
                )
        )
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        // Errors from this stream are swallowed, so a failed lookup skips only the open event and
        // still lets the description load.
        identificationStorage.getIdentificationTypeAnalytic().subscribe(
                {
                    analytic.sendOpenEvent(it)
                },
                {
                })
        loadDescription()
    }

    override fun getMviView(): MviPresenter.MviView<BoostTalvoLixState> = mView

    fun loadDescription() {
        sendAction(UnitSource())
    }
}
