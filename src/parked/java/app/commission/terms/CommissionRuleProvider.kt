package app.commission.terms

import featuretoggle.BaseEventFactory
import ru.mw.featurestoggle.IsOnlineCommissionTestFlag

/**
 * Flag off gives DefaultCommissionRule; flag on gives ComplexCommissionRule.
 */
class CommissionRuleProvider : BaseEventFactory<CommissionRule, IsOnlineCommissionTestFlag>() {

    override fun createDisabled(): CommissionRule = DefaultCommissionRule()
    override fun createEnabled(): CommissionRule = ComplexCommissionRule()
}
