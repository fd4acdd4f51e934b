/*
 * Shows the SMS code screen for signing a loan contract and passes what the user does to the view
 * model as SmsEvent values. onViewCreated sets up the toolbar, the PIN field and the keyboard,
 * then dispatches a TimerAction to start the resend timer. Each new SignContractViewState comes
 * through accept, which fills in the header, the error text and the resend control. SmsEffect
 * values come through handleDestination, which turns SmsError effects into dialogs inside
 * claimContainer.
 */
package ru.mw.credit.sign.view

import alert.dialog.AlertDialogBuilder
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import design.R
import ru.mw.common.credit.claim.screen.utils.PollingStatus
import ru.mw.common.credit.claim.screen.utils.TimerState
import ru.mw.common.credit.sign.logic.SignContractLogic.SignContractError
import ru.mw.common.credit.sign.sms.SignContractModel
import ru.mw.common.credit.sign.sms.SignContractViewState
import ru.mw.common.credit.sign.sms.SmsEffect
import ru.mw.common.credit.sign.sms.SmsEvent
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.databinding.SignContractCreditSmsFillFragmentBinding
import ru.mw.credit.sign.di.SignContractScopeHolder
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.keyboardHacks.KeyboardHelper

class SignContractFragment : QiwiViewModelFragmentV2<SignContractModel, SignContractViewState, SmsEffect>() {

    /**
     * Uses the INFLATE method, so the layout is inflated on first access, which happens when
     * onCreateView returns binding.root.
     */
    private val binding by viewBinding<SignContractCreditSmsFillFragmentBinding>(CreateMethod.INFLATE)

    /**
     * PIN lengths below this value count as incomplete in the change listener.
     */
    private val minPinLength = 6
    private lateinit var keyboardHelper: KeyboardHelper

    /**
     * Binds a SignContractScopeHolder on the application context, the same holder type the host
     * activity binds, and uses its contractComponent as the view model source.
     */
    override fun provideFactory(): ViewModelSource<SignContractModel> {
        val context = requireContext().applicationContext
        val injector = SignContractScopeHolder(context).bind()
        return injector.contractComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keyboardHelper = KeyboardHelper(requireContext())
        binding.signConditionToolbar.setTitle("Оформление займа")
        binding.signConditionToolbar.setNavigationOnClickListener {
            viewModel.dispatch(SmsEvent.Back)
        }
        binding.signConditionToolbar.setIcon(R.drawable.ic_close)
        // Attaches the keyboard to the PIN field; keyboardHelper must be set on the line above
        // before this call.
        keyboardHelper.attach(binding.signSmsPin, true)
        binding.signSmsPin.apply {
            // Dispatches the entered code with the channel "sms", the same channel the timer and
            // resend events use.
            setListener { confirmation ->
                viewModel.dispatch(
                    SmsEvent.SendConfirmation("sms", confirmation),
                )
            }
            setChangeListener {
                // Every edit that leaves fewer than 6 characters dispatches Load, so typing or
                // deleting down to 5 characters sends Load on each change.
                if (it.length < minPinLength) {
                    viewModel.dispatch(SmsEvent.Load)
                }
            }
            // Focus the PIN field shortly after the view is shown
            postDelayed({
                performClick()
            }, 100)
        }

        // Marks the "sms" timer as Pending once the view is ready, so the view model can start the
        // resend countdown.
        viewModel.dispatch(SmsEvent.TimerAction("sms", PollingStatus.Pending))
    }

    override fun accept(viewState: SignContractViewState) {
        super.accept(viewState)
        viewState.header?.let {
            binding.claimSmsTitle.text =
                SpannableString(it.prefix + " " + it.phone).apply {
                    // The bold span runs from the first place the phone text appears to the end of
                    // the string; for prefix "ab" and phone "12" the text is "ab 12" and
                    // characters 3 to 5 are bold. If the phone text also appears inside the
                    // prefix, the bold part starts earlier.
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        indexOf(it.phone),
                        length,
                        0,
                    )
                }
        }
        // A null error text clears the field.
        binding.signContractCreditErrorText.text = viewState.smsErrorText?.errorText
        viewState.smsField?.let {
            binding.claimSmsResend.apply {
                // Running shows the countdown in black and removes the click handler, Ready shows
                // a blue resend link, and any other state leaves the control as it was.
                when (val timer = it.resendTimer) {
                    is TimerState.Running -> {
                        text = String.format(
                            getString(R.string.sbp_sms_timer_count),
                            timer.secondsLeft,
                        )
                        setTextColor(resources.getColor(R.color.black_100))
                        setOnClickListener(null)
                    }
                    is TimerState.Ready -> {
                        text = getString(R.string.sbp_sms_resend)
                        setTextColor(resources.getColor(R.color.blueLinkColor))
                        setOnClickListener {
                            viewModel.dispatch(SmsEvent.ResendOtp("sms"))
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun handleDestination(destination: SmsEffect) {
        super.handleDestination(destination)
        // Only SmsError effects are handled here; the others go only to the super call.
        if (destination is SmsEffect.SmsError) {
            val smsError = destination.errorValue
            if (smsError is SignContractError.SimpleError) {
                DialogContainer(binding.claimContainer).show(
                    AlertDialogBuilder()
                        .setTitle("Ошибка")
                        .addItem(smsError.message)
                        .setRightButton("ОК") { _, dialogAsView -> dialogAsView.dismiss() },
                )
            } else if (smsError is SignContractError.NonBlockingError) {
                DialogContainer(binding.claimContainer).show(
                    AlertDialogBuilder()
                        .setTitle("Ошибка")
                        .addItem(smsError.message)
                        .setRightButton("ОК") { _, dialogAsView -> dialogAsView.dismiss() },
                )
            } else if (smsError is SignContractError.BlockingError) {
                // A BlockingError dialog has no title, and its close button finishes the whole
                // host activity instead of only dismissing the dialog.
                DialogContainer(binding.claimContainer).show(
                    AlertDialogBuilder()
                        .addItem(smsError.message)
                        .setRightButton("ЗАКРЫТЬ") { _, _ -> requireActivity().finish() },
                )
            }
        }
    }
}
