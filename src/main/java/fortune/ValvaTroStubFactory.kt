/*
 * Disabled variant of ValvaTroProvider. createRepository ignores all three arguments and returns
 * ValvaTroRepositoryStub. createDeepLinkHandler drops the incoming intent, along with its data and
 * extras, and targets Main through Utils.getMainIntent() instead.
 */
package fortune

import android.content.Intent
import ru.mw.Main
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.fortune.repository.ValvaTroRepositoryStub
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.utils.Utils

class ValvaTroStubFactory : ValvaTroProvider {
    override fun createRepository(valvaTroStaticApi: ValvaTroContentApi, valvaTroApi: ValvaTroApi, loginRepository: LoginRepository): ValvaTroRepository {
        return ValvaTroRepositoryStub()
    }

    override fun createDeepLinkHandler(intent: Intent): LaunchTarget {
        return LaunchTarget(Utils.getMainIntent(), Main::class.java)
    }
}
