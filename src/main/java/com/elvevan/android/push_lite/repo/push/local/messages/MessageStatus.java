package com.elvevan.android.push_lite.repo.push.local.messages;

import androidx.annotation.RestrictTo;

/**
 * Status of a stored message.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public enum MessageStatus {
    /**
     * Declaration order fixes ordinal(): UNREAD is 0 and RECEIVED is 1.
     */
    UNREAD,
    RECEIVED

}
