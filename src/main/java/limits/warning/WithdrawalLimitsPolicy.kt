/*
 * Defines how withdrawal limits reach the UI: the package stream, which limit warnings pass, how
 * deeplinks are rewritten and whether a provider depletes the package. LimitsWarningFeature
 * supplies both implementations.
 */
package limits.warning

import kotlin.Function0 as Callback
import io.reactivex.Observable
import limits.LimitsModel
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.providersCatalogue.dataClasses.ProviderDto
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto
import rx.functions.Func1
import app.state.ListState.WithdrawalPackage

interface WithdrawalLimitsPolicy {
    fun getWithdrawalLimits(
        limitsRepo: LimitsModel,
        clickOnItem: Callback<Unit>
    ): Observable<WithdrawalPackage>

    /**
     * A warning is kept when the function returns true.
     */
    fun getWarningFilter(): Func1<LimitInfoContainerDto.LimitWarningDto, Boolean>
    fun prepareDeeplink(dd: LaunchTarget): LaunchTarget
    fun hasDepletedWithdrawPackage(provider: ProviderDto?): Boolean
}
