/*
 * RefField with an extra flagged marker. The marker is cleared whenever the checked state is set,
 * and it takes part in copying and equality.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import java.util.ArrayList;

import ru.mw.jalvanex.elements.RefElement;
import ru.mw.sinaprender.entity.FormField;

public class FlaggedRefField extends RefField {

    private boolean flagged = false;

    public FlaggedRefField(String fieldName, String title, String text, String key, ArrayList<RefElement.RefTarget> targets) {
        super(fieldName, title, text, key, targets);
    }

    @Override
    protected FormField createCopy() {
        // Targets are passed as null, so a copy carries no target list.
        FlaggedRefField copy = new FlaggedRefField(fieldName, title, text, key, null);
        copy.description = description;
        copy.checked = checked;
        copy.locked = locked;
        copy.visible = visible;
        copy.flagged = flagged;
        return copy;
    }

    @Override
    public boolean equals(Object anObject) {
        if (super.equals(anObject)) {
            // super.equals is RefField's, which already compares checked and locked.
            FlaggedRefField that = (FlaggedRefField) anObject;
            return that.checked == this.checked
                    && that.locked == this.locked
                    && that.isFlagged() == this.flagged;
        }
        return false;
    }

    @Override
    public boolean setChecked(boolean value) {
        // Clearing happens even when the checked value does not change: with flagged true and
        // checked false, setChecked(false) leaves flagged false and returns false.
        setFlagged(false);
        return super.setChecked(value);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public FlaggedRefField setFlagged(boolean flagged) {
        this.flagged = flagged;
        return this;
    }
}
