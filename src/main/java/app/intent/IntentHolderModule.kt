/*
 * Dagger module that provides IntentHolder, so each IntentHolderScope component gets one shared
 * instance.
 */
package app.intent

import app.marker2.IntentHolderScope
import dagger.Module
import dagger.Provides

@Module
class IntentHolderModule {

    @Provides
    @IntentHolderScope
    fun provideIntentHolder(): IntentHolder {
        return IntentHolder()
    }
}
