/*
 * Hosts the rating FAQ fragment on a light-themed screen with a flat action bar and the help
 * title.
 */
package ru.mw.rating.faq.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

public class RatingFaqActivity : QiwiFragmentActivity() {

    override fun getThemeResId() : Int
            = R.style.QiwiLightTheme

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_rating_faq)
        val supportActionBar = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setElevation(0.0f)
        }
        setTitle(getString(R.string.titleHelp))
    }

    /**
     * The default back handling runs first. If a fragment is then still found under faq_fragment,
     * it is asked to refresh. The cast assumes that fragment is a RatingFaqFragment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (getSupportFragmentManager().findFragmentById(R.id.faq_fragment) != null) {
            (getSupportFragmentManager().findFragmentById(R.id.faq_fragment) as RatingFaqFragment).refreshFaq()
        }
    }
}
