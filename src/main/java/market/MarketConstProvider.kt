package market

/**
 * Where the app store is: the link prefixes for the store app and its web page (an app id is
 * appended to each), and the id of the app a screen sends the user to.
 */
interface MarketConstProvider {
    fun getMarketPrefix(): String
    fun getWebPrefix(): String
    fun marketTarget(): String
}
