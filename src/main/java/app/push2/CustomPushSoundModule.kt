/*
 * Dagger module that supplies the push message handler, configured with the general and transfer
 * analytics actions from the push sound channels.
 */
package app.push2

import dagger.Module
import dagger.Provides
import app.di2.Scope
import ru.mw.featurestoggle.feature.customPushSound.PushSoundChannels
import ru.mw.gcm.PushHandler
import ru.mw.gcm.PushMessageHandler

@Module
class CustomPushSoundModule {

    /**
     * Scoped, so one handler instance is shared within that component scope.
     */
    @Provides
    @Scope
    fun providePushSound(): PushHandler {
        return PushMessageHandler(PushSoundChannels.generalAnalyticsAction, PushSoundChannels.transferAnalyticsAction)
    }
}
