/*
 * Hosts SbpReplenishFragment in the replenish container and controls how long the shared
 * SbpReplenishScopeHolder scope lives. The scope is dropped at two points: on a fresh launch, and
 * when the activity is finally destroyed. Recreation after a configuration change leaves it bound,
 * so the fragment's view model survives rotation.
 */
package ru.mw.sbp.metomepull.replenish.view

import android.os.Bundle
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishScopeHolder
import res.R

class SbpMe2MeReplenishActivity : QiwiFragmentActivityV2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbp_replenish)

        supportActionBar?.hide()

        // A fresh launch starts without a scope left over from an earlier one
        if (savedInstanceState == null) {
            unbindScopeHolder()
        }

        // This runs on every onCreate, including recreation, so the container always ends up
        // holding a new fragment instance.
        supportFragmentManager.beginTransaction()
            .replace(R.id.sbp_replenish_container, SbpReplenishFragment())
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()

        // isFinishing is false during a configuration change, so the scope is released only when
        // the activity is really leaving.
        if (isFinishing) {
            unbindScopeHolder()
        }
    }

    private fun unbindScopeHolder() {
        SbpReplenishScopeHolder(applicationContext)
            .unbind()

    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    companion object {

        const val requestCode = 25242
    }


}
