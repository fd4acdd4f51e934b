/*
 * Declares one method for types that can supply the user's balances.
 */
package ru.mw.generic;

import ru.mw.objects.UserBalances;

public interface UserBalancesProvider {
    UserBalances getBalances();
}
