/*
 * Contract for loading package data as RxJava Observables, tracking cache state, and keeping a
 * return-to-form link and a pending paid package.
 */
package ru.mw.tariffs.withdrawal.model

import io.reactivex.Observable

interface WithdrawalPackageModel {
    /**
     * Each loader's startWithCache flag defaults to true.
     */
    fun getCurrentPackageInfo(startWithCache: Boolean = true): Observable<CurrentWithdrawalPackageInfoDto>
    fun getPackages(startWithCache: Boolean = true): Observable<List<WithdrawalPackageDto>>
    fun getConditions(startWithCache: Boolean = true): Observable<PackageConditions>
    fun hasCachedCurrent(): Boolean
    fun hasCachedPackages(): Boolean
    fun invalidateCache()
    fun returnToFormPack(): ReturnToFormPack?
    fun setReturnToFormPack(pack: ReturnToFormPack?)
    val pendingPayPackage: WithdrawalPackagePendingPay?
    fun savePendingPackage(pay: WithdrawalPackagePendingPay)
}
