/*
 * Hosts the email flow's final screen. It sets its result to RESULT_OK when created and adds
 * FinalScreenFragment to the container only when none is there, so recreation does not add a
 * second copy.
 */
package ru.mw.email.view

import android.os.Bundle

import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class FinalScreenActivity : QiwiFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        setResult(RESULT_OK)
        if (supportFragmentManager.findFragmentById(R.id.phone_number) == null) {
            val tag = "f"
            supportFragmentManager.beginTransaction().replace(R.id.phone_number, FinalScreenFragment.newInstance(), tag).commit()
        }
    }

    override fun onFirstAccountAcquired() {

    }

    /**
     * Extra keys for the delete, security and promo flags; nothing in this class reads them.
     */
    companion object {
        const val KEY_IS_DELETE = "EXTRA_IS_DELETE"
        const val KEY_IS_SECURITY_ON = "EXTRA_IS_SECURITY_ON"
        const val KEY_IS_PROMO_ON = "EXTRA_IS_PROMO_ON"
    }
}
