/*
 * Fetches the current withdrawal package, the list of packages and the package conditions from
 * remote APIs on the io scheduler. Each fetch stores its latest emission in memory, so a later
 * call with startWithCache can emit that stored value before the network result. The model also
 * holds a pending payment and a return-to-form value that callers set and read back.
 */
package ru.mw.tariffs.withdrawal.model

import app.config.api.WalletConfigApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.authentication.objects.AuthSession

class WithdrawalPackageModelProd(val accountStorage: AuthSession,
                                 val api: WithdrawalPackageApi,
                                 val staticDataApi: WalletConfigApi) : WithdrawalPackageModel {

    /**
     * Each cache field is written in doOnNext when a request emits, and read when the next
     * observable is built.
     */
    private var currentPackage: CurrentWithdrawalPackageInfoDto? = null
    private var packages: List<WithdrawalPackageDto>? = null
    private var conditions: PackageConditions? = null
    private var pendingPay: WithdrawalPackagePendingPay? = null
    private var returnToFormPack: ReturnToFormPack? = null

    override fun getCurrentPackageInfo(startWithCache: Boolean): Observable<CurrentWithdrawalPackageInfoDto> {
        val result = api.getCurrentPackageInfo(accountStorage.accountDigits.orEmpty())
            .doOnNext { currentPackage = it }
            .subscribeOn(Schedulers.io())
        // The cache is read when the observable is built, not when it is subscribed. For example,
        // if an earlier fetch stored X, getCurrentPackageInfo(true) emits X and then the network
        // result; if nothing was stored, it emits only the network result.
        val cached = currentPackage
        return if (startWithCache && cached != null) {
            result.startWith(cached)
        } else {
            result
        }
    }

    override fun getPackages(startWithCache: Boolean): Observable<List<WithdrawalPackageDto>> {
        val result = api.getPackages(accountStorage.accountDigits.orEmpty())
            .doOnNext { packages = it }
            .subscribeOn(Schedulers.io())
        val cached = packages
        return if (startWithCache && cached != null) {
            result.startWith(cached)
        } else {
            result
        }
    }

    override fun getConditions(startWithCache: Boolean): Observable<PackageConditions> {
        val result = staticDataApi.fetchPackageConditions()
            .doOnNext { conditions = it }
            .subscribeOn(Schedulers.io())
        val cached = conditions
        return if (startWithCache && cached != null) {
            result.startWith(cached)
        } else {
            result
        }
    }

    override val pendingPayPackage: WithdrawalPackagePendingPay?
        get() = pendingPay

    override fun returnToFormPack(): ReturnToFormPack? {
        return returnToFormPack
    }

    override fun setReturnToFormPack(returnToFormPack: ReturnToFormPack?) {
        this.returnToFormPack = returnToFormPack
    }

    override fun savePendingPackage(pending: WithdrawalPackagePendingPay) {
        pendingPay = pending
    }

    /**
     * The conditions cache is not cleared here, so getConditions(true) still starts with the last
     * conditions after invalidation.
     */
    override fun invalidateCache() {
        packages = null
        currentPackage = null
    }

    override fun hasCachedPackages() = packages != null

    override fun hasCachedCurrent() = currentPackage != null

}
