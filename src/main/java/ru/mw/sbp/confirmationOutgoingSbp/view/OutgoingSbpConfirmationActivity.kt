/*
 * Hosts the confirmation fragment in a light-themed activity with the action bar hidden. Back
 * presses go to the fragment, so they follow the presenter's cancel path. The screen's DI scope is
 * released only when the activity is really finishing, not when it is recreated.
 */
package ru.mw.sbp.confirmationOutgoingSbp.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.databinding.ActivityOutgoingSbpConfirmationBinding
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.sbp.confirmationOutgoingSbp.di.OutgoingSbpConfirmationScopeHolder

class OutgoingSbpConfirmationActivity : QiwiFragmentActivity() {

    val binding: ActivityOutgoingSbpConfirmationBinding by viewBinding(CreateMethod.INFLATE)

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // Plain intent with no extras, because the screen takes no input.
            context.startActivity(Intent(context, OutgoingSbpConfirmationActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(binding.root)
        supportActionBar?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped on configuration changes, so the component the fragment obtained survives
        // recreation. Unbinding happens only when the screen is left for good.
        if (isFinishing) {
            val authenticatedApplication = AuthenticatedApplication.from(this)
            OutgoingSbpConfirmationScopeHolder(authenticatedApplication)
                .unbind()
        }
    }

    override fun onFirstAccountAcquired() {
    }

    override fun getThemeResId() = R.style.QiwiLightTheme

    /**
     * Replaces the default back handling. The fragment in fragmentContainer must be an
     * OutgoingSbpConfirmationFragment, or the cast throws.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as OutgoingSbpConfirmationFragment).onBackRequested()
    }
}
