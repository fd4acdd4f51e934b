/*
 * Hosts an OAuth binding screen: it adjusts the splash and auth launch intents so results are
 * forwarded, and sets up a transparent window with the action bar hidden. Back presses go to the
 * BindingFragment held in R.id.fragment.
 */
package ru.mw.oauth2_0.base.view

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.authentication.PhoneStepActivityParent
import ru.mw.generic.QiwiFragmentActivity

abstract class BindingActivity : QiwiFragmentActivity() {

    companion object {
        /**
         * Extra key that onAuthIntent puts on every auth intent with the value true.
         */
        const val flowKey = "oauth_flow"
    }

    override fun onBeforeSplash(hasAccount: Boolean, intent: Intent) {
        super.onBeforeSplash(hasAccount, intent)
        if (hasAccount) {
            // FORWARD_RESULT hands this activity's result target to the activity launched with
            // this intent, and is added only when an account exists.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
        intent.putExtra("exit_app_when_launched on another task", true)
    }

    override fun onAuthIntent(authIntent: Intent) {
        super.onAuthIntent(authIntent)
        // The current launch intent rides along as the parent intent, and FORWARD_RESULT below
        // lets the auth screen reply straight to this activity's caller.
        authIntent.putExtra(PhoneStepActivityParent.KEY_PARENT_INTENT, intent)
        authIntent.putExtra(flowKey, true)
        authIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
    }

    override fun onFirstAccountAcquired() {
    }

    /**
     * Back is delegated to the fragment, so the container must hold a BindingFragment for the cast
     * to succeed.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.fragment) as BindingFragment<*, *>).handleBackPress()
    }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme_TransparentWindow
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(getLayoutResId())
        supportActionBar?.setElevation(0F)
        supportActionBar?.hide()
    }
}
