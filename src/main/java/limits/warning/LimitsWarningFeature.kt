/*
 * Builds one of two WithdrawalLimitsPolicy implementations: createFeature returns WithdrawalPolicy
 * for a LimitsWarningFeatureFlag, and createDefault returns NonWithdrawalPolicy. WithdrawalPolicy
 * maps the limits stream into a one-item package, keeps all warnings and passes deeplinks through.
 * NonWithdrawalPolicy emits no package, filters out withdrawal-package warnings and sends
 * deeplinks to the main screen.
 */
package limits.warning

import kotlin.Function0 as Callback
import com.valrilix.featuretoggle.FeatureFactory
import io.reactivex.Observable
import limits.LimitsModel
import ru.mw.Main
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.profile.view.holder.ImageButtonDataWithSubtitle
import ru.mw.providersCatalogue.dataClasses.ProviderDto
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto
import ru.mw.utils.Utils
import rx.functions.Func1
import app.state.ListState
import app.state.ListState.WithdrawalPackage
import app.state.ListState.WithdrawalPackage.WithdrawalPackageItems

class LimitsWarningFeature : FeatureFactory<WithdrawalLimitsPolicy, LimitsWarningFeatureFlag>() {
    override fun createFeature(flag: LimitsWarningFeatureFlag) = WithdrawalPolicy()
    override fun createDefault() = NonWithdrawalPolicy()

    class WithdrawalPolicy : WithdrawalLimitsPolicy {
        override fun getWithdrawalLimits(
            limitsRepo: LimitsModel,
            clickOnItem: Callback<Unit>
        ): Observable<ListState.WithdrawalPackage> =
            limitsRepo.withdrawalLimits
                .map {
                    val items = WithdrawalPackageItems()
                        // Only the first limit under the "RU" key is used. A missing key gives a
                        // null subtitle, and an empty list makes get(0) throw, which is handled by
                        // onErrorReturn below.
                        val list = it.limits["RU"]
                        val limitDto = list?.get(0)
                        // Formats the remaining amount in the currency resolved from the limit's
                        // numeric code.
                        val summ = limitDto?.let { "Доступно ${Utils.formatCurrencyDefault(CurrencyUtils.getCurrencyFromNumeric(it.currency.code), limitDto.rest)}" }
                        items.add(ImageButtonDataWithSubtitle("Тарифы на переводы", summ, clickOnItem))

                    WithdrawalPackage(items, false, null)
                }
                .onErrorReturn {
                    // Any error yields the same single item without a subtitle, so the stream does
                    // not fail.
                    val items = WithdrawalPackageItems()
                    items.add(ImageButtonDataWithSubtitle("Тарифы на переводы", null, clickOnItem))
                    WithdrawalPackage(items, false, null)
                }

        // Keeps every warning.
        override fun getWarningFilter() = Func1<LimitInfoContainerDto.LimitWarningDto, Boolean> { true }

        override fun hasDepletedWithdrawPackage(provider: ProviderDto?): Boolean {
            // True only for a non-null provider that reports depletesWithdrawPackage.
            return provider != null && provider.depletesWithdrawPackage
        }

        override fun prepareDeeplink(dd: LaunchTarget): LaunchTarget {
            return dd
        }
    }

    class NonWithdrawalPolicy : WithdrawalLimitsPolicy {
        /**
         * Completes at once without emitting a package.
         */
        override fun getWithdrawalLimits(
            limitsRepo: LimitsModel,
            clickOnItem: Callback<Unit>
        ) = Observable.empty<WithdrawalPackage>()

        override fun getWarningFilter() = Func1<LimitInfoContainerDto.LimitWarningDto, Boolean> {
            // Drops withdrawal-package warnings and keeps every other type.
            it.type != LimitInfoContainerDto.LimitInfoType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE
        }

        override fun hasDepletedWithdrawPackage(provider: ProviderDto?) = false

        /**
         * Ignores dd and always targets Main via the main intent.
         */
        override fun prepareDeeplink(dd: LaunchTarget) =
            LaunchTarget(Utils.getMainIntent(), Main::class.java)
    }
}
