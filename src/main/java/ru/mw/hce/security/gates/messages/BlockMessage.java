/*
 * Describes what the user sees when a gate fails: a message, an optional title and action, and a
 * close listener, which buildFragment turns into a ConfirmationFragment.
 */
package ru.mw.hce.security.gates.messages;

import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.hce.security.gates.actions.BlockAction;

public interface BlockMessage {

    public interface OnBlockMessageClose {
        public void onClose();
    }

    public BlockAction getAction();

    public String getMessage();
    public String getTitle();

    /**
     * Returns the message itself so the call can be chained before buildFragment.
     */
    public BlockMessage setOnCloseListener(OnBlockMessageClose listener);

    public ConfirmationFragment buildFragment(String tag);
}
