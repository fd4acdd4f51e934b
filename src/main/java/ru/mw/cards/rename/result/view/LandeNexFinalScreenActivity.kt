/*
 * Activity that shows the card-rename result: start opens it from another activity, onCreate puts
 * the result fragment into the container layout, and back simply finishes it.
 */
package ru.mw.cards.rename.result.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class LandeNexFinalScreenActivity : QiwiFragmentActivity() {
    override fun onFirstAccountAcquired() {
    }

    companion object {
        /**
         * JvmStatic lets Java callers write LandeNexFinalScreenActivity.start without going
         * through Companion.
         */
        @JvmStatic
        fun start(context: FragmentActivity) {
            val i = Intent(context, LandeNexFinalScreenActivity::class.java)
            context.startActivity(i)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        // Adds the fragment only when none is attached yet, so a recreated activity keeps the
        // restored one instead of stacking a second; commitNow applies it before onCreate returns.
        if (supportFragmentManager != null && supportFragmentManager.fragments.isEmpty()) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.phone_number, LandeNexFinalScreenFragment())
                    .commitNow()
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
