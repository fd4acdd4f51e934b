package app.intent

import app.marker2.IntentHolderScope
import f7.h_2
import f7.i_2

@h_2
class IntentHolderModule {

    @i_2
    @IntentHolderScope
    fun provideIntentHolder(): IntentHolder {
        // Builds a new, empty holder on every call.
        return IntentHolder()
    }
}
