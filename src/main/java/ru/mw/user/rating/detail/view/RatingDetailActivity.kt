/*
 * Shows the rating_detail_activity layout under a white theme with the action bar hidden, and
 * start() launches it from any Context. A fresh launch first unbinds the user rating scope holder.
 */
package ru.mw.user.rating.detail.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import resources.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.user.rating.di.UserRatingScopeHolder

class RatingDetailActivity : QiwiFragmentActivityV2() {
    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // Only a fresh launch reaches unbind. An activity restored from saved state leaves the
        // holder untouched.
        if (savedInstanceState == null) {
            UserRatingScopeHolder(this.applicationContext).unbind()
        }
        setContentView(R.layout.rating_detail_activity)
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RatingDetailActivity::class.java))
        }
    }
}
