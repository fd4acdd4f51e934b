package veltefen.provider

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.RestrictedCashlessWithdrawalLimitTestFlag

/**
 * Maps a feature flag to a limit types provider. The default yields the empty provider, and the
 * flagged feature yields the restricted one.
 */
class LimitTypesProviderFactory : FeatureFactory<LimitTypesProvider, RestrictedCashlessWithdrawalLimitTestFlag>() {

    override fun createDefault(): LimitTypesProvider {
        return EmptyLimitTypesProvider()
    }

    /**
     * The flag's contents are not read; only the fact that this path is taken matters.
     */
    override fun createFeature(flag: RestrictedCashlessWithdrawalLimitTestFlag): LimitTypesProvider {
        return RestrictedLimitTypesProvider()
    }
}
