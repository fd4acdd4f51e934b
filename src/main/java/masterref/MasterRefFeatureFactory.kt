/*
 * Returns the populated item list only when isEnabled is true. It returns the empty variant
 * otherwise, and also as the default.
 */
package masterref

import com.valrilix.featuretoggle.FeatureFactory

class MasterRefFeatureFactory : FeatureFactory<MasterRefItems, MasterRefButtonFeatureFlag>() {
    override fun createDefault(): MasterRefItems {
        return EmptyMasterRefItems()
    }

    override fun createFeature(flag: MasterRefButtonFeatureFlag): MasterRefItems {
        return if (flag.isEnabled) MasterRefItemsList() else EmptyMasterRefItems()
    }
}
