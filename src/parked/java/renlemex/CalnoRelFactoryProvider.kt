package renlemex

import featuretoggle.BaseEventFactory

/**
 * Flag off gives MegafonIdentFactory (v1 API); flag on gives CalnoRelV2Factory (v2).
 */
class CalnoRelFactoryProvider : BaseEventFactory<CalnoRelFactory, CalnoRelFeatureFlag>() {
    override fun createDisabled(): CalnoRelFactory = MegafonIdentFactory()
    override fun createEnabled(): CalnoRelFactory = CalnoRelV2Factory()
}
