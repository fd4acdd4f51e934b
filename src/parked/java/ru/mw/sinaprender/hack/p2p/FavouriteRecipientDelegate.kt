package ru.mw.sinaprender.hack.p2p

import ru.mw.jalvanex.Terms
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.sinaprender.model.delegates.TermsDelegate

class FavouriteRecipientDelegate(private val favourite: Boolean) : BaseScreenDelegate(), TermsDelegate {

    override fun onTermsLoaded(terms: Terms?) {

    }

    /**
     * Null terms are ignored; otherwise the fragment marks terms.id with the flag given at
     * construction.
     */
    override fun publishTerms(terms: Terms?) {
        if (terms != null) {
            fragment.setFavourite(terms.id, favourite)
        }
    }

    companion object {
        val accountTypeKey = "accountType"

        val phoneKey = "phone"

        val nicknameKey = "nickname"
    }
}
