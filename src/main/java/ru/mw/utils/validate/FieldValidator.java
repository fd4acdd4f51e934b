/*
 * Defines a generic validation contract whose result holds a numeric result code and an error
 * message, stored either as a string resource id or as literal text.
 */
package ru.mw.utils.validate;

import android.content.Context;

public interface FieldValidator<T> {

    ValidatorResult<T> validate(T value);

    class ValidatorResult<T> {
        protected int resultCode;
        protected int messageResId;
        protected String message;

        public ValidatorResult(int resultCode, int messageResId) {
            this.resultCode = resultCode;
            this.messageResId = messageResId;
        }

        public ValidatorResult(int resultCode, String message) {
            this.message = message;
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        /**
         * Prefers a non-zero resource id over literal text, and returns null when neither was set.
         */
        public String getMessage(Context context) {
            if (messageResId != 0) {
                return context.getString(messageResId);
            } else if (message != null) {
                return message;
            }
            return null;
        }

    }
}
