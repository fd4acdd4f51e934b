/*
 * Binds the shared ID storage to the UnreadMessageSet key, holding unread IDs in their own entry.
 */
package com.elvevan.android.push_lite.repo.push.local.messages;

import android.content.SharedPreferences;

public final class UnreadMessagesStorage extends MessagesStorage {

    private static final String UNREAD_MESSAGES = "UnreadMessageSet";

    public UnreadMessagesStorage(final SharedPreferences sharedPreferences) {
        super(sharedPreferences, UNREAD_MESSAGES);
    }

}
