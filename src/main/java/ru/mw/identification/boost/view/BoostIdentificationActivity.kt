/*
 * newIntent builds an explicit intent to this activity from the application context, so callers
 * need no Activity.
 */
package ru.mw.identification.boost.view

import android.content.Intent
import ru.mw.utils.AppHolder

class BoostIdentificationActivity : BoostIdentificationActivityBase() {
    companion object {
        fun newIntent(): Intent {
            return Intent(AppHolder.getApplication(), BoostIdentificationActivity::class.java)
        }
    }
}
