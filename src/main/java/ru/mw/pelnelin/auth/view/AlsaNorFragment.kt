package ru.mw.pelnelin.auth.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import app.pelnelin.setup.PelneLinSetupComponent
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.FragmentAlsaNorBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.pelnelin.auth.presenter.AlsaNorPresenter
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.pelnelin.data.entity.PelneLinGuide
import ru.mw.pelnelin.data.entity.PelneLinInstallPopUp
import ru.mw.pelnelin.data.entity.PelneLinSuccessPopUp
import ru.mw.pelnelin.di.PelneLinScopeHolder
import ru.mw.pelnelin.dialog.PelneLinFaqModalDialog
import ru.mw.pelnelin.dialog.PelneLinGuideModalDialog
import ru.mw.pelnelin.popup.view.PelneLinPopupActivity
import ru.mw.utils.error.ErrorHandler

/**
 * The PelneLin "your data" screen that PelneLinHostActivity shows for the auth state: the user's
 * name, phone and e-mail, then either the registration form (with the bind-e-mail card) or the
 * login form (with the terminal secret to copy). Layout fragment_soft_pos_auth.
 *
 * The buttons go to the presenter's entry points: the main button of the login form to
 * onContinueClicked (authenticate, or the install pop-up when the payment app is missing), the
 * confirm button of the registration form to onFaqOpened (registration), the secret to
 * onPrimaryActionClicked (copied-to-clipboard timer), the FAQ menu item to onHelpClicked and the
 * toolbar's back arrow to onPhoneScreenShown (closes the flow).
 */
class AlsaNorFragment : QiwiPresenterControllerFragment<PelneLinSetupComponent, AlsaNorPresenter>(), AlsaNorView {

    /**
     * CreateMethod.BIND binds to the view that onCreateView inflates.
     */
    private val binding by viewBinding(FragmentAlsaNorBinding::class.java, CreateMethod.BIND)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_soft_pos_auth, container, false)
    }

    override fun onCreateNonConfigurationComponent(): PelneLinSetupComponent {
        return PelneLinScopeHolder().bind().setupFlow
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            // Item id 0 is the one matched below.
            val menuItem = menu.add(0, 0, 0, "FAQ")
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menuItem.setIcon(R.drawable.ic_help)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    0 -> {
                        presenter.onHelpClicked()
                        true
                    }
                    else -> false
                }
            }
            setNavigationOnClickListener { presenter.onPhoneScreenShown() }
        }
        binding.enterButton.setOnClickListener { presenter.onContinueClicked() }
        binding.confirmButton.setOnClickListener { presenter.onFaqOpened() }
        binding.secretContainer.setOnClickListener {
            copySecret(binding.secret.text?.toString().orEmpty())
            presenter.onPrimaryActionClicked()
        }
        binding.refreshButton.setOnClickListener { presenter.showInitialScreen() }
        // "More" in the guide dialog opens the FAQ.
        setFragmentResultListener(PelneLinGuideModalDialog.REQUEST_KEY) { _, bundle ->
            if (bundle.getBoolean(PelneLinGuideModalDialog.MORE_KEY)) {
                presenter.onHelpClicked()
            }
        }
    }

    /**
     * The reducer folds every partial state into All, so only All is drawn.
     */
    override fun accept(viewState: AuthViewState) {
        val state = viewState as? AuthViewState.All ?: return
        binding.progressBarContainer.isVisible = state.isLoading
        val form = state.form
        binding.formScroll.isVisible = form is AuthViewState.Form.Register || form is AuthViewState.Form.Login
        binding.errorLoadingContainer.isVisible = form is AuthViewState.Form.Error
        when (form) {
            is AuthViewState.Form.Register -> {
                binding.fio.text = form.fio
                binding.phone.text = form.phone
                binding.emailView.text = form.email
                binding.bindEmailCard.isVisible = form.needBindEmail
                binding.bindEmailTitle.text = form.bindEmailTitle
                binding.secretContainer.isVisible = false
                binding.copiedToClipboardText.isVisible = false
                binding.warningContainer.isVisible = false
                binding.confirmButton.isVisible = true
                binding.enterButton.isVisible = false
            }
            is AuthViewState.Form.Login -> {
                binding.fio.text = form.fio
                binding.phone.text = form.phone
                binding.emailView.text = form.email
                binding.secret.text = form.secret
                binding.bindEmailCard.isVisible = false
                binding.secretContainer.isVisible = true
                binding.copiedToClipboardText.isVisible = form.secretCopiedToClipboard
                // A failed authentication is shown in the warning card.
                binding.warningContainer.isVisible = form.authError
                binding.confirmButton.isVisible = false
                binding.enterButton.isVisible = true
            }
            is AuthViewState.Form.Error -> {
                binding.errorText.text = ErrorHandler.getDefaultErrorMessage(form.error, requireContext())
            }
            AuthViewState.Form.Empty -> Unit
        }
        state.popupError?.let { errorResolver.resolveThrowable(it) }
    }

    override fun showFaq(faq: PelneLinFaq) {
        PelneLinFaqModalDialog.newInstance(faq).show(parentFragmentManager, "PelneLinFaqModalDialog")
    }

    override fun showInstallPopup(popUp: PelneLinInstallPopUp, packageName: String) {
        startActivity(PelneLinPopupActivity.createInstallIntent(requireContext(), popUp, packageName))
    }

    override fun showSuccessPopup(popUp: PelneLinSuccessPopUp) {
        startActivity(PelneLinPopupActivity.createSuccessIntent(requireContext(), popUp))
    }

    override fun showGuide(guide: PelneLinGuide) {
        PelneLinGuideModalDialog.newInstance(guide).show(parentFragmentManager, "PelneLinGuideModalDialog")
    }

    /**
     * The information card of the screen.
     */
    override fun showInfo() {
        binding.warningContainer.isVisible = true
    }

    override fun finish() {
        requireActivity().finish()
    }

    private fun copySecret(secret: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("secret", secret))
    }
}
