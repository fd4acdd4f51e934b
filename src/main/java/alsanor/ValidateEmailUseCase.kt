/*
 * Wraps each entered email in UpdateEmail(email, true) without any other processing; a newer email
 * replaces the previous one through switchMap.
 */
package alsanor

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.pelnelin.auth.view.AuthViewState

class ValidateEmailUseCase : UseCase<String, AuthViewState>() {

    override fun execute(input: Observable<String>): Observable<AuthViewState> {
        return input.switchMap {
            requestEmailValidation(it)
        }
    }

    private fun requestEmailValidation(email: String): Observable<AuthViewState> {
        return Observable.just(AuthViewState.UpdateEmail(email, true))
    }
}
