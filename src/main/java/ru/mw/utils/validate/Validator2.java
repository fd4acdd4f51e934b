package ru.mw.utils.validate;

import android.content.Context;

/**
 * Type-aware validator.
 * <p/>
 * It returns ValidationError as result.
 * <p/>
 * It aims to provide common interface for any data type
 *
 * @param <T> data type
 */
public interface Validator2<T> {

    /**
     * Result codes stored in ValidationError.type; validate() reports one of these two values.
     */
    int VALID = 0;

    int INVALID = 1;

    /**
     * Holds either a string resource id or a literal message, and the unused one keeps its default
     * of 0 or null.
     */
    class ValidationError<T> {
        protected int type;
        protected String message;
        protected int messageResId;

        public ValidationError(int type, int messageResId) {
            this.type = type;
            this.messageResId = messageResId;
        }

        public ValidationError(int type, String message) {
            this.message = message;
            this.type = type;
        }

        /**
         * A non-zero resource id wins over the literal message, so a VALID result built with id 0
         * and no message resolves to null.
         */
        public String resolveMessage(Context context) {
            if (messageResId != 0) {
                return context.getString(messageResId);
            } else if (message != null) {
                return message;
            } else {
                return null;
            }
        }

        public String getMessage() {
            return message;
        }

        public int getMessageResId() {
            return messageResId;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * @param inputObject data to validate
     * @return error info, if no errors exist, - {@link ValidationError#type} is
     * equal to {@link #VALID}, else - {@link #INVALID}
     */
    ValidationError<T> validate(T inputObject);

    /**
     * @return empty error
     */
    ValidationError<T> getEmptyError();
}
