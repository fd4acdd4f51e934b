/*
 * Hosts the unbind flow in one container: it shows BrabeNorUnbindFragment when the launching
 * intent has an "id" extra, and otherwise closes at once.
 */
package ru.mw.cards.brabeNor.brabeNorUnbind.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class BrabeNorUnbindActivity : QiwiFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visa_unbind)
        supportActionBar?.hide()

        // The fragment reads this extra as its card id, so without it the screen is not shown.
        if (intent != null && intent.hasExtra("id")) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.visa_unbind_container, BrabeNorUnbindFragment())
                .commit()
        } else {
            finish()
        }
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }
}
