/*
 * Hosts the rating detail screen without an action bar and routes the back button through the
 * detail fragment, which can then fall back to default handling.
 */
package ru.mw.rating.detail.view

import android.os.Bundle
import ru.mw.R
import ru.mw.common.rating.detail.screen.RatingDetailScreen
import ru.mw.generic.QiwiFragmentActivity

class RatingDetailActivity : QiwiFragmentActivity() {

    override fun getThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        setContentView(R.layout.rating_detail_activity)
    }

    /**
     * Default back handling is skipped; each attached RatingDetailFragment gets a Back action, and
     * with none attached the press does nothing.
     */
    override fun onBackPressed() {
        supportFragmentManager.fragments
            .filterIsInstance<RatingDetailFragment>()
            .forEach { fragment ->
                fragment.dispatchAction(RatingDetailScreen.Back)
            }
    }

    /**
     * Lets code in this module run the default back behaviour that the override above bypasses.
     */
    internal fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

}
