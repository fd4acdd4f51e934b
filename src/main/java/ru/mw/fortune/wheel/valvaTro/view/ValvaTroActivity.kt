/*
 * Hosts ValvaTroFragment in a plain fragment container with the action bar hidden; the Launcher
 * companion builds and starts the intent.
 */
package ru.mw.fortune.wheel.valvaTro.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.fortune.wheel.valvaTro.di.ValvaTroFeatureScopeHolder
import ru.mw.generic.QiwiFragmentActivityV2

class ValvaTroActivity : QiwiFragmentActivityV2() {

    companion object Launcher {

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, ValvaTroActivity::class.java)

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        supportActionBar?.hide()

        if (savedInstanceState == null) {
            // Runs only on a fresh start, before the fragment is added, whose provideFactory later
            // calls bind on its own holder.
            ValvaTroFeatureScopeHolder(applicationContext).unbind()
        }

        // Skipped after recreation because the fragment manager restores the existing fragment,
        // and replacing it would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, ValvaTroFragment())
                .commit()
        }
    }

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator
}
