/*
 * Serves balances from an injected fake request instead of the network and ignores the person id.
 * By default it answers with a single account, and the companion fixtures offer ready-made one-
 * and two-account responses.
 */
package ru.mw.common.balance.api

import ru.mw.common.balance.api.model.Account
import ru.mw.common.balance.api.model.Balance
import ru.mw.common.balance.api.model.BalanceResponse
import ru.mw.common.balance.api.model.Type
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

/**
 * Pass rubAndKztResponse, or another FakeRequest, to exercise the multi-account case.
 */
class BalanceApiFake(
    private val balanceApiRequest: FakeRequest<BalanceResponse> = rubOnlyResponse
) : BalanceApi {
    override suspend fun getBalances(personId: String): BalanceResponse {
        return balanceApiRequest.request()
    }

    companion object {
        val rubAccount = Account(
            alias = "qw_wallet_rub",
            balance = Balance(
                amount = 1000.0,
                currency = 643
            ),
            bankAlias = "EXAMPLEPAY",
            currency = 643,
            defaultAccount = true,
            fsAlias = "qb_wallet",
            hasBalance = true,
            title = "Счет Examplepay",
            type = Type(
                id = "WALLET",
                title = "Visa EXAMPLEPAY Wallet"
            )
        )

        /**
         * Same as rubAccount except for alias, bank, funding alias and currency. Both are marked
         * default, so code that picks the default account sees two candidates.
         */
        val kztAccount = Account(
            alias = "qw_wallet_kzt",
            balance = Balance(
                amount = 1000.0,
                currency = 398
            ),
            bankAlias = "AKB",
            currency = 398,
            defaultAccount = true,
            fsAlias = "akb_wallet",
            hasBalance = true,
            title = "Счет Examplepay",
            type = Type(
                id = "WALLET",
                title = "Visa EXAMPLEPAY Wallet"
            )
        )

        /**
         * Each fixture wraps a fixed response; the two-account one lists rubAccount first.
         */
        val rubOnlyResponse =
            ResponseFakeRequest(BalanceResponse(accounts = listOf(rubAccount)))
        val rubAndKztResponse =
            ResponseFakeRequest(BalanceResponse(accounts = listOf(rubAccount, kztAccount)))
    }
}
