/*
 * Hosts the user rating flow in one screen whose content fragment changes in a single container.
 * onCreate sets the layout, shows UserRatingCriticalFragment and hides the action bar. Later
 * screens go through replaceFragment, which can add a back stack entry. onDestroy unbinds the
 * rating DI scope that the claim final fragment binds in provideFactory.
 */
package ru.mw.user.rating.form.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.user.rating.di.UserRatingScopeHolder
import st.R

class UserRatingActivity : QiwiFragmentActivityV2() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_rating_activity)
        // The first fragment is not put on the back stack, so Back leaves the activity instead of
        // popping to an empty container.
        replaceFragment(UserRatingCriticalFragment(), false)
        supportActionBar?.hide()
    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    override fun onDestroy() {
        super.onDestroy()
        // A holder is made from the application context here only to call unbind.
        val scopeHolder = UserRatingScopeHolder(this.applicationContext)
        scopeHolder.unbind()
    }

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        val fragmentTransaction = this.supportFragmentManager.beginTransaction().replace(R.id.userRatingFormRoot, fragment)

        if (addToBackStack) {
            // An unnamed entry, so Back restores the fragment that was replaced.
            fragmentTransaction.addToBackStack(null)
        }

        fragmentTransaction.commit()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, UserRatingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
