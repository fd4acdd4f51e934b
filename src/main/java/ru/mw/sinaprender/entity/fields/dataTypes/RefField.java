/*
 * Form field for a referenced item that the user can check, with description, lock and visibility
 * flags. It always reports itself as required, and its validation passes only while the base check
 * passes and the item is unchecked. Copies keep the flags but not the target list, and setters
 * return the field for chaining.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import java.util.ArrayList;

import ru.mw.jalvanex.elements.RefElement;
import ru.mw.sinaprender.entity.FormField;

public class RefField extends FormField {

    protected String description = "";
    /**
     * Fixed at construction and carried into copies.
     */
    protected final String key;
    protected boolean checked = false;
    protected boolean locked = false;
    protected boolean visible = true;

    /**
     * May be null; createCopy always passes null here.
     */
    private final ArrayList<RefElement.RefTarget> targets;

    public RefField(String fieldName, String title, String text, String key, ArrayList<RefElement.RefTarget> targets) {
        super(fieldName, title, text);
        this.key = key;
        this.targets = targets;
    }

    @Override
    protected FormField createCopy() {
        RefField copy = new RefField(fieldName, title, text, key, null);
        copy.description = description;
        copy.checked = checked;
        copy.locked = locked;
        copy.visible = visible;
        return copy;
    }

    /**
     * Проставляет значение и возвращает true, если значение изменилось, иначе - false
     *
     * @param value new value
     * @return true, если значение изменилось, иначе - false
     */
    public boolean setChecked(boolean value) {
        // For example, with checked false, setChecked(true) returns true; calling it again returns
        // false.
        boolean modified = this.checked != value;
        this.checked = value;
        return modified;
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean applyValidator(boolean withErrorMessages) {
        // isChecked is consulted only when the inherited check passes; a checked field fails
        // validation either way.
        return super.applyValidator(withErrorMessages) && !isChecked();
    }

    @Override
    public boolean equals(Object anObject) {
        if (super.equals(anObject)) {
            RefField that = (RefField) anObject;
            // description, visible and targets are not compared here.
            return that.checked == this.checked && that.locked == this.locked;
        }
        return false;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<RefElement.RefTarget> getTargets() {
        return targets;
    }

    public String getKey() {
        return key;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isVisible() {
        return visible;
    }

    public RefField setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public RefField setDescription(String description) {
        this.description = description;
        return this;
    }

    public RefField setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
