/*
 * Holds a transaction comment in a view action that supplies no texts, images or analytics,
 * returning 0 or null for them, with order position 7. Equality and hash code add the comment to
 * the parent's, so two instances match only when the parent's equals holds and the comments are
 * equal or both null.
 */
package ru.mw.history.model.action.ViewActions;

import ru.mw.analytics.custom.EventData;
import ru.mw.postpay.model.ViewActions.ViewAction;

public class TransactionCommentViewAction extends ViewAction {
    private String mComment;

    @Override
    protected int getSuccessText() {
        return 0;
    }

    @Override
    protected int getDefaultText() {
        return 0;
    }

    @Override
    protected int getDefaultImage() {
        return 0;
    }

    @Override
    protected int getSuccessImage() {
        return 0;
    }

    @Override
    public int getSnackbarText() {
        return 0;
    }

    @Override
    public byte getOrderPosition() {
        return 7;
    }

    @Override
    public EventData getActionAnalytics() {
        return null;
    }

    @Override
    public String getHintForAnalytics() {
        return null;
    }

    /**
     * Returns this for chaining. A null comment is stored as is, and equals and hashCode handle
     * it.
     */
    public TransactionCommentViewAction setComment(String comment) {
        this.mComment = comment;
        return this;
    }

    public String getComment() {
        return mComment;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps subclass instances from comparing
        // equal to this class.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TransactionCommentViewAction that = (TransactionCommentViewAction) o;

        return mComment != null ? mComment.equals(that.mComment) : that.mComment == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the comment's hash into the parent's with the multiplier 31, using 0 for a null
        // comment so that equal instances get equal hashes.
        result = 31 * result + (mComment != null ? mComment.hashCode() : 0);
        return result;
    }
}
