/*
 * Entry activity for the simplified identification module: it hosts SimpleIdentWaysFragment, and
 * its companion helpers launch it with a screen type and an origin stored as extras that the
 * fragment reads back. On a fresh start it calls unbind on a new scope holder before the fragment
 * binds one; recreation skips that call.
 */
package ru.mw.identification.simpleidentways.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.downgradeidentification.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.identification.simpleidentways.di.SimpleIdentScopeHolder

/**
 * Экран как точка входа для модуля
 */
class SimpleIdentWaysActivity : QiwiFragmentActivityV2() {

    override fun getThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_ident_ways)
        supportActionBar?.hide()
        if (savedInstanceState == null) {
            SimpleIdentScopeHolder(applicationContext).unbind()
        }
        // Runs on every onCreate, so after recreation a new fragment replaces the one the manager
        // restored.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.simpleIdentWaysRoot, SimpleIdentWaysFragment())
            .commit()
    }

    companion object {

        const val SCREEN_TYPE_EXTRA = "screen_type"

        const val STARTS_FROM_EXTRA = "starts_from"

        @JvmStatic
        fun createIntent(context: Context, screenType: String?, startsFrom: String): Intent {
            val intent = Intent(context, SimpleIdentWaysActivity::class.java)
            intent.putExtra(SCREEN_TYPE_EXTRA, screenType)
            intent.putExtra(STARTS_FROM_EXTRA, startsFrom)
            return intent
        }

        @JvmStatic
        fun start(context: Context, screenType: String?, startsFrom: String) {
            context.startActivity(createIntent(context, screenType, startsFrom))
        }
    }
}
