package auth.sender

/**
 * Always returns injected client.
 */
class FixedSenderApiFactory(
    val api: SenderApi
) : SenderApiFactory {
    /**
     * The url is ignored; every call returns the same injected instance.
     */
    override fun create(url: String): SenderApi {
        return api
    }
}
