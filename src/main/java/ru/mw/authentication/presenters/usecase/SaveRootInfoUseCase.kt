/*
 * On each trigger, reduces the account name to its digits and stores the current time as that
 * login's root-check accept time. It then sends LoginState through onAction and emits one default
 * PinViewState. rxObservable runs the block as a coroutine for each trigger, and switchMap cancels
 * one still running when the next trigger arrives. With no account or name nothing is saved, but
 * the action and state still follow.
 */
package ru.mw.authentication.presenters.usecase

import authentication.AuthContract.LoginState
import app.single.EventSource
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxObservable
import java.util.Calendar
import rootcheck.RootCheckRepository
import ru.mw.authentication.model.AuthRepository
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.exchange.usecase.UseCase

class SaveRootInfoUseCase(
    private val rootDeterminationRepository: RootCheckRepository,
    private val pinModel: AuthRepository,
    private val onAction: (EventSource<*>) -> Unit,
) : UseCase<Unit, PinViewState>() {
    override fun execute(input: Observable<Unit>): Observable<PinViewState> =
        input.switchMap {
            rxObservable {
                pinModel.account
                    ?.name
                    ?.filter { it.isDigit() }
                    ?.let { login ->
                        val lastRootCheckTimestamp: Long = Calendar.getInstance().timeInMillis
                        rootDeterminationRepository.saveAcceptTime(login, lastRootCheckTimestamp)
                    }
                onAction(LoginState)
                // send suspends until the downstream takes the state, and then the block ends and
                // the observable completes.
                send(PinViewState())
            }
        }
}
