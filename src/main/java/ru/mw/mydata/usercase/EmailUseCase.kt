/*
 * Fetches the email once for each input emission and sends the presenter OpenSupportIntent when
 * there is no email, or CloseIntent otherwise, then emits Unit.
 */
package ru.mw.mydata.usercase

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import profile.dto.EmailDto
import profile.model.ProfileRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.mvi.ActionConsumer
import ru.mw.mydata.view.MyDataView

class EmailUseCase(
        private val profileModel: ProfileRepository,
        private val presenter: ActionConsumer
) : UseCase<Unit, Unit>() {

    override fun execute(input: Observable<Unit>): Observable<Unit> =
            input.switchMap(::getEmail)
                    .doOnNext(::applyEmailResult)
                    .map { Unit }

    /**
     * take(1) keeps only the first value of each fetch. On an error, a DTO with an empty email is
     * substituted, which applyEmailResult treats as missing, so a failed fetch also leads to
     * OpenSupportIntent.
     */
    private fun getEmail(x: Unit) =
            profileModel.getEmail()
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(::emptyEmailOnError)

    private fun emptyEmailOnError(e: Throwable): EmailDto =
            EmailDto("",
                    listOf("" to "",
                            "" to "").toMap())

    private fun applyEmailResult(email: EmailDto) {
        if (email.email.isNullOrEmpty())
            presenter.accept(MyDataView.OpenSupportIntent())
        else
            presenter.accept(MyDataView.CloseIntent())
    }
}
