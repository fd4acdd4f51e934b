/*
 * Callback receiving an updated AvataredCloseUser.
 */
package ru.mw.fragments.mymegafon;

import ru.mw.fragments.mymegafon.avatar.AvataredCloseUser;

public interface PendingCloseUserObserver {

    void onCloseUserUpdated(AvataredCloseUser avataredCloseUser);
}
