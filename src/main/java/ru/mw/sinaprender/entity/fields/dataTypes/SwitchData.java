/*
 * Holds an on/off field that maps its state to two string values: the switch reads as on when the
 * current value equals onValue. A DummyValidator is installed, so the field always validates. The
 * optional content text is carried into copies and, with onValue and offValue, into both equals
 * and hashCode, which keeps them consistent.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.sinaprender.entity.FieldData;

public class SwitchData extends FieldData {
    private String onValue;
    private String offValue;
    private CharSequence content;

    public SwitchData(String key, String title, String value, String onValue, String offValue) {
        super(key, title, value);
        this.onValue = onValue;
        this.offValue = offValue;
        // Any value, on, off or other, passes validation.
        setValidator(new DummyValidator());
    }

    @Override
    protected FieldData newInstance() {
        SwitchData result = new SwitchData(key, title, value, onValue, offValue);
        result.content = content;
        return result;
    }

    public boolean isOn() {
        // Any value other than onValue, not only offValue, reads as off.
        return value.equals(onValue);
    }

    public String getOnValue() {
        return onValue;
    }

    public String getOffValue() {
        return offValue;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SwitchData that = (SwitchData) o;

        if (onValue != null ? !onValue.equals(that.onValue) : that.onValue != null) return false;
        if (offValue != null ? !offValue.equals(that.offValue) : that.offValue != null)
            return false;
        return content != null ? content.equals(that.content) : that.content == null;

    }

    @Override
    public int hashCode() {
        // With all three fields null and a base hash h, the result is 29791 times h, that is 31
        // cubed.
        int result = super.hashCode();
        result = 31 * result + (onValue != null ? onValue.hashCode() : 0);
        result = 31 * result + (offValue != null ? offValue.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }
}
