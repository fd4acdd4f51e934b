package component

import app.marker2.PresenterScope
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.pelnelin.payment.presenter.PaymentPresenter

/**
 * The PelneLin payment flow (PelneLinComponent.paymentComponent()): gives PelneLinPaymentFragment
 * its PaymentPresenter (the tree's PaymentPresenterFactory and PaymentPresenterMembersInjector).
 */
@PresenterScope
@Subcomponent
interface SoftPosComponent : PresenterComponent<PaymentPresenter>
