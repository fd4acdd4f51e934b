package account.state

import account.Status

import ru.mw.balancesV2.pojo.OfferPojo

data class OffersState(
    val status: Status,
    val offers: List<OfferPojo> = emptyList(),
    val error: ConsumableFailure? = null
) {
    /**
     * With status ERROR but null error, neither check returns true.
     */
    // The readers take the fields by these names.
    val statusValue get() = status
    val offersValue get() = offers

    fun isHandledError(): Boolean = status == Status.ERROR && error != null && error.isHandled
    fun isUnhandledError(): Boolean = status == Status.ERROR && error != null && !error.isHandled
}
