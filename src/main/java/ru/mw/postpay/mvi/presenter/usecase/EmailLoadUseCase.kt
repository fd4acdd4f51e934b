/*
 * On each trigger, reads the user's email from the profile repository and passes it to onSuccess.
 * The view first gets a full-screen-loading receipt state, then a plain receipt state.
 */
package ru.mw.postpay.mvi.presenter.usecase

import ru.mw.postpay.mvi.presenter.ActionItems
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.postpay.mvi.presenter.PostpayPresenter.ViewState

class EmailLoadUseCase(private val model: ProfileRepository,
                       private val onSuccess: (String) -> Unit) : UseCase<Unit, ViewState>() {
    override fun execute(input: Observable<Unit>): Observable<ViewState> {
        // Only the first emitted email is used. If the repository fails or takes more than two
        // seconds, an EmailDto with an empty email is used instead, so the view still leaves
        // loading. onSuccess then gets "", and a null email also becomes "".
        return input.switchMap {
            model.getEmail()
                    .take(1L)
                    .timeout(2, TimeUnit.SECONDS)
                    .onErrorReturn { e -> EmailDto("", emptyMap()) }
                    .subscribeOn(Schedulers.io())
                    .doAfterNext { onSuccess(it.email ?: "") }
                    .map { ActionItems.receiptAction() }
                    .startWith(ActionItems.receiptAction().copy(fullScreenLoading = true))
        }
    }
}
