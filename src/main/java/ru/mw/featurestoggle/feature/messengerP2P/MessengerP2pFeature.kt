/*
 * Chooses the launcher for the messenger P2P feature from a toggle. When the factory creates the
 * feature, launch enables the messenger activity component. The default launcher disables it
 * instead.
 */
package ru.mw.featurestoggle.feature.messengerP2P

import android.content.Context
import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.MessengerP2PTestFlag
import ru.mw.messengerP2P.utils.MessengerP2PComponentManager

class MessengerP2pFeature(

) : FeatureFactory<MessengerP2pLauncher, MessengerP2PTestFlag>() {

    /**
     * The flag's contents are not read, so any flag that reaches this method yields the enabling
     * launcher.
     */
    override fun createFeature(flag: MessengerP2PTestFlag): MessengerP2pLauncher = MessengerP2pEnabler()

    override fun createDefault(): MessengerP2pLauncher = MessengerP2pDisabler()

    internal class MessengerP2pEnabler : MessengerP2pLauncher {
        override fun launch(context: Context) {
            MessengerP2PComponentManager.enableMessengerActivity(context)
        }
    }

    internal class MessengerP2pDisabler : MessengerP2pLauncher {
        override fun launch(context: Context) {
            MessengerP2PComponentManager.disableMessengerActivity(context)
        }
    }
}
