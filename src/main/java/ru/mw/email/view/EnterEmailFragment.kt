/*
 * A screen where the user types an email address, sets security and promo checkboxes and submits
 * them to the presenter. The presenter pushes view states into accept, which shows or hides a
 * progress dialog, fills the form, or hands an error to the error resolver. navigate passes
 * control to the flow controller and closes the activity once the flow reports success. A handler
 * added in errorResolverBuilder shows service errors on the email field, and every text edit
 * clears that error again.
 */
package ru.mw.email.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.google.android.material.textfield.TextInputLayout
import com.valrilix.kit.ui.widget.button.QiwiButton

import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.email.api.GeneralServiceException
import ru.mw.email.di.BindEmailScopeHolder
import ru.mw.email.di.EmailPresenterComponent
import ru.mw.email.presenter.EmailPresenter
import ru.mw.error.ErrorResolver
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.view.ProgressBarFragment
import app.email.flow.EmailFlowController

class EnterEmailFragment : QiwiPresenterControllerFragment<EmailPresenterComponent, EmailPresenter>(), EmailInputView {
    /**
     * Created in onCreateView; clearEmailError and showPhoneHint use it with !!, so they must not
     * run before the view exists.
     */
    private var testingHelper: AccessibilityDescription? = null
    lateinit var emailView: EditText
    lateinit var emailViewWrap: TextInputLayout
    lateinit var securityView: CheckBox
    lateinit var securityTitle: TextView
    lateinit var promoView: CheckBox
    lateinit var nextView: QiwiButton

    private var progressBarFragment: ProgressBarFragment? = null

