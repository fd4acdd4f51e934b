/*
 * Builds root info sources and receives the four collaborators the loader needs through injection.
 * The default path returns the real RootInfoLoader. A given flag switches to the empty source
 * instead, so enabling the flag stops root info from being loaded.
 */
package rootinfo

import com.valrilix.featuretoggle.FeatureFactory
import app.di2.Bindable
import banners.DeviceRootAccessApi
import rootcheck.RootCheckRepository
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid

class RootInfoFeature @Bindable constructor(
    private val rootDeterminationRepository: RootCheckRepository,
    private val sendingRootInfoApi: DeviceRootAccessApi,
    private val udid: Udid,
    private val loginRepository: ClaimTitled
) : FeatureFactory<RootInfoSource, RootInfoFeatureFlag>() {

    override fun createDefault(): RootInfoSource {
        return RootInfoLoader(rootDeterminationRepository, sendingRootInfoApi, udid, loginRepository)
    }

    /**
     * The flag value is not read; its presence alone selects the empty source.
     */
    override fun createFeature(flag: RootInfoFeatureFlag): RootInfoSource {
        return EmptyRootInfoSource()
    }
}
