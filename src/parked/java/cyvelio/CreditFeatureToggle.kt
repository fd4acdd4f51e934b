package cyvelio

import featuretoggle.BaseEventFactory

/**
 * Disabled flag blocks credit deeplinks and status; enabled flag passes them through.
 */
class CreditFeatureToggle : BaseEventFactory<CreditFeatureFactory, CreditFeatureFlag>() {
    override fun createDisabled(): CreditFeatureFactory {
        return CyveLioEnabledFactory()
    }

    override fun createEnabled(): CreditFeatureFactory {
        return CyveLioDisabledFactory()
    }
}
