/*
 * Shows the user's priority package: an auto-renewal switch with the expiry date and price, plus a
 * promo for ordering a card, swapping a placeholder, the main content and an error view by state.
 * The presenter comes from the account component and pushes whole view states into accept, which
 * picks the visible view and fills the widgets from the data. Switch taps go back to the
 * presenter, and turning auto-renewal off needs a two-button confirmation first. A link in the
 * error text asks the presenter to load again.
 */
package ru.mw.priority

import ru.mw.profile.di.components.ProfileScopeHolder
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.di.cards.PriorityPresenterProvider
import com.valrilix.kit.ui.widget.PromoBlock.PromoBlock
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher
import java.text.SimpleDateFormat
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.generic.QiwiPresenterActivity
import ru.mw.main.util.SpanTextHelper
import ru.mw.premium.HasPremiumInfoFragment
import ru.mw.utils.Utils
import ru.mw.view.ProgressBarFragment

class PriorityActivity : QiwiPresenterActivity<PriorityPresenterProvider, PriorityPresenter>(), PriorityView {
    private lateinit var mainContent: View
    private lateinit var errorContent: View
    private lateinit var placeholder: ViewGroup
    private lateinit var threeTitlesWithSwitcher: ThreeTitlesWithSwitcher
    private lateinit var cardOrderPromo: PromoBlock

    private var progressBarFragment: ProgressBarFragment? = null

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onFirstAccountAcquired() {}

    override fun createPresenter(): PriorityPresenterProvider? {
        // The cast assumes the running application is an AuthenticatedApplication; any other
        // application class makes it throw ClassCastException.
        val qiwiApplication = (application as AuthenticatedApplication)
        return ProfileScopeHolder(qiwiApplication).bind().getAccountComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getSupportActionBar()?.setElevation(0f)
        getSupportActionBar()?.setTitle(getString(R.string.priority_title))

        // The layout must be set before the findViewById calls below, or the lookups return null
        // and the lateinit assignments fail.
        setContentView(R.layout.priority_layout)
        mainContent = findViewById(R.id.contentLayout)
        errorContent = findViewById(R.id.error_loading)

        // A fixed phrase inside the error description becomes a link, and tapping it calls
        // presenter.showLoading to retry.
        SpanTextHelper.applyLinkSpan("обновите страницу", errorContent.findViewById<TextView>(R.id.errorDescription)) { presenter.showLoading() }

        threeTitlesWithSwitcher = findViewById(R.id.renewLayout)
        threeTitlesWithSwitcher.setTitle("Автопродление")
        threeTitlesWithSwitcher.switcher.setOnCheckedChangeListener { view: CompoundButton, isChecked: Boolean -> onSwitchChanged(this, view, isChecked) }

        placeholder = findViewById(R.id.placeholder_container)
        // Until the first state with data or an error arrives, only the placeholder is shown and
        // the main content stays hidden.
        placeholder.setVisibility(View.VISIBLE)

        cardOrderPromo = findViewById(R.id.promoBlock)
        cardOrderPromo.setOnClickListener { onPromoBlockClick(this, it) }

        mainContent.setVisibility(View.GONE)
    }

    /**
     * Data takes precedence over an error: a state carrying both shows the main content, yet its
     * error is still passed to errorResolver below. A state with neither, such as loading only,
     * leaves the visible views as they were.
     */
    override fun accept(viewState: PriorityPresenter.ViewState.All) {
        setLoadingState(viewState.isLoading)
        val data = viewState.data
        if (data != null) {
            placeholder.setVisibility(View.GONE)
            errorContent.setVisibility(View.GONE)
            mainContent.setVisibility(View.VISIBLE)
            showPriorityData(data)
        } else if (viewState.error != null) {
            placeholder.setVisibility(View.GONE)
            mainContent.setVisibility(View.GONE)
            errorContent.setVisibility(View.VISIBLE)
        }

        if (viewState.error != null) {
            errorResolver.resolveThrowable(viewState.error)
        }
    }

    private fun showPriorityData(data: PriorityData) {
        // This setChecked is not a press, so onSwitchChanged ignores it and nothing is sent back
        // to the presenter.
        threeTitlesWithSwitcher.switcher.setChecked(data.isAutoRenewalEnabled)
        // The card-order promo is shown only while the user has no such card.
        cardOrderPromo.setVisibility(if (data.hasCard) View.GONE else View.VISIBLE)
        threeTitlesWithSwitcher.setDescription(getString(R.string.premium_package_exp_date_v2, SimpleDateFormat("dd.MM.yyyy").format(data.expDate)))
        threeTitlesWithSwitcher.setSubTitle(getString(R.string.premium_package_cost, Utils.formatMoneyWithDigits(data.price, 0)))
    }

    private fun setLoadingState(loading: Boolean) {

    }

    private fun onSwitchChanged(activity: PriorityActivity, switchCompat: CompoundButton, isChecked: Boolean) {
        // Only user taps are handled, not programmatic changes of the switch
        if (switchCompat.isPressed) {
            // Enabling goes straight to the presenter, while disabling waits for the user to
            // confirm in the dialog.
            if (isChecked) {
                presenter.enableAutoRenewal()
            } else {
                showAutoRenewalConfirmation()
            }
        }
    }

    private fun showAutoRenewalConfirmation() {
        ConfirmationFragment.newTwoButtonInstance(
                101,
                getString(R.string.premium_auto_confirm_text),
                getString(R.string.premium_auto_confirm_confirm),
                getString(R.string.premium_auto_confirm_cancel),
                object : ConfirmationFragment.ConfirmationListener {

                    override fun onConfirmationCancel(id: Int, confirmationFragment: ConfirmationFragment) {
                        // Auto-renewal stays on, so the switch is turned back
                        threeTitlesWithSwitcher.switcher.setChecked(true)
                        confirmationFragment.dismiss()
                    }

                    override fun onConfirmationConfirm(id: Int, confirmationFragment: ConfirmationFragment) {
                        // Only a confirmed dialog turns auto-renewal off, and the switch already
                        // shows it as off.
                        presenter.disableAutoRenewal()
                        confirmationFragment.dismiss()
                    }
                }
        ).setDialogTitle(getString(R.string.premium_auto_confirm_title)).show(supportFragmentManager)
    }

    private fun onPromoBlockClick(premiumInfoActivity: PriorityActivity, view: View) {
        HasPremiumInfoFragment.openCardOrder(premiumInfoActivity)
    }
}
