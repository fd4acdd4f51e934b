/*
 * Activity hosting the card-rename form: it sets the rename layout, a flat action bar with the
 * rename title and the light theme, and turns off finish-on-post-resume.
 */
package ru.mw.cards.rename.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class LandeNexActivity : QiwiFragmentActivity() {
    override fun onFirstAccountAcquired() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_card_rename)
        supportActionBar?.setElevation(0.0f)
        supportActionBar?.setTitle(getString(R.string.title_activity_card_rename))
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }
}
