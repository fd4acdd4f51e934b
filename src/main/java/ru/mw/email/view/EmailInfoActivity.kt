/*
 * Shows the email info screen. It titles the action bar "Почта" with zero elevation, or sets the
 * window title instead when there is no action bar. It then inflates the layout and places
 * EmailInfoFragment into R.id.content.
 */
package ru.mw.email.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class EmailInfoActivity : QiwiFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bar = supportActionBar
        if (bar == null) {
            title = "Почта"
        } else {
            bar.setTitle("Почта")
            bar.setElevation(0f)
        }

        setContentView(R.layout.activity_email_info)
        // On recreation the fragment manager restores the existing fragment, and replacing it
        // would swap it for a fresh instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, EmailInfoFragment.newInstance())
                .commit()
        }
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    override fun onFirstAccountAcquired() {

    }
}
