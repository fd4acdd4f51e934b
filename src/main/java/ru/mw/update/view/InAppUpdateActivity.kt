/*
 * Hosts the update screen in an activity whose action bar is hidden. It releases the update DI
 * scope only when the activity is finishing, so the component the fragment binds survives
 * configuration changes.
 */
package ru.mw.update.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.update.di.InAppUpdateScopeHolder

class InAppUpdateActivity : QiwiFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_update)
        supportActionBar?.elevation = 0f
        supportActionBar?.hide()
    }

    /**
     * Left empty, so that acquiring an account triggers nothing on this screen.
     */
    override fun onFirstAccountAcquired() {
        // do nothing
    }

    override fun getThemeResId(): Int = R.style.QiwiLightTheme

    override fun onDestroy() {
        super.onDestroy()
        // Without the isFinishing check, a rotation would unbind the scope that the recreated
        // fragment expects to find again.
        if (isFinishing) {
            InAppUpdateScopeHolder(this).unbind()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, InAppUpdateActivity::class.java)
        }
    }
}
