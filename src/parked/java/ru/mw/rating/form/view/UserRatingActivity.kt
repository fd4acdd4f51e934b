/*
 * Hosts the user rating claim flow in one fragment container, userRatingFormRoot. onCreate sets
 * the layout, shows UserRatingCriticalFragment and hides the action bar. replaceFragment swaps
 * screens and adds a back stack entry when asked. onDestroy unbinds the user rating scope that the
 * fragments bind through their own UserRatingScopeHolder, so the component does not outlive the
 * activity.
 */
package ru.mw.rating.form.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.rating.form.di.UserRatingScopeHolder

class UserRatingActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_rating_activity)
        // The first screen is not put on the back stack, so Back closes the activity rather than
        // leaving an empty container. This runs on every onCreate, recreation included, so it
        // replaces any restored fragment.
        replaceFragment(UserRatingCriticalFragment(), false)

        supportActionBar?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        val application = AuthenticatedApplication.get(this)
        // A fresh holder is built the same way the fragments build theirs, only to call unbind on
        // the scope.
        UserRatingScopeHolder(application)
                .unbind()
    }

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.userRatingFormRoot, fragment)

        if (addToBackStack) {
            transaction.addToBackStack(null)
        }

        transaction.commit()
    }

    companion object UserRatingActivityCompanion {
        @JvmStatic
        fun launch(context: Context) {
            // No intent flags are added, so the caller should pass an Activity context.
            context.startActivity(Intent(context, UserRatingActivity::class.java))
        }
    }
}
