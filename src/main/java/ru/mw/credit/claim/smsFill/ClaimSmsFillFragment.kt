/*
 * Drives the SMS code entry step of a credit claim. The pin view dispatches the entered code and
 * clears the error on each change. accept redraws the title, error text and resend link from each
 * SmsFillViewState. initViews starts the timer by dispatching TimerAction with Pending, and resend
 * becomes tappable only once the state reports TimerState.Ready.
 */
package ru.mw.credit.claim.smsFill

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import resources.R
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.sms_fill.ClaimSmsFillModel
import ru.mw.common.credit.claim.screen.sms_fill.SmsFillViewState
import ru.mw.common.credit.claim.screen.utils.PollingStatus
import ru.mw.common.credit.claim.screen.utils.TimerState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.databinding.ClaimSmsFillFragmentBinding

class ClaimSmsFillFragment :
    ClaimFragment<ClaimSmsFillModel, SmsFillViewState>() {

    private val binding by viewBinding<ClaimSmsFillFragmentBinding>(CreateMethod.INFLATE)

    override fun initViews(view: View) {
        with(binding.pin) {
            // Every action here uses the field id "sms"; each edit dispatches Error with a null
            // error to clear the old message.
            setListener { dispatch(ClaimScreenAction.SendConfirmation(fieldId = "sms", fieldValue = it)) }
            setChangeListener { dispatch(ClaimScreenAction.Error("sms", error = null)) }
            // The pin view is clicked in code after 100 ms, posted through the view itself.
            postDelayed({ performClick() }, 100L)
        }

        with(binding.toolbar) {
            setProgress(null)
            setIcon(R.drawable.ic_close_black_24dp)
            setNavigationOnClickListener { dispatch(ClaimScreenAction.Proceed) }
        }

        dispatch(ClaimScreenAction.TimerAction(fieldId = "sms", event = PollingStatus.Pending))
    }

    override fun accept(viewState: SmsFillViewState) {
        super.accept(viewState)

        // Bold runs from the first place the phone appears in the title to its end. For example,
        // prefix "Code sent to" and phone "+7 900" give bold from index 13 to 19.
        viewState.header?.let { header ->
            // Phone number part of the title is shown in bold
            val titleText = "${header.prefix} ${header.phone}"
            val spannable = SpannableString(titleText)
            spannable.setSpan(StyleSpan(Typeface.BOLD), titleText.indexOf(header.phone), titleText.length, 0)
            binding.title.text = spannable
        }

        // A null error hides the error line.
        viewState.smsField?.let { smsField ->
            with(binding.errorText) {
                text = smsField.error
                isVisible = smsField.error != null
            }

            // Running shows the countdown in black and removes the click handler. Ready shows a
            // link-coloured resend that dispatches ResendOtp. Any other state leaves the text as
            // it was.
            when (val timerState = smsField.resendTimer) {
                is TimerState.Running -> {
                    binding.resendText.apply {
                        text = String.format(
                            getString(R.string.sbp_sms_timer_count),
                            timerState.secondsLeft,
                        )
                        setTextColor(resources.getColor(R.color.black_100))
                        setOnClickListener(null)
                    }
                }
                is TimerState.Ready -> {
                    binding.resendText.apply {
                        text = getString(R.string.sbp_sms_resend)
                        setTextColor(resources.getColor(R.color.blueLinkColor))
                        setOnClickListener { dispatch(ClaimScreenAction.ResendOtp("sms")) }
                    }
                }
                else -> Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun provideFactory(): ViewModelSource<ClaimSmsFillModel> {
        return requireContext().applicationContext.let {
            ClaimScopeHolder(it)
                .bind()
                .smsFillComponent()
        }
    }

    /**
     * Each read of this property dispatches Skip and returns true.
     */
    override val isActive: Boolean
        get() {
            dispatch(ClaimScreenAction.Skip)
            return true
        }
}
