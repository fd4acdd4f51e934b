/*
 * Hosts the settings screen. start opens it with a plain explicit intent. onCreate sets the layout
 * and a flat, titled action bar. onDestroy releases the settings dependency scope only when the
 * activity is really finishing.
 */
package ru.mw.settings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.settings.di.SettingsScopeHolder

class SettingsActivity : QiwiFragmentActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)

        setContentView(R.layout.activity_settings)

        supportActionBar?.elevation = 0f
        supportActionBar?.title = getString(R.string.title_activity_settings)
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is destroyed for a configuration change, so the
        // scope survives rotation and is unbound only on final exit.
        if (isFinishing) {
            val application = AuthenticatedApplication.get(this)
            SettingsScopeHolder(application).unbind()
        }
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    /**
     * Overridden with an empty body, so nothing happens here when the base class reports the first
     * account.
     */
    override fun onFirstAccountAcquired() {}

}
