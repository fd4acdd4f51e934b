package ru.mw.authentication.di.modules

import android.view.View
import ru.mw.R

/**
 * The PIN keyboard screen's layout and its two text actions, which LockerV3Fragment takes from
 * here (its biometricHelper): the layout is newpin_with_logout, whose included buttons are
 * restore_pin (forgotten PIN) and reset_user (leave the account). The handler returned binds the
 * two actions when the fragment invokes it.
 */
class NewPinModule {

    val newPinLayout: Int
        get() = R.layout.newpin_with_logout

    fun provideNewPinClickHandler(view: View, onRestorePin: () -> Any?, onExit: () -> Any?): () -> Unit = {
        view.findViewById<View>(R.id.restore_pin)?.setOnClickListener { onRestorePin() }
        view.findViewById<View>(R.id.reset_user)?.setOnClickListener { onExit() }
    }
}
