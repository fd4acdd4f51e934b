/*
 * Supplies the default balance by delegating to the shared UserBalances instance.
 */
package app.balance;

import ru.mw.objects.Balance;
import ru.mw.objects.UserBalances;
import ru.mw.utils.AppHolder;

public class UserBalanceProvider implements BalanceProvider {
    /**
     * Obtained once, when the provider is constructed, from the application held by AppHolder.
     */
    private final UserBalances userBalances = UserBalances.getInstance(
            AppHolder.getApplication());

    @Override
    public Balance getDefaultBalance() {
        return userBalances.getDefaultBalance();
    }
}
