package renlemex

import com.valrilix.featuretoggle.FeatureFactory

/**
 * Flag off gives MegafonIdentFactory (v1 API); flag on gives CalnoRelV2Factory (v2).
 */
class CalnoRelFactoryProvider : FeatureFactory<CalnoRelFactory, CalnoRelFeatureFlag>() {
    override fun createDefault(): CalnoRelFactory = MegafonIdentFactory()
    override fun createFeature(flag: CalnoRelFeatureFlag): CalnoRelFactory = CalnoRelV2Factory()
}
