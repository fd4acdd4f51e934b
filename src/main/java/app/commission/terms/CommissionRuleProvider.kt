/*
 * Maps IsOnlineCommissionTestFlag onto a rule: createDefault yields DefaultCommissionRule, while
 * createFeature yields ComplexCommissionRule without reading the flag's contents.
 */
package app.commission.terms

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.IsOnlineCommissionTestFlag

class CommissionRuleProvider : FeatureFactory<CommissionRule, IsOnlineCommissionTestFlag>() {

    override fun createDefault(): CommissionRule = DefaultCommissionRule()
    override fun createFeature(flag: IsOnlineCommissionTestFlag): CommissionRule = ComplexCommissionRule()
}
