/*
 * Shared dialog building for block messages: subclasses supply the text, title and action, and
 * buildFragment turns them into a ConfirmationFragment with request code 11. A non-empty title
 * selects a two-button dialog whose confirm runs the action and whose cancel notifies the close
 * listener. Otherwise a plain dialog is built in which either button notifies the close listener.
 */
package ru.mw.hce.security.gates.messages;

import android.text.TextUtils;

import ru.mw.authentication.fragments.ConfirmationFragment;

public abstract class BaseBlockMessage implements BlockMessage {

    /**
     * Null until setOnCloseListener is called. The callbacks read it when a button is pressed, not
     * when the fragment is built, so a listener set after buildFragment is still used.
     */
    private OnBlockMessageClose closeListener;

    @Override
    public BlockMessage setOnCloseListener(OnBlockMessageClose listener) {
        closeListener = listener;
        return this;
    }

    @Override
    public ConfirmationFragment buildFragment(String tag) {
        ConfirmationFragment fragment;

        // TextUtils.isEmpty is true for both null and a zero-length string, so a subclass
        // returning either gets the plain dialog.
        if (!TextUtils.isEmpty(getTitle())) {
            fragment = ConfirmationFragment.newInstanceWithButtons(11, getMessage(), getTitle(),
                    "ЗАКРЫТЬ",
                    new ConfirmationFragment.ConfirmationListener() {
                        @Override
                        public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
                            // getAction is called twice here, so subclasses that create a new
                            // action per call build two. Confirming does not notify the close
                            // listener.
                            if (getAction() != null) {
                                getAction().execute();
                            }
                        }

                        @Override
                        public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {
                            if (closeListener != null) {
                                closeListener.onClose();
                            }
                        }
                    });
        } else {
            fragment = ConfirmationFragment.newInstance(11, getMessage(),
                    new ConfirmationFragment.ConfirmationListener() {
                        @Override
                        public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
                            if (closeListener != null) {
                                closeListener.onClose();
                            }
                        }

                        @Override
                        public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {
                            if (closeListener != null) {
                                closeListener.onClose();
                            }
                        }
                    });
        }

        // The tag is applied to either kind of fragment before it is returned.
        fragment.setTag(tag);

        return fragment;
    }

}
