/*
 * Hosts the card order screen. It applies a light theme, a fixed title and a layout, and on first
 * creation only it places a QVCOrderFragment that carries the card alias.
 */
package ru.mw.cards.qvc

import android.os.Bundle
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class QVCOrderActivity : QiwiFragmentActivity() {
    override fun getThemeResId(): Int = R.style.QiwiLightTheme


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        supportActionBar?.title = "Заказ карты"

        setContentView(R.layout.qvc_order_activity)

        // After recreation the fragment manager restores the earlier fragment, so no second one is
        // added.
        if (savedInstanceState == null) addOrderFragment()

    }

    override fun onFirstAccountAcquired() {}

    private fun addOrderFragment() {
        val trs = supportFragmentManager.beginTransaction()
        val fragment = QVCOrderFragment.newInstance()
        val arguments = Bundle()
        val deepLinkAlias = intent.data?.getQueryParameter("alias")
        val extraAlias = intent.getStringExtra(CARD_ALIAS_PARAM)
        // The extra wins over the deep-link alias; with neither, null is stored and the fragment
        // falls back to qvc.
        arguments.putString(CARD_ALIAS_PARAM, extraAlias ?: deepLinkAlias)
        fragment.arguments = arguments

        trs.replace(R.id.qvc_order_fragment_container, fragment)
        trs.commit()
    }

    companion object {
        const val CARD_ALIAS_PARAM = "query_param_card_alias"
    }
}
