/*
 * Final screen for a newly issued plastic card. open starts it with the card id and the PLASTIC
 * type, and onCreate hosts the shared final-card fragment, which reads both extras back from this
 * activity's intent.
 */
package ru.mw.cards.activation.finalScreens.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class ActivationFinalActivity: QiwiFragmentActivity() {

    companion object {

        private const val CARD_TYPE_EXTRA = "card_type"
        const val TYPE_PLASTIC = "PLASTIC"

        @JvmStatic
        fun open(context: FragmentActivity, cardId: Long?) {
            val intent = Intent(context, ActivationFinalActivity::class.java)
            // The "id" key and CARD_TYPE_EXTRA's "card_type" value match what
            // FinalCardScreenFragmentMVI reads. When the id is missing, the fragment falls back to
            // -1.
            intent.putExtra("id", cardId)
            intent.putExtra(CARD_TYPE_EXTRA, TYPE_PLASTIC)
            context.startActivity(intent)
        }
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)

        supportActionBar?.hide()

        supportFragmentManager.beginTransaction()
                .replace(R.id.phone_number, FinalCardScreenFragmentMVI(), "finalCardScreenFromPlastic")
                .commit()
    }
}
