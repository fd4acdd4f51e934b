/*
 * On each trigger, emits a bottom button view state whose uri comes from the model's
 * return-to-form pack. This happens only when the stored provider is a withdrawal package provider
 * and the pack is not null.
 */
package app.postpay.usecases

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.postpay.mvi.presenter.PostpayPresenter
import ru.mw.postpay.storage.PostpayPaymentStorage
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel
import tariffs.isWithdrawalPackageProvider

class ReturnToFormUseCase(
    private val model: WithdrawalPackageModel,
    private val storage: PostpayPaymentStorage,
) : UseCase<Unit, PostpayPresenter.ViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PostpayPresenter.ViewState> {
        return input.switchMap { returnToFormAction(it) }
    }

    private fun returnToFormAction(it: Unit): Observable<PostpayPresenter.ViewState> {
        return if (isWithdrawalPackageProvider(storage.providerId.toLong())
            && model.returnToFormPack() != null
        ) {
            Observable.just(
                PostpayPresenter.ViewState.BottomButtonViewState(
                    title = "Вернуться к переводу",
                    uri = model.returnToFormPack()!!.uri
                )
            )
        } else {
            Observable.empty()
        }
    }
}
