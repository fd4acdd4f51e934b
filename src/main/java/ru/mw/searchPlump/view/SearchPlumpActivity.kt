/*
 * Hosts the plump search screen. It inflates activity_search_plump under the white locker theme
 * and hides the action bar, and start launches it from a given Context.
 */
package ru.mw.searchPlump.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class SearchPlumpActivity : QiwiFragmentActivity() {
    override fun getThemeResId(): Int {
        return R.style.Theme_QIWI_Locker_White
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_plump)

        supportActionBar?.hide()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, SearchPlumpActivity::class.java)
            context.startActivity(intent)
        }
    }
}
