/*
 * Pairs a repository factory with a deep-link target. ValvaTroActivityFactory and
 * ValvaTroStubFactory both implement it, so a caller gets both pieces from one variant and they
 * match.
 */
package fortune

import android.content.Intent
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.deeplinkhandler.LaunchTarget

interface ValvaTroProvider {
    fun createRepository(valvaTroStaticApi: ValvaTroContentApi, valvaTroApi: ValvaTroApi, loginRepository: LoginRepository): ValvaTroRepository
    fun createDeepLinkHandler(intent: Intent): LaunchTarget
}
