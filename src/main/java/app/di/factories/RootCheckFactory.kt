/*
 * Chooses the root check: the repository-backed check by default or when the rooted flag is
 * disabled, and the flag's fixed answer when it is enabled.
 */
package app.di.factories

import app.di2.Bindable

import com.valrilix.featuretoggle.FeatureFactory

import rootcheck.RootCheckRepository

class RootCheckFactory @Bindable constructor(
        private val rootDeterminationRepository: RootCheckRepository
) : FeatureFactory<RootCheck, RootedFlag>() {
    override fun createDefault(): RootCheck {
        return RepositoryRootCheck(rootDeterminationRepository)
    }

    override fun createFeature(flag: RootedFlag): RootCheck {
        return if (flag.isEnabled) StaticRootCheck(flag.isRooted) else RepositoryRootCheck(rootDeterminationRepository)
    }
}
