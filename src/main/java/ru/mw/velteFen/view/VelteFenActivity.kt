/*
 * Hosts the limits fragment in a light-themed screen with a fixed title, and attaches the fragment
 * only once an account is available.
 */
package ru.mw.velteFen.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class VelteFenActivity: QiwiFragmentActivity() {
    override fun onFirstAccountAcquired() {
        // commitNow applies the replacement synchronously, swapping whatever is in contentFrame
        // for a new fragment under TAG.
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.contentFrame,
                        VelteFenFragment.create(),
                        VelteFenFragment.TAG)
                .commitNow()
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setFinishOnPostResume(false)
        supportActionBar?.elevation = 0f
        supportActionBar?.setTitle("Лимиты")
    }
}
