/*
 * Handles the Sbp step of a payment screen through three fragment callbacks. Attaching to a
 * fragment emits a SecondaryInputEvent. An activity started with REQUEST_CODE that returns
 * RESULT_OK emits a PrimaryInputEvent. A payment request is answered by showing
 * SbpConfirmationDialog, with rows built from the filtered payment fields plus a sum row and with
 * the caller's listener passed through.
 */
package ru.mw.sinaprender.hack.sbp

import android.app.Activity
import android.content.Intent
import paymentutils.calculateCommission
import paymentutils.filterFields
import paymentutils.PaymentField
import ru.mw.postpay.mvi.view.dialogs.PostpayRequisite
import ru.mw.sinaprender.ElmevikPaymentPresenter
import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler
import ru.mw.sinaprender.ui.PaymentFragment
import ru.mw.sinaprender.ui.PaymentFragmentBase
import ru.mw.utils.Utils
import elmevik.userinput.PrimaryInputEvent
import elmevik.userinput.SecondaryInputEvent

class SbpPaymentDelegate : BaseFragmentEventHandler() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and non-OK results get only the base class handling.
        if (REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            observer.onNext(PrimaryInputEvent())
        }
    }

    override fun handlePayment(
        event: ElmevikPaymentPresenter.PaymentRequest,
        confirmationListener: PaymentFragment.ConfirmationCallback
    ): Boolean {
        val modelFields = event.getPayment().fields
        val listFields = filterFields(modelFields)
        // The sum row formats commissionAmount, which is also passed as the dialog's amount;
        // totalAmount becomes its amount with commission.
        val sumRequisite = listOf(PostpayRequisite(PaymentField.SUM.id, PaymentField.SUM.title, Utils.formatCurrencyTwoDigits(event.commissionAmount.currency, event.commissionAmount.sum)))
        val combined = listFields + sumRequisite
        // requireFragmentManager throws if the fragment is not attached, so this must run while
        // the fragment is attached.
        SbpConfirmationDialog.newInstance(
            combined
            , event.commissionAmount, event.totalAmount, confirmationListener
        ).show(fragment.requireFragmentManager(), "1984")
        // Always true, signalling the request was taken over by the dialog.
        return true
    }

    override fun onAttachFragment(fragment: PaymentFragmentBase?) {
        super.onAttachFragment(fragment)
        observer.onNext(SecondaryInputEvent())
    }

    companion object {
        @JvmStatic
        val REQUEST_CODE = 24082
    }
}
