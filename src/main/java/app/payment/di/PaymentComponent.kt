/*
 * Dagger component tagged RuntimeMarkerB, built from PaymentApiModule, that declares nothing
 * beyond PresenterComponent<PostpayPresenter>.
 */
package app.payment.di

import app.marker2.RuntimeMarkerB
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.postpay.mvi.presenter.PostpayPresenter

@RuntimeMarkerB
@Component(modules = [PaymentApiModule::class])
interface PaymentComponent : PresenterComponent<PostpayPresenter>
