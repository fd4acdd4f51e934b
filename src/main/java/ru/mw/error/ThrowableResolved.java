/*
 * A RuntimeException whose display text can come from a string resource, from the copied message
 * of a wrapped throwable, or from the plain exception message. resolveMessage tries them in that
 * order, and equality uses only the resource id and the copied text.
 */
package ru.mw.error;

import android.content.Context;

public class ThrowableResolved extends RuntimeException {

    String messageText;
    int messageResId;

    public ThrowableResolved(final int messageResId) {
        this.messageResId = messageResId;
    }

    /**
     * A null e leaves messageText null, so resolveMessage falls back to getMessage().
     */
    public ThrowableResolved(final Throwable e) {
        super(e);
        if (e != null) {
            this.messageText = e.getMessage();
        }
    }

    public ThrowableResolved(final Throwable e, final int messageResId) {
        super(e);
        this.messageResId = messageResId;
    }

    /**
     * The text goes only to the superclass message, not to messageText.
     */
    public ThrowableResolved(final String message) {
        super(message);
    }

    public String resolveMessage(final Context context) {
        if (context != null && messageResId != 0) {
            return context.getResources().getString(messageResId);
        }

        if (messageText != null) {
            return messageText;
        }

        return super.getMessage();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ThrowableResolved) {
            ThrowableResolved that = ((ThrowableResolved) o);
            if (messageResId != that.messageResId) return false;
            return messageText != null ? messageText.equals(that.messageText) : that.messageText == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = messageResId;
        result = 31 * result + (messageText != null ? messageText.hashCode() : 0);
        return result;
    }
}
