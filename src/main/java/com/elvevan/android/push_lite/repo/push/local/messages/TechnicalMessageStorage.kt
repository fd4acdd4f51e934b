/*
 * A MessagesStorage over the given SharedPreferences, created with the fixed name
 * TechnicalMessages.
 */
package com.elvevan.android.push_lite.repo.push.local.messages

import android.content.SharedPreferences

internal class TechnicalMessageStorage(sharedPreferences: SharedPreferences) :
    MessagesStorage(sharedPreferences, TECHNICAL_MESSAGES) {

    companion object {
        private const val TECHNICAL_MESSAGES = "TechnicalMessages"
    }
}
