/*
 * Hosts the Sbp settings screen. launch starts it from any Context, and onCreate sets the layout
 * plus a flat, titled action bar. onDestroy releases the SbpScopeHolder and SbpSettingsScopeHolder
 * scopes only when the activity is really finishing, so a recreation after a configuration change
 * keeps both scopes alive.
 */
package ru.mw.sbp.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.sbp.di.SbpScopeHolder
import ru.mw.sbp.di.SbpSettingsScopeHolder

class SbpSettingsActivity : QiwiFragmentActivity() {

    companion object {

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, SbpSettingsActivity::class.java))
        }
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    /**
     * Intentionally empty, so the arrival of the first account triggers nothing on this screen.
     */
    override fun onFirstAccountAcquired() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_sbp_settings)
        supportActionBar?.elevation = 0F
        supportActionBar?.title = getString(R.string.title_activity_sbp_settings)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs when the activity is recreated, for example on rotation, and there
        // isFinishing is false.
        if (isFinishing) {
            SbpScopeHolder(AuthenticatedApplication.from(this)).unbind()
            SbpSettingsScopeHolder(AuthenticatedApplication.from(this)).unbind()
        }
    }
}
