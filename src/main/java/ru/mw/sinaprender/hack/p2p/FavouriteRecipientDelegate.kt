package ru.mw.sinaprender.hack.p2p

import ru.mw.jalvanex.Terms
import ru.mw.sinaprender.model.delegates.BaseScreenDelegate
import ru.mw.sinaprender.model.delegates.TermsDelegate

class FavouriteRecipientDelegate(private val favourite: Boolean) : BaseScreenDelegate(), TermsDelegate {

    override fun onTermsLoaded(terms: Terms?) {

    }

    /**
     * Null terms are ignored; otherwise the screen selects the api for terms.id with the flag given
     * at construction.
     */
    override fun publishTerms(terms: Terms?) {
        if (terms != null) {
            screen.updateRequestedId(terms.id, favourite)
        }
    }

    companion object {
        val accountTypeKey = "accountType"

        val phoneKey = "phone"

        val nicknameKey = "nickname"

        /** The regex a form's dependency sets on the account type when the recipient is a phone or a nickname. */
        fun recipientPattern(): String = "^($phoneKey|$nicknameKey)$"
    }
}
