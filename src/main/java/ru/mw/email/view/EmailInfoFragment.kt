/*
 * Shows the bound email address with delete and change buttons, plus switches for using the email
 * for security and for promotional mail, and mirrors presenter view states onto these widgets.
 * onCreateView builds and wires the widgets. The presenter pushes states into accept, which shows
 * or hides a progress dialog, fills the address and switch states from an EmailDto, or passes an
 * error to errorResolver. The switch handlers forward only presses made by the user, so the
 * isChecked updates made in accept do not turn back into flag updates. Both the change button and
 * navigate start another screen and finish the hosting activity.
 */
package ru.mw.email.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.valrilix.kit.ui.widget.PromoBlock.ExtendedPromoBlock
import com.valrilix.kit.ui.widget.button.white.WhiteButton
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher
import com.valrilix.kit.ui.widget.text.BodyText
import app.email.flow.EmailFlowController
import profile.dto.EmailDto
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.email.api.Flag
import ru.mw.email.di.BindEmailScopeHolder
import ru.mw.email.di.PresenterComponent
import ru.mw.email.presenter.EmailSettingsPresenter2
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.view.ProgressBarFragment

class EmailInfoFragment : QiwiPresenterControllerFragment<PresenterComponent, EmailSettingsPresenter2>(), EmailFlowView {
    /**
     * Set only in accept: true when the EmailDto has a non-null, non-empty email, otherwise false.
     */
    var hasEmail: Boolean = false
    private lateinit var emailInfoBlock: ExtendedPromoBlock
    private lateinit var securityBlock: ThreeTitlesWithSwitcher
    private lateinit var marketingBlock: ThreeTitlesWithSwitcher

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_email_info, null)
        securityBlock = v.findViewById(R.id.security)
        securityBlock.setTitle("Использовать почту\nдля изменения пароля")
        // This listener also fires when accept sets isChecked, so the handler checks isPressed to
        // tell the two cases apart.
        securityBlock.switcher.setOnCheckedChangeListener { buttonView, isChecked -> onSecuritySwitchChanged(buttonView, isChecked) }
        AccessibilityDescription(securityBlock.switcher).setViewName("security_switch")

        marketingBlock = v.findViewById(R.id.marketing)
        marketingBlock.setTitle("Получать письма о полезных\nфункциях и акциях от ExamplePay")
        marketingBlock.switcher.setOnCheckedChangeListener { buttonView, isChecked -> onMarketingSwitchChanged(buttonView, isChecked) }
        AccessibilityDescription(marketingBlock.switcher).setViewName("marketing_switch")

        emailInfoBlock = v.findViewById(R.id.email_block)
        val deleteBtn = WhiteButton.create(activity)
        val changeBtn = WhiteButton.create(activity)
        deleteBtn.setText("Удалить")
        deleteBtn.setOnClickListener { onDeleteClicked(it) }
        AccessibilityDescription(deleteBtn).setViewName("delete_email")
        changeBtn.setText("Изменить")
        changeBtn.setOnClickListener { onChangeClicked(it) }
        AccessibilityDescription(changeBtn).setViewName("change_email")
        emailInfoBlock.addButton(deleteBtn)
        emailInfoBlock.addButton(changeBtn)

        // accept later looks up the BodyText R.id.email inside emailInfoBlock, and it finds it in
        // this content.
        val content = View.inflate(activity, R.layout.email_info_content, null)
        emailInfoBlock.addContent(content)
        return v
    }

    override fun onCreateNonConfigurationComponent(): PresenterComponent {
        return BindEmailScopeHolder(AuthenticatedApplication.from(context)).bind().presenterComponent
    }

    /**
     * The cached dialog instance, together with progressShown, lets repeated loading states show
     * the dialog only once.
     */
    private var progressBar: ProgressBarFragment? = null
    var progressShown: Boolean = false

    /**
     * When shown, the dialog is created lazily and shown only if the fragment manager has nothing
     * under ProgressBarFragment.TAG and progressShown is false. When hidden with no cached
     * reference, a dialog found by tag is adopted so it can still be dismissed. If none is found,
     * the method returns and leaves progressShown as it was.
     */
    private fun setProgressVisible(visible: Boolean) {
        var progressBar: Fragment? = null
        if (visible) {
            if (this.progressBar == null) {
                this.progressBar = ProgressBarFragment.newInstance(true)
            }
            val activity = activity
            if (activity != null) {
                val fm = activity.supportFragmentManager
                if (fm != null) {
                    progressBar = fm.findFragmentByTag(ProgressBarFragment.TAG)
                }
            }
            // With two loading states in a row, the second call sees progressShown true and skips
            // show.
            if (progressBar == null && !progressShown) {
                this.progressBar!!.show(activity!!.supportFragmentManager, ProgressBarFragment.TAG)
            }
            progressShown = true
        } else {
            if (this.progressBar == null) {
                // Look up a dialog that is shown but not referenced here
                val activity = activity
                val fm = activity?.supportFragmentManager
                val progressBarFragment = fm!!.findFragmentByTag(ProgressBarFragment.TAG)
                if (progressBarFragment == null) {
                    return
                } else {
                    this.progressBar = activity!!.supportFragmentManager.findFragmentByTag(ProgressBarFragment.TAG) as ProgressBarFragment
                }
            }
            // Allowing state loss lets a hide arrive after the activity has saved its state.
            this.progressBar!!.dismissAllowingStateLoss()
            progressShown = false
        }
    }

    override fun accept(viewState: EmailSettingsPresenter2.ViewState) {
        setProgressVisible(viewState.isLoading)
        // Data takes priority: an error is resolved only when data is null.
        if (viewState.data != null) {
            if (viewState.data is EmailDto) {
                val dto = viewState.data as EmailDto
                if (dto.email.isNullOrEmpty()) {
                    emailInfoBlock.visibility = View.GONE
                    hasEmail = false
                } else {
                    hasEmail = true
                    emailInfoBlock.visibility = View.VISIBLE
                    val emailAddress = emailInfoBlock.findViewById<BodyText>(R.id.email)
                    emailAddress.text = dto.email
                }
                // Flag values are strings compared with "true". A missing key returns null, which
                // does not match, so an empty flags map leaves the switch unchecked.
                if (true.toString() == dto.flags[Flag.USE_FOR_SECURITY.key]) {
                    securityBlock.switcher.isChecked = true
                } else {
                    securityBlock.switcher.isChecked = false
                }
                if (true.toString() == dto.flags[Flag.USE_FOR_PROMO.key]) {
                    marketingBlock.switcher.isChecked = true
                } else {
                    marketingBlock.switcher.isChecked = false
                }
            } else if (viewState.data is EmailSettingsPresenter2.DeleteViewState) {

            }
        } else if (viewState.error != null) {
            errorResolver.resolveThrowable(viewState.error)
        }
    }

    private fun onMarketingSwitchChanged(view: CompoundButton, isChecked: Boolean) {
        // isPressed is true only while the user touches the switch, so the programmatic changes
        // made in accept send nothing to the presenter.
        if (view.isPressed && isChecked) {
            presenter.updatePromoFlag(true)
        } else if (view.isPressed && !isChecked) {
            presenter.updatePromoFlag(false)
        }
    }

    private fun onSecuritySwitchChanged(view: CompoundButton, isChecked: Boolean) {
        if (view.isPressed && isChecked) {
            presenter.updateSecurityFlag(true)
        } else if (view.isPressed && !isChecked) {
            presenter.updateSecurityFlag(false)
        }
    }

    /**
     * The confirmation dialog appears only while the security switch is off. Otherwise
     * RefreshAction is dispatched at once.
     */
    private fun onDeleteClicked(view: View) {
        if (!securityBlock.switcher.isChecked) {
            showDeleteConfirmation()
        } else {
            presenter.dispatch(EmailSettingsPresenter2.RefreshAction())
        }
    }

    private fun onChangeClicked(view: View) {
        // No EXTRA_FORCE_SECURITY is added, so shouldForceSecurity in EnterEmailActivity returns
        // false for this launch.
        val intent = Intent(activity, EnterEmailActivity::class.java)
        intent.putExtra(EnterEmailActivity.EXTRA_STEP, EnterEmailActivity.STEP_ENTER_EMAIL)
        activity?.startActivity(intent)
        activity?.finish()
    }

    private fun showDeleteConfirmation() {
        // The confirmation id 101 is passed back to both callbacks, and neither of them reads it.
        val fragment = ConfirmationFragment.newTwoButtonInstance(
                101,
                "После удаления к вам\nперестанут приходить письма",
                "Удалить",
                "Закрыть", object : ConfirmationFragment.ConfirmationListener {
            override fun onConfirmationConfirm(id: Int, confirmationFragment: ConfirmationFragment) {
                // The action is dispatched first and the dialog is dismissed afterwards, both in
                // the same callback.
                this@EmailInfoFragment.presenter.dispatch(EmailSettingsPresenter2.RefreshAction())
                confirmationFragment.dismiss()
            }

            override fun onConfirmationCancel(id: Int, confirmationFragment: ConfirmationFragment) {
                confirmationFragment.dismiss()
            }
        }
        ).setDialogTitle("Удалить почту?")
        fragment.show(activity?.supportFragmentManager)

    }

    /**
     * The flow controller chooses the next screen. The activity is finished even when the
     * controller is null.
     */
    override fun navigate(flowController: EmailFlowController?) {
        flowController?.openNextScreen(activity!!)
        activity?.finish()

    }

    companion object Factory {
        fun newInstance(): EmailInfoFragment {
            val fragment = EmailInfoFragment()
            // Because the instance is retained, fields such as progressBar, progressShown and
            // hasEmail survive configuration changes along with the fragment.
            fragment.setRetainInstance(true)
            return fragment
        }
    }
}
