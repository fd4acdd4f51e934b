package ru.mw.cards.landaZa.binding.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.landaZa.di.LandaZaBindingScopeHolder
import ru.mw.generic.QiwiFragmentActivity

/**
 * Hosts LandaZaBindingFragment for one card, passed in as the "id" and "card_alias" extras.
 */
class LandaZaBindingActivity : QiwiFragmentActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: FragmentActivity, cardId: Long, cardAlias: String): Intent =
            Intent(context, LandaZaBindingActivity::class.java).also {
                // These keys must match the ones LandaZaBindingFragment reads; without "id" the
                // fragment gets -1L.
                it.putExtra("id", cardId)
                it.putExtra("card_alias", cardAlias)
            }

        @JvmStatic
        fun start(context: FragmentActivity, cardId: Long, cardAlias: String) {
            context.startActivity(createIntent(context, cardId, cardAlias))
        }
    }

    override fun getThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_mir_binding)

        supportActionBar?.hide()

        // contentLandaZaBinding is also the container the fragment later uses for its result
        // screens.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.contentLandaZaBinding,
                LandaZaBindingFragment(),
                "landaZaBinding"
            )
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the scope that LandaZaBindingFragment binds when it builds its view model
        // factory.
        LandaZaBindingScopeHolder(
            AuthenticatedApplication.get(baseContext)
        ).unbind()
    }
}
