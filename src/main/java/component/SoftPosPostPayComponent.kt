package component

import app.marker2.PresenterScope
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.pelnelin.postpay.presenter.PelneLinPostPayPresenter
import ru.mw.pelnelin.postpay.view.PelneLinInvoiceQRModalDialog

/**
 * The PelneLin post-pay flow that PelneLinPostPayScopeHolder holds: gives PelneLinPostPayFragment
 * its presenter (the tree's PostpayPresenterFactory) and injects the invoice QR dialog
 * (PelneLinInvoiceQRModalDialogMembersInjector).
 */
@PresenterScope
@Subcomponent
interface SoftPosPostPayComponent : PresenterComponent<PelneLinPostPayPresenter> {
    fun inject(dialog: PelneLinInvoiceQRModalDialog)
}
