package cards.uri

import android.content.UriMatcher
import android.net.Uri
import app.cards2.CardType

/**
 * The links of the card screens: the link that opens the card list on a card type, and the two
 * matchers that read such a link back (the app scheme by path, https by host). Written from its
 * users (CardListHostActivity, CardDetailActivity, MyQiwiCardsFragment, CardsType, ReportsFragment,
 * PaymentLoaderCallbacks) after the older ru.mw.cards.list.view.CardListActivity, which builds and
 * matches the same links.
 */
object CardUris {
    const val CODE_CARDS_ACTION = 1
    const val CODE_MAIN = 2
    const val CODE_QVC = 3
    const val CODE_QVPREMIUM = 5
    const val CODE_QVP = 7
    const val CODE_QVV = 8

    /** cards/linked: the tab of other banks' cards (CardListHostActivity opens it on 9). */
    const val CODE_BANK_CARDS = 9

    private val HOSTS = listOf("valrilix.ru", "valrilix.com")

    /** Links of the app scheme: the first path part is the URI's authority. */
    @JvmField
    val PATH_MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI("cards.action", "", CODE_CARDS_ACTION)
        addURI("cards", "main.action", CODE_MAIN)
        addURI("cards", "linked", CODE_BANK_CARDS)
        addURI("qvc", "*", CODE_QVC)
        addURI("qvv", "*", CODE_QVV)
        addURI("qvp", "*", CODE_QVP)
        addURI("qvpremium", "*", CODE_QVPREMIUM)
    }

    /** https links of the site, the same sections. */
    @JvmField
    val HOST_MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
        for (host in HOSTS) {
            addURI(host, "cards.action", CODE_CARDS_ACTION)
            addURI(host, "cards/main.action", CODE_MAIN)
            addURI(host, "cards/linked", CODE_BANK_CARDS)
            addURI(host, "qvc/main.action", CODE_QVC)
            addURI(host, "qvv/main.action", CODE_QVV)
            addURI(host, "qvp/main.action", CODE_QVP)
            addURI(host, "qvpremium/main.action", CODE_QVPREMIUM)
        }
    }

    /** The app-scheme link of the card list on the given type; null gives the list itself. */
    @JvmStatic
    fun deepLinkFor(type: CardType?): Uri = Uri.parse(
        when (type) {
            null -> "qiwi://cards.action"
            CardType.BANK_CARD -> "qiwi://cards/main.action"
            CardType.QVC -> "qiwi://qvc/main.action"
            CardType.QVV -> "qiwi://qvv/main.action"
            CardType.QVP -> "qiwi://qvp/main.action"
            CardType.QVPREMIUM -> "qiwi://qvpremium/main.action"
        }
    )
}
