package ru.mw.identification;

import ru.mw.identification.input.IdentificationInput;

public final class PassportValidation {

    private PassportValidation() {
    }

    /** A passport field's text, with its view id and its analytics key (PASSPORT_NUMBER, ...). */
    public static class ValidationEvent extends IdentificationInput {

        public ValidationEvent(int viewId, String fieldKey, String text) {
            super(viewId, fieldKey, text);
        }

        public int getViewId() {
            return getFieldId();
        }

        public String getFieldKey() {
            return getFieldName();
        }

        public String getText() {
            return getValue();
        }
    }
}
