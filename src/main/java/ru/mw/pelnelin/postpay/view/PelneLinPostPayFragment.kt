/*
 * Renders the post-pay status and forwards its four buttons to the presenter. The presenter calls
 * back through the view methods to open the invoice QR sheet, leave for the host screen or run its
 * other action. Each accepted state first sets visibility from the refill status, then sets the
 * texts for the three known statuses.
 */
package ru.mw.pelnelin.postpay.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import component.SoftPosPostPayComponent
import ru.mw.R
import ru.mw.databinding.FragmentPelneLinPostpayBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.pelnelin.data.PelneLinInvoice
import ru.mw.pelnelin.data.entity.RefillStatusValue
import ru.mw.pelnelin.host.view.PelneLinHostActivity
import ru.mw.pelnelin.postpay.di.PelneLinPostPayScopeHolder
import ru.mw.pelnelin.postpay.presenter.PelneLinPostPayPresenter
import ru.mw.utils.Utils
import ru.mw.utils.ui.setVisible

/**
 * The component comes from the shared scope holder, and PelneLinPostPayActivity unbinds it when it
 * finishes.
 */
class PelneLinPostPayFragment : QiwiPresenterControllerFragment<SoftPosPostPayComponent, PelneLinPostPayPresenter>(), PelneLinPostPayView {

    /**
     * Bound to the view returned by onCreateView, so it can only be used from onViewCreated
     * onward.
     */
    val binding by viewBinding<FragmentPelneLinPostpayBinding>(CreateMethod.BIND)

    override fun navigateToHost() {
        // Starts the host before finishing this activity. Finishing also ends the post-pay scope
        // through the activity's onDestroy.
        val context = requireActivity()
        context.startActivity(PelneLinHostActivity.createIntent(context))
        context.finish()
    }

    /**
     * Visibility follows a simple rule: NONE shows the clock, any other status shows the status
     * image, and only SUCCEEDED shows the QR button. For example, FAILED hides the clock and the
     * QR button and shows the error image.
     */
    override fun accept(viewState: PelneLinPostPayViewState) {
        binding.apply {
            statusImage.setVisible(viewState.status != RefillStatusValue.NONE)
            statusClock.setVisible(viewState.status == RefillStatusValue.NONE)
            qrButton.setVisible(viewState.status == RefillStatusValue.SUCCEEDED)

            when (viewState.status) {
                RefillStatusValue.NONE -> {
                    title.text = "Платеж в обработке"
                    subTitle.text = getString(R.string.soft_pos_payment_in_processing)
                }
                RefillStatusValue.SUCCEEDED -> {
                    title.text = "Платеж принят"
                    // The amount is formatted by Utils.formatDecimal and inserted into the
                    // subtitle string resource.
                    subTitle.text = getString(R.string.soft_pos_postpay_subtitle, Utils.formatDecimal(viewState.amount))
                    statusImage.setImageResource(R.drawable.postpay_image_success)
                }
                RefillStatusValue.FAILED -> {
                    title.text = "Произошла ошибка. Попробуйте еще раз"
                    subTitle.text = "Попробуйте еще раз"
                    statusImage.setImageResource(R.drawable.payment_status_error)
                }
                else -> { }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.openPaymentButton.setOnClickListener {
            presenter.onSaveClick()
        }
        binding.closeButton.setOnClickListener {
            presenter.onShareClick()
        }
        binding.mainButton.setOnClickListener {
            presenter.showInvoiceRequest()
        }
        binding.qrButton.setOnClickListener {
            presenter.onRetryClick()
        }
    }

    override fun onCreateNonConfigurationComponent(): SoftPosPostPayComponent {
        val scopeHolder = PelneLinPostPayScopeHolder()
        return scopeHolder.bind()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_soft_pos_postpay, container, false)
    }

    override fun showInvoiceQr(invoice: PelneLinInvoice) {
        PelneLinInvoiceQRModalDialog.newInstance(invoice).show(requireFragmentManager(), "PelneLinInvoiceQRModalDialog")
    }

    override fun hideKeyboard() {
        Utils.restartApp(requireActivity())
    }
}
