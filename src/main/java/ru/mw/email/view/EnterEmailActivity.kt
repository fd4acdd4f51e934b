/*
 * Hosts the email binding flow, placing in R.id.content the fragment chosen by the step string
 * carried in the launching intent. onCreate sets the screen title and handles the step only on a
 * fresh start; after recreation the fragment manager restores the fragment. onNewIntent stores the
 * new intent and handles its step, so a running instance can move to another step.
 */
package ru.mw.email.view

import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class EnterEmailActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onFirstAccountAcquired() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val supportActionBar = supportActionBar
        if (supportActionBar == null) {
            title = "Привязка почты"
        } else {
            supportActionBar.title = "Привязка почты"
            supportActionBar.elevation = 0f
        }
        setContentView(R.layout.bind_email_acitivity)
        // Skipping this on recreation keeps the restored fragment instead of replacing it with a
        // new one.
        if (savedInstanceState == null) {
            val step = intent.extras?.getString(EXTRA_STEP)
            handleStep(step!!)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the intent is needed so shouldForceSecurity reads the extras of the latest
        // intent and not the original one.
        setIntent(intent)
        val step = intent!!.extras?.getString(EXTRA_STEP)
        handleStep(step!!)
    }

    /**
     * Any other step, including STEP_SUCCESS, matches no branch and leaves the content unchanged.
     */
    fun handleStep(step: String) {
        when (step) {
            STEP_ENTER_EMAIL -> {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.content, EnterEmailFragment.create(shouldForceSecurity()))
                        .commit()


            }
            STEP_NEED_CONFIRMATION, STEP_NEED_VERIFICATION -> {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.content, VerifyEmailFragment.createInstance())
                        .commit()

            }
        }
    }

    private fun shouldForceSecurity(): Boolean {
        // Missing extras or a missing key both yield false.
        return intent.extras?.getBoolean(EXTRA_FORCE_SECURITY, false) ?: false
    }

    companion object {
        const val EXTRA_STEP = "EXTRA_STEP"
        const val STEP_ENTER_EMAIL = "ENTER_EMAIL"
        const val STEP_NEED_CONFIRMATION = "NEED_CONFIRMATION"
        const val STEP_NEED_VERIFICATION = "NEED_VERIFICATION"
        const val STEP_SUCCESS = "SUCCESS"
        const val EXTRA_FORCE_SECURITY = "FORCE_SECURITY"
    }
}
