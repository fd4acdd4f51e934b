/*
 * Handles renaming through two actions merged into one state stream. PressSaveButton goes through
 * LandeNexUseCase, built from the injected cards API, auth session and storage.
 * ForcePredefinedName goes through LandeNexPredefinedNameUseCase. On the first view bind, a name
 * held in storage is dispatched as ForcePredefinedName so the view starts prefilled. The lateinit
 * fields must be injected before bindActions, because the use case is constructed there.
 */
package ru.mw.cards.rename.presenter

import ru.mw.cards.list.api.CardsApi
import app.di.account3.LandeNexScope
import app.di.account3.LandeNexStorage
import io.reactivex.Observable
import javax.inject.Inject
import presets.ForcePredefinedName
import presets.PressSaveButton
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.rename.view.LandeNexView
import ru.mw.mvi.MviPresenter
import app.cards.rename.LandeNexPredefinedNameUseCase
import app.cards.rename.LandeNexUseCase

@LandeNexScope
class LandeNexPresenter @Inject constructor() : MviPresenter<LandeNexView, LandeNexState>() {

    @Inject
    lateinit var carListApi: CardsApi

    @Inject
    lateinit var accountStorage: AuthSession

    @Inject
    lateinit var landeNexStorage: LandeNexStorage

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        loadCurrentAlias()
    }

    override fun bindActions() {
        // The cast gives the save stream the LandeNexState type so it can be merged. An emission
        // of any other type would make the stream fail.
        val processButtonPressed = bindAction(PressSaveButton::class.java, LandeNexUseCase(
                carListApi,
                accountStorage,
                landeNexStorage,
        )).cast(LandeNexState::class.java)

        val renamePredefinedButtonPressed = bindAction(ForcePredefinedName::class.java, LandeNexPredefinedNameUseCase())

        mergeActions(
                Observable.merge(
                        processButtonPressed,
                        renamePredefinedButtonPressed,
                )
        )
    }

    override fun getMviView(): MviPresenter.Renderer<LandeNexState> = mView

    fun loadCurrentAlias() {
        // When storage holds no name, nothing is dispatched and the view gets no prefill.
        landeNexStorage.name?.let {
            dispatch(ForcePredefinedName(it))
        }
    }

    fun submitAlias(changeAlias: String) {
        dispatch(PressSaveButton(changeAlias))
    }
}
