/*
 * Enabled variant of ValvaTroProvider. It builds the real ValvaTroRepositoryImpl from the given
 * content API, API and login repository, and routes deep links to ValvaTroActivity.
 */
package fortune

import android.content.Intent
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.common.fortune.repository.ValvaTroRepositoryImpl
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.fortune.wheel.valvaTro.view.ValvaTroActivity

class ValvaTroActivityFactory : ValvaTroProvider {
    /**
     * Hands the arguments on in the same order. The factory keeps no state, so each call builds a
     * new repository.
     */
    override fun createRepository(valvaTroStaticApi: ValvaTroContentApi, valvaTroApi: ValvaTroApi, loginRepository: LoginRepository): ValvaTroRepository {
        return ValvaTroRepositoryImpl(valvaTroStaticApi, valvaTroApi, loginRepository)
    }

    /**
     * The incoming intent is forwarded unchanged, so its data and extras reach
     * ValvaTroActivity.
     */
    override fun createDeepLinkHandler(intent: Intent): LaunchTarget {
        return LaunchTarget(
                intent, ValvaTroActivity::class.java)
    }
}
