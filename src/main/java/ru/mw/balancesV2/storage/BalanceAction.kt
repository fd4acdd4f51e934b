package ru.mw.balancesV2.storage

import account.state.BalanceState

/**
 * The messages of the balances actor (BalancesPresenter): load the balances (from the network
 * when forced, errors shown or only logged), open a new currency account, make an account the
 * default one, publish a balance state, and reload the offers.
 */
sealed class BalanceAction {
    class Update(val forceNetwork: Boolean, val ignoreErrors: Boolean = false) : BalanceAction()

    class OpenAccount(val accountAlias: String) : BalanceAction()

    class DefaultAccount(val accountAlias: String) : BalanceAction()

    class SendBalanceState(val balanceState: BalanceState) : BalanceAction()

    object Idle : BalanceAction()
}
