/*
 * Contract for anything that can supply the default balance.
 */
package app.balance;

import ru.mw.objects.Balance;

public interface BalanceProvider {
    Balance getDefaultBalance();
}
