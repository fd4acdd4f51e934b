package auth.sender

/**
 * Builds a SenderApi for a base URL; implementations may ignore it.
 */
interface SenderApiFactory {
    /**
     * create Retrofit based instance of Sender API.
     */
    fun create(url: String): SenderApi
}
