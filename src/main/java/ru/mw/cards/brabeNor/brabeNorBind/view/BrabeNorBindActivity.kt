/*
 * Hosts the bind screen by inflating its fixed layout, hiding the support action bar when one
 * exists and supplying a white no-separator theme through getThemeResId.
 */
package ru.mw.cards.brabeNor.brabeNorBind.view

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class BrabeNorBindActivity : QiwiFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.visa_alias_bind_activity)
        supportActionBar?.hide()
    }

    override fun getThemeResId() = R.style.QiwiWhiteTheme_NoSeparator
}
