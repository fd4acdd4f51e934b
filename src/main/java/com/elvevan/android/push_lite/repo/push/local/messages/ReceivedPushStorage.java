/*
 * Binds the shared ID storage to the ReceivedPushSet key, keeping received-push IDs in their own
 * semicolon-joined entry.
 */
package com.elvevan.android.push_lite.repo.push.local.messages;

import android.content.SharedPreferences;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ReceivedPushStorage extends MessagesStorage {

    private static final String RECEIVED_PUSH_SET = "ReceivedPushSet";

    public ReceivedPushStorage(final SharedPreferences sharedPreferences) {
        super(sharedPreferences, RECEIVED_PUSH_SET);
    }

}
