package ru.mw.identification;

import ru.mw.identification.input.IdentificationInput;

public final class InputEvent {

    private InputEvent() {
    }

    /** A field's value; fields whose name the validation does not use pass none. */
    public static class Value extends IdentificationInput {

        public Value(int fieldId, String fieldName, String value) {
            super(fieldId, fieldName, value);
        }

        public Value(int fieldId, String value) {
            this(fieldId, null, value);
        }
    }
}
