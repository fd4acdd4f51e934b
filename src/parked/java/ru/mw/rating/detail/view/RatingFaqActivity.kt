/*
 * Hosts the rating FAQ fragment under a light theme with a flat action bar, titled with the help
 * string.
 */
package ru.mw.rating.detail.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.rating.detail.RatingFaqFragment

class RatingFaqActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_rating_faq)

        // Zero elevation drops the action bar shadow.
        supportActionBar?.elevation = 0f

        setTitle(getString(R.string.titleHelp))
    }

    /**
     * Default handling runs first, then the FAQ fragment is notified if present. Whatever sits at
     * faq_fragment must be a RatingFaqFragment, or the cast throws.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (supportFragmentManager.findFragmentById(R.id.faq_fragment) != null)
            (supportFragmentManager.findFragmentById(R.id.faq_fragment) as RatingFaqFragment).onBackPressed()
    }
}
