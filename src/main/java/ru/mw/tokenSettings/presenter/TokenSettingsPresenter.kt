/*
 * MVI presenter for the token settings screen. Reload and disable-client actions each go to their
 * own use case, and the two view-state streams are merged into one for the view. Both use cases
 * share the injected service, and binding the first view starts a load.
 */
package ru.mw.tokenSettings.presenter

import io.reactivex.Observable
import javax.inject.Inject
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.tokenSettings.model.OauthManagementService
import ru.mw.tokenSettings.view.TokenSettingsView
import ru.mw.utils.ui.adapters.Diffable
import app.marker2.RuntimeMarkerB

@RuntimeMarkerB
class TokenSettingsPresenter @Inject constructor() : MviPresenter<TokenSettingsView, TokenSettingsPresenter.TokenSettingsViewState>() {

    /**
     * Injected after construction, so it has to be set before bindActions builds the use cases
     * from it.
     */
    @Inject
    lateinit var oauthManagementServiceModel: OauthManagementService

    /** Each action carries its value in events(); the use case reads those values. */
    private fun <A, S : TokenSettingsViewState> bindSource(sourceClass: Class<out app.single.EventSource<A>>, useCase: ru.mw.exchange.usecase.UseCase<A, S>): Observable<S> =
            useCase.execute(bindAction(sourceClass).concatMap { it.events() })

    /**
     * concatMap over events() handles all of one action's values before those of the next action
     * of the same type.
     */
    override fun bindActions() {
        mergeActions(
                Observable.merge(
                        bindSource(ReloadAction::class.java, ReloadClientsUseCase(oauthManagementServiceModel)),
                        bindSource(ClientIdRequest::class.java, DisableClientUseCase(oauthManagementServiceModel))
                )
        )
    }

    override fun getView(): MviView<TokenSettingsViewState> {
        return mView
    }

    /**
     * Starts the first load by sending a ReloadAction, which takes the same path as a manual
     * reload.
     */
    override fun onFirstViewBound() {
        super.onFirstViewBound()
        requestReload()
    }

    fun requestReload() {
        send(ReloadAction())
    }

    /**
     * The id is routed to DisableClientUseCase, so this deletes that client and then loads the
     * list again.
     */
    fun requestClientById(id: String) {
        send(ClientIdRequest(id))
    }

    /**
     * A delete in progress sets data to null and isFullscreenLoading to true, while reload-start
     * and error states carry an empty list.
     */
    data class TokenSettingsViewState(
            val data: List<Diffable<*>>?,
            override val isLoading: Boolean,
            override val error: Throwable?,
            val isFullscreenLoading: Boolean = false
    ) : LoadState(isLoading, error)
}
