package account.state

import account.Status
import java.util.Date
import ru.mw.objects.Balance

/**
 * timeStamp defaults to construction time; copy() keeps the old one.
 */
data class BalanceState(
    val status: Status,
    val balances: List<Balance> = emptyList(),
    val timeStamp: Date = Date(),
    val error: ConsumableError? = null
) {
    /**
     * Both checks need status ERROR and a non-null error; ERROR without error matches neither.
     */
    // The readers take the fields by these names.
    val statusValue get() = status
    val balancesValue get() = balances
    val timeStampValue get() = timeStamp

    fun isHandledError(): Boolean = status == Status.ERROR && error != null && error.isHandled
    fun isUnhandledError(): Boolean = status == Status.ERROR && error != null && !error.isHandled
}
