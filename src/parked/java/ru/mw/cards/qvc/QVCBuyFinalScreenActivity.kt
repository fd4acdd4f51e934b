/*
 * Hosts FinalCardScreenFragmentMVI in the fragment_container layout with the action bar hidden.
 * start() builds the launching intent, which carries the card id under "id" and "VIRTUAL" under
 * the card type key.
 */
package ru.mw.cards.qvc

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.mw.R
import ru.mw.cards.activation.mvi.FinalCardScreenFragmentMVI
import ru.mw.generic.QiwiFragmentActivity

class QVCBuyFinalScreenActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        getSupportActionBar()?.let {
            it.hide()
        }
        // This runs on every onCreate, so on recreation it swaps any restored fragment for a new
        // instance.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.phone_number, FinalCardScreenFragmentMVI(), "finalCardScreenFromVirtual")
                .commit()
    }

    override fun onContentReady() {

    }

    companion object {
        private const val CARD_TYPE_KEY: String = "card_type"

        @JvmStatic
        fun start(context: FragmentActivity, cardId: Long?) {
            val intent = Intent(context, QVCBuyFinalScreenActivity::class.java)
            // Because cardId is a nullable Long, Kotlin resolves this to the Serializable
            // overload, so the extra holds a boxed Long or null.
            intent.putExtra("id", cardId)
            intent.putExtra(QVCBuyFinalScreenActivity.CARD_TYPE_KEY, "VIRTUAL")
            context.startActivity(intent)
        }
    }
}