    /**
     * Keeps at most one progress dialog, found by ProgressBarFragment.TAG. When hiding, it falls
     * back to a dialog already attached under that tag if the held reference is missing or not
     * added, and returns quietly if there is none.
     */
    private fun showProgress(show: Boolean) {
        if (show) {
            if (progressBarFragment == null) {
                progressBarFragment = ProgressBarFragment.newInstance(true)
            }
            if (requireActivity().supportFragmentManager.findFragmentByTag(ProgressBarFragment.TAG) == null) {
                progressBarFragment!!.showNow(activity!!.supportFragmentManager, ProgressBarFragment.TAG)
            }
        } else {
            if (progressBarFragment == null || !progressBarFragment!!.isAdded) {
                if (requireActivity().supportFragmentManager.findFragmentByTag(ProgressBarFragment.TAG) == null) {
                    return
                }
                // Pick up a progress dialog that is already shown, e.g. after recreation
                progressBarFragment = activity!!.supportFragmentManager?.findFragmentByTag(ProgressBarFragment.TAG) as ProgressBarFragment
            }
            // dismissAllowingStateLoss lets the hide go through even after the activity has saved
            // its state.
            progressBarFragment!!.dismissAllowingStateLoss()
        }
    }

    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        // Errors of kind GENERAL_SERVICE_EXCEPTION_WITH_CAUSE are routed to showEmailError, so
        // they appear on the email field.
        return super.errorResolverBuilder().addHandler({ info, activity -> showEmailError(info, activity) }, ErrorMapper.ErrorKind.GENERAL_SERVICE_EXCEPTION_WITH_CAUSE)
    }

    override fun accept(viewState: EmailPresenter.ViewState) {

        showProgress(viewState.isLoading)
        val data = viewState.data
        // A state carrying EmailViewState fills the form and its error is not looked at; the error
        // goes to the resolver only when data is something else.
        if (data is EmailPresenter.EmailViewState) {
            emailView.setText(data.email)
            // With forceSecurity true, both the checkbox and its title are disabled so the user
            // cannot turn security off.
            securityTitle.isEnabled = !data.forceSecurity
            securityView.isEnabled = !data.forceSecurity
            // No stored address means defaults: security follows forceSecurity and promo starts
            // checked. For example, email "" with forceSecurity true gives security checked and
            // locked, and promo checked. Otherwise the saved flags are restored.
            if (data.email == null || data.email?.length == 0) {
                securityView.isChecked = data.forceSecurity
                promoView.isChecked = true
            } else {
                securityView.isChecked = data.security
                promoView.isChecked = data.promo
            }
        } else if (viewState.error != null) {
            errorResolver.resolveThrowable(viewState.error)
        }
    }

    override fun navigate(flowRouter: EmailFlowController) {
        showProgress(false)
        flowRouter.openNextScreen(activity!!)
        val extras = flowRouter.extras
        // The flow is over, close the screen
        if ("SUCCESS" == extras?.step) {
            activity!!.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bind_email, null)
        emailViewWrap = view.findViewById<TextInputLayout>(R.id.edit_text_wrap)
        emailViewWrap.isHintEnabled = true
        emailViewWrap.isHintAnimationEnabled = true
        emailViewWrap.hint = "Адрес электронной почты"
        emailView = view.findViewById<EditText>(R.id.email)
        // Clears the field error on every edit, so a message from the server goes away as soon as
        // the user types.
        emailView.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                clearEmailError()
            }
        })
        securityView = view.findViewById<CheckBox>(R.id.security_email)
        securityTitle = view.findViewById<TextView>(R.id.security_email_title)
        promoView = view.findViewById<CheckBox>(R.id.promo_email)
        nextView = view.findViewById<QiwiButton>(R.id.next)
        nextView.setOnClickListener({ v -> submitEmail(v) })

        testingHelper = AccessibilityDescription(emailView)
        return view
    }

    fun clearEmailError() {
        emailViewWrap.isErrorEnabled = false
        testingHelper!!.setErrorText(null)
    }

    /**
     * Sets the error on the wrapper and copies it to the accessibility helper, so tests can read
     * the same text; clearEmailError undoes both.
     */
    override fun showPhoneHint(error: String) {
        emailViewWrap.error = error
        testingHelper!!.setErrorText(error)
    }

    override fun isResendEnabled(): Boolean {
        // Returns false when there are no arguments or the key is absent.
        return arguments?.getBoolean("FORCE_SECURITY", false) ?: false
    }

    /**
     * Switches the screen to the change-email wording. It uses the activity title when there is no
     * support action bar, and sets the bar's elevation to 0 when there is one.
     */
    override fun clearPin() {
        nextView.setText("Изменить почту")

        val supportActionBar: ActionBar? = (activity as AppCompatActivity).supportActionBar
        if (supportActionBar == null) {
            activity?.setTitle("Изменить почту")
        } else {
            supportActionBar.setTitle("Изменить почту")
            supportActionBar.elevation = 0f
        }
    }

    override fun onCreateNonConfigurationComponent(): EmailPresenterComponent {
        // Builds the presenter component by binding a BindEmailScopeHolder made from the
        // authenticated application reached through the context.
        val component = BindEmailScopeHolder(AuthenticatedApplication.from(context))
            .bind()
        return component.emailPresenterComponent
    }

    companion object Factory {
        fun create(forceSecurity: Boolean): EnterEmailFragment {
            val fragment = EnterEmailFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("FORCE_SECURITY", forceSecurity)
            }
            // A retained instance outlives activity recreation, which is why showProgress also
            // looks the dialog up by tag in the new activity's fragment manager.
            fragment.retainInstance = true
            return fragment
        }

        private fun EnterEmailFragment.showEmailError(info: ErrorResolver.ErrorInfo, activity: FragmentActivity) {
            with(info) {
                // The cast relies on this handler being registered only for
                // GENERAL_SERVICE_EXCEPTION_WITH_CAUSE; the message for the "email" field becomes
                // the inline error.
                val serviceException = throwable as GeneralServiceException
                showPhoneHint(serviceException.getFieldErrorMessage("email"))
            }
        }

        private fun EnterEmailFragment.submitEmail(v: View?) {
            // Sends the current text and both checkbox states; the outcome comes back through
            // accept and navigate.
            presenter.submitEmail(emailView.text.toString(),
                    securityView.isChecked,
                    promoView.isChecked)
        }
    }
}
