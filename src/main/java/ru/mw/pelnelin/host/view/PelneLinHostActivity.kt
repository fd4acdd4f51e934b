/*
 * Hosts the PelneLin flow by injecting dependencies from the PelneLin scope, connecting the card
 * reader through PaymentController and rendering each HostViewState from the presenter. accept
 * toggles the progress bar and error panel, then swaps in the fragment that matches the state. The
 * refresh button asks the presenter to repeat the auth check. Reader state is saved and restored
 * across recreation, and the reader is released on destroy.
 */
package ru.mw.pelnelin.host.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ibox.pro.sdk.external.PaymentController
import app.pelnelin.di2.PelneLinHostComponent
import app.di2.Bindable
import ru.mw.R
import ru.mw.databinding.ActivityPelneLinBinding
import ru.mw.generic.QiwiPresenterActivity
import ru.mw.pelnelin.auth.view.AlsaNorFragment
import ru.mw.pelnelin.di.PelneLinScopeHolder
import ru.mw.pelnelin.host.presenter.HostViewState
import ru.mw.pelnelin.host.presenter.PelneLinHostPresenter
import ru.mw.pelnelin.identification.view.PelneLinIdentificationFragment
import ru.mw.pelnelin.payment.view.PelneLinPaymentFragment
import ru.mw.pelnelin.status.view.PelneLinStatusFragment
import ru.mw.utils.error.ErrorHandler
import ru.mw.utils.ui.setVisible

class PelneLinHostActivity : QiwiPresenterActivity<PelneLinHostComponent, PelneLinHostPresenter>(),
    PelneLinHostView {

    /**
     * Filled by the inject call in onCreate, and reading it before that throws because it is
     * lateinit.
     */
    @Bindable
    lateinit var paymentController: PaymentController

    private val binding: ActivityPelneLinBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Injection must come before the paymentController calls below, which use the injected
        // field.
        PelneLinScopeHolder().bind().pelneLinFlow.inject(this)

        // Pairs with saveState in onSaveInstanceState so reader state carries across recreation.
        paymentController.restoreState(applicationContext, savedInstanceState)
        paymentController.connectReaderWithoutConfig(
            this,
            PaymentController.ReaderType.PELNELIN,
            null
        )

        supportActionBar?.elevation = 0f
        supportActionBar?.hide()

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.refreshButton.setOnClickListener { presenter.requestAuth() }
    }

    override fun onDestroy() {
        super.onDestroy()
        paymentController.releaseReader()
        // Unbinding only when finishing keeps the scope, and the presenter taken from it, alive
        // across configuration changes.
        if (isFinishing) PelneLinScopeHolder().unbind()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        paymentController.saveState(outState)
    }

    override fun onFirstAccountAcquired() {}

    override fun createPresenter() = PelneLinScopeHolder().bind().pelneLinFlow

    /**
     * Loading has no branch in the when below, so it only shows the progress bar and leaves the
     * current fragment in place.
     */
    override fun accept(viewState: HostViewState) {
        binding.progressBar.setVisible(viewState is HostViewState.Loading)
        binding.errorLoadingContainer.setVisible(viewState is HostViewState.Error)

        when {
            viewState is HostViewState.AuthState -> {
                showFragment(AlsaNorFragment(), "Auth")
            }
            viewState is HostViewState.PaymentState -> {
                showFragment(PelneLinPaymentFragment(), "Payment")
            }
            viewState is HostViewState.StatusState -> {
                showFragment(PelneLinStatusFragment(), "Status")
            }
            viewState is HostViewState.Identification -> {
                showFragment(PelneLinIdentificationFragment.newInstance(viewState.statusType), "Identification")
            }
            viewState is HostViewState.Error -> {
                // Error keeps the current fragment and fills the error panel made visible above
                // with a message built from the exception.
                binding.errorText.text = ErrorHandler.getDefaultErrorMessage(viewState.exception, this)
            }
        }
    }

    // Puts the fragment into the container unless one with this tag is already there
    private fun showFragment(fragment: Fragment, tag: String) {
        binding.progressBar.setVisible(false)
        // The tag check stops a repeated state, such as AuthState emitted twice, from recreating a
        // fragment already shown. commitNow applies the replace before accept returns.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commitNow()
        }
    }

    override fun getThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, PelneLinHostActivity::class.java)
    }
}
