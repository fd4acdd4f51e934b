/*
 * Hosts the bonus showcase screen: it sets the activity layout, flattens and titles the support
 * action bar, and uses the light theme. When the activity finishes for good, it releases the
 * feature's dependency scope through BonusShowcaseScopeHolder. Callers open it through the static
 * start or createIntent helpers.
 */
package ru.mw.bonusShowcase.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.mw.R
import ru.mw.bonusShowcase.di.BonusShowcaseScopeHolder
import ru.mw.generic.QiwiFragmentActivity

class BonusShowcaseActivity : QiwiFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_bonus_showcase)
        supportActionBar?.elevation = 0f
        supportActionBar?.title = getString(R.string.title_activity_bonus_showcase)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is released only when isFinishing is true, so a recreation such as rotation
        // keeps it bound.
        if (isFinishing) {
            BonusShowcaseScopeHolder(this).unbind()
        }
    }

    override fun getThemeResId(): Int = R.style.QiwiLightTheme

    override fun isActionBarEnabled(): Boolean = false

    /**
     * Intentionally empty: the screen does nothing extra when the first account is acquired.
     */
    override fun onFirstAccountAcquired() {
    }

    companion object {

        /**
         * JvmStatic lets Java callers invoke this as BonusShowcaseActivity.start(context).
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context,): Intent {
            return Intent(context, BonusShowcaseActivity::class.java)
        }
    }
}
