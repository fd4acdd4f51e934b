/*
 * Full-screen host for the card activation result: start puts the card id and the fixed card type
 * PLASTIC into the intent, and onCreate hides the action bar and places a
 * FinalCardScreenFragmentMVI, which reads those same extras from this activity's intent.
 */
package ru.mw.cards.activation.finalScreen.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.mw.R
import ru.mw.cards.activation.mvi.FinalCardScreenFragmentMVI
import ru.mw.generic.QiwiFragmentActivity

class ActivationFinalActivity : QiwiFragmentActivity() {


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

    override fun onInitialize() = Unit

    companion object {
        private const val CARD_TYPE = "card_type"
        @JvmStatic
        fun start(context: FragmentActivity, cardId: Long?){
            val intent = Intent(context, ActivationFinalActivity::class.java)
            // The fragment reads this key with getLongExtra and treats -1 as no card, so a null
            // cardId leaves it on that default.
            intent.putExtra("id", cardId)
            // Read back by the fragment under the literal key card_type.
            intent.putExtra(CARD_TYPE, "PLASTIC")
            context.startActivity(intent)
        }
    }

}
