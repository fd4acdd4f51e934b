/*
 * Hosts the PIN change screen: sets the title, removes the action bar shadow and puts
 * QVXPinChangeFragment into contentFrame. The fragment is added only on a fresh start, since after
 * recreation the fragment manager restores the existing one.
 */
package ru.mw.cards.pin.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class QVXPinChangeActivity : QiwiFragmentActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        supportActionBar?.apply {
            elevation = 0f
        }
        title = "Изменить PIN-код"
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            showPinChangeFragment()
        }
    }

    fun showPinChangeFragment() {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.contentFrame, QVXPinChangeFragment.newInstance())
                .commit()
    }

    override fun onFirstAccountAcquired() {

    }
}
