/*
 * Hosts the neuro identification flow: onCreate inflates the layout and hides the action bar,
 * onStart attaches NeuroIdentificationFragment into R.id.content, and back press leaves through
 * Utils.onExitFlowWithSkipIntent.
 */
package ru.mw.identification.neuro.identification.view

import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.utils.AppContextHolder
import ru.mw.utils.Utils

class NeuroIdentificationActivity : QiwiFragmentActivity() {
    override fun getThemeResId() = R.style.QiwiLightTheme

    override fun onBackPressed() {
        Utils.onExitFlowWithSkipIntent(this)
    }

    fun setupUi() {
        // intentionally left empty
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        setContentView(R.layout.activity_neuro_identification)
        supportActionBar?.elevation = 0f
        supportActionBar?.hide()
    }

    override fun onStart() {
        super.onStart()
        // The null check keeps an already attached fragment, including one restored after
        // recreation, from being replaced on each onStart.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content, NeuroIdentificationFragment()).commitAllowingStateLoss()
        }
    }

    companion object {
        fun createIntent(): Intent = Intent(AppContextHolder.getContext(), NeuroIdentificationActivity::class.java)
    }
}
