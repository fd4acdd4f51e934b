package terms

/**
 * The terms (provider) a payment form shows: its id and name, as WithdrawAnalytics reports them.
 */
interface TermsState {
    val id: Long
    val name: String?
}
