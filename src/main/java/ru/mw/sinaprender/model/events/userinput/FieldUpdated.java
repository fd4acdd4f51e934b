package ru.mw.sinaprender.model.events.userinput;

/**
 * Model of the event produced when user updates a field.
 */
public class FieldUpdated extends FieldsProviderInputEvent {
    /**
     * Key identifies the field and value its new text; neither is null-checked.
     */
    private String key;
    private String value;

    public FieldUpdated(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
