package ru.mw.balancesV2.api

import account.model.AccountsResponse
import ca.a_2
import ca.f_2
import ca.n_2
import ca.o_2
import ca.s_2
import ru.mw.balancesV2.pojo.NewAccountPojo
import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.balancesV2.pojo.SetDefaultPojo
import rx.Completable
import rx.Observable

interface BalancesApi {

    /**
     * The personId path segment receives the `account` argument, as it does in every method here.
     */
    @f_2("/funding-sources/v2/persons/{personId}/accounts/offer")
    fun getOffers(@s_2("personId") account: String): Observable<List<OfferPojo>>;

    @o_2("/funding-sources/v2/persons/{personId}/accounts")
    fun createAccount(@s_2("personId") account: String, @a_2 balance: NewAccountPojo): Completable;

    @f_2("/funding-sources/v2/persons/{personId}/accounts")
    fun getAccounts(@s_2("personId") account: String): Observable<AccountsResponse>

    /**
     * The body defaults to a fresh SetDefaultPojo, so callers supply only the person and the
     * alias.
     */
    @n_2("/funding-sources/v2/persons/{personId}/accounts/{accountAlias}")
    fun setDefaultAccount(@s_2("personId") account: String, @s_2("accountAlias") alias: String, @a_2 defaultPojo: SetDefaultPojo = SetDefaultPojo()): Completable;

}
