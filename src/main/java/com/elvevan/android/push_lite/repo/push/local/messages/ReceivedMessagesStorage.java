/*
 * Binds the shared ID storage to the ReceivedMessageSet key, so received-message IDs stay apart
 * from the other sets in the same preferences.
 */
package com.elvevan.android.push_lite.repo.push.local.messages;

import android.content.SharedPreferences;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ReceivedMessagesStorage extends MessagesStorage {

    private static final String RECEIVED_MESSAGE_SET = "ReceivedMessageSet";

    public ReceivedMessagesStorage(final SharedPreferences sharedPreferences) {
        super(sharedPreferences, RECEIVED_MESSAGE_SET);
    }

}
