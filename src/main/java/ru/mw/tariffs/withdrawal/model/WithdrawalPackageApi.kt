package ru.mw.tariffs.withdrawal.model

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Edge API of the withdrawal packages (WithdrawalPackageModule builds it, WithdrawalPackageModelProd
 * calls it with the account digits). Written for this tree: only the two calls its users make; the
 * paths follow the person-profile package endpoints of ProfileApi.
 */
interface WithdrawalPackageApi {

    @GET("/person-profile/v1/persons/{personId}/withdrawal-packages/current")
    fun getCurrentPackageInfo(@Path("personId") personId: String): Observable<CurrentWithdrawalPackageInfoDto>

    @GET("/person-profile/v1/persons/{personId}/withdrawal-packages")
    fun getPackages(@Path("personId") personId: String): Observable<List<WithdrawalPackageDto>>
}
