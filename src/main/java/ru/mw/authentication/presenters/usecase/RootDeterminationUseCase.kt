/*
 * Checks whether the signed-in account's device should be blocked as rooted and routes the app
 * accordingly. A block restarts the flow; otherwise the login state is raised as an action. Each
 * request yields one PinViewState.
 */
package ru.mw.authentication.presenters.usecase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.di.factories.RootCheck
import app.single.EventSource
import authentication.AuthContract
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.presenters.mvi.AuthAction
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.exchange.usecase.UseCase
import rootcheck.RootCheckRepository

class RootDeterminationUseCase(
        private val pinModel: AuthRepository,
        private val rootDeterminationRepository: RootCheckRepository,
        private val rootDeterminationTestConfigurationFeature: RootCheck,
        private val onDestination: (AuthAction) -> Unit,
        private val onAction: (EventSource<*>) -> Unit) : UseCase<Unit, PinViewState>() {

    public override fun execute(input: Observable<Unit>): Observable<PinViewState> {
        return input.switchMap {
                    val acc = pinModel.account
                    // A missing account or a null observable from the repository throws, which
                    // lands in onErrorReturn.
                    if (acc != null) {
                        // only the digits of the account name are sent
                        val msisdn = acc.name.filter { it.isDigit() }
                        rootDeterminationRepository.observeRootStatus(msisdn) ?: throw Exception()
                    }
                    else throw  Exception()

        }.flatMap { userRootInfoResponse ->
            val isRoot = rootDeterminationTestConfigurationFeature.shouldBlock(userRootInfoResponse.isFound)
            if (isRoot) onDestination.invoke(AuthAction.Restarted)
            else if (!isRoot) onAction.invoke(AuthContract.LoginState)
            Observable.just(PinViewState())
        }.onErrorReturn {
            // Any failure, including having no account, emits a state with isDeviceRoot false and
            // ends the stream without calling either callback.
            PinViewState(isDeviceRoot = false)
        }.subscribeOn(Schedulers.io())

    }
}
