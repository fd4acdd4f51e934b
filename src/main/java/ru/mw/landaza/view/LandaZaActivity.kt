package ru.mw.landaza.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import pm.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.landaza.binding.view.LandaZaBindingFragment
import ru.mw.landaza.di.LandaZaScopeHolder

/**
 * Hosts LandaZa binding in a single container and applies the white theme without separator.
 */
class LandaZaActivity : QiwiFragmentActivityV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        supportActionBar?.hide()
        // True only on first creation, not when the activity is recreated from saved state, so a
        // restored screen keeps its bound scope and the fragment the system restores.
        if (savedInstanceState == null) {
            LandaZaScopeHolder(applicationContext).unbind()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, LandaZaBindingFragment())
                    .commit()
        }
    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, LandaZaActivity::class.java))
        }
    }

}
