package ru.mw.identification.neuro.finalScreen.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.utils.Utils

class NeuroIdFinalScreenActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onFirstAccountAcquired() {

    }

    // The screen has no toolbar of its own.
    override fun isToolbarEnabled(): Boolean = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero elevation removes the action bar shadow.
        setContentView(R.layout.activity_neuro_final_screen)
        supportActionBar?.elevation = 0f
        supportActionBar?.hide()
    }

    override fun onBackPressed() {
        // Back restarts the app on its main screen, as on the other identification final screens.
        Utils.restartApp(this)
    }

    companion object {

        fun createIntent(context: Context): Intent {
            // Only the package of the context is used to build the target, so the application
            // context is enough.
            val intent = Intent(context.applicationContext, NeuroIdFinalScreenActivity::class.java)
            return intent
        }

    }
}
