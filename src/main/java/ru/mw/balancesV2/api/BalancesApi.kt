/*
 * Retrofit description of the per-person accounts endpoints: offers for new accounts, account
 * creation, the account list, and marking one account as default. Every call takes the person
 * identifier as a path segment. Reads return RxJava 1 Observables and writes return Completables.
 */
package ru.mw.balancesV2.api

import account.model.AccountsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import ru.mw.balancesV2.pojo.NewAccountPojo
import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.balancesV2.pojo.SetDefaultPojo
import rx.Completable
import rx.Observable

interface BalancesApi {

    @GET("/funding-sources/v2/persons/{personId}/accounts/offer")
    fun getOffers(@Path("personId") account: String): Observable<List<OfferPojo>>;

    @POST("/funding-sources/v2/persons/{personId}/accounts")
    fun createAccount(@Path("personId") account: String, @Body balance: NewAccountPojo): Completable;

    @GET("/funding-sources/v2/persons/{personId}/accounts")
    fun getAccounts(@Path("personId") account: String): Observable<AccountsResponse>

    /**
     * Kotlin callers may leave out the body, and a new SetDefaultPojo is then sent.
     */
    @PATCH("/funding-sources/v2/persons/{personId}/accounts/{accountAlias}")
    fun setDefaultAccount(@Path("personId") account: String, @Path("accountAlias") alias: String, @Body defaultPojo: SetDefaultPojo = SetDefaultPojo()): Completable;

}
