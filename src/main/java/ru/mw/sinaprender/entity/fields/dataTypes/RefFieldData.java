/*
 * Holds a mandatory reference field with a referenced value, a reference name, a list of targets
 * and checked and highlighted flags. Copies and equality work on the flags: newInstance carries
 * refValue, checked and highlighted, while equals adds only checked and highlighted to the base
 * comparison.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import java.util.ArrayList;

import ru.mw.jalvanex.elements.RefElement;
import ru.mw.sinaprender.entity.FieldData;

public class RefFieldData extends FieldData {
    private String refValue = "";
    private final String reference;
    private final ArrayList<RefElement.RefTarget> targets;
    private boolean checked = false;
    private boolean highlighted = false;

    public RefFieldData(String key, String title, String value, String reference, ArrayList<RefElement.RefTarget> targets) {
        super(key, title, value);
        this.reference = reference;
        this.targets = targets;
    }

    @Override
    protected FieldData newInstance() {
        // The copy is built with null targets.
        RefFieldData result = new RefFieldData(key, title, value, reference, null);
        result.refValue = refValue;
        result.checked = checked;
        result.highlighted = highlighted;
        return result;
    }

    @Override
    public boolean isMandatory() {
        // Always required, whatever the base class decides.
        return true;
    }

    public String getRefValue() {
        return refValue;
    }

    public RefFieldData setRefValue(String refValue) {
        this.refValue = refValue;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns whether the flag changed: with checked false, updateChecked(true) returns true and a
     * second identical call returns false.
     */
    public boolean updateChecked(boolean newValue) {
        boolean updated = checked != newValue;
        checked = newValue;
        return updated;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public RefFieldData setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Casts only after super.equals succeeds; refValue, reference and targets are not
        // compared.
        return super.equals(o) && ((RefFieldData) o).checked == this.checked && ((RefFieldData) o).highlighted == this.highlighted;
    }
}
