/*
 * Display field holding a hint, a format string and a separate CharSequence text alongside the
 * base text. Its validator accepts everything, it always reports itself dirty, and equality and
 * hash cover the hint, the format and that extra text. isDefault tells whether the base text
 * equals the hint.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.sinaprender.entity.FormField;

/**
 * Текстовое поле с заголовком и текстом
 */
public class TextValueField extends FormField {

    private String hint2;
    private String format;
    private CharSequence text5;

    public TextValueField(String fieldName, String title, String text, String hint, String format) {
        super(fieldName, title, text);
        this.hint2 = hint;
        this.format = format;
        // The NoOpValidator predicate accepts any input, so this field's predicate check never
        // fails.
        setValidator(new NoOpValidator());
    }

    @Override
    protected FormField createCopy() {
        TextValueField copy = new TextValueField(fieldName, title, text, hint2, format);
        // text5 is copied separately because the constructor has no parameter for it.
        copy.text5 = text5;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TextValueField that = (TextValueField) o;

        if (hint2 != null ? !hint2.equals(that.hint2) : that.hint2 != null) return false;
        if (format != null ? !format.equals(that.format) : that.format != null) return false;
        return text5 != null ? text5.equals(that.text5) : that.text5 == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (hint2 != null ? hint2.hashCode() : 0);
        result = 31 * result + (format != null ? format.hashCode() : 0);
        result = 31 * result + (text5 != null ? text5.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isDirty() {
        return true;
    }

    public CharSequence getText4() {
        return text5;
    }

    public String getFormat() {
        return format;
    }

    public String getHint2() {
        return hint2;
    }

    /**
     * Проверяет, совпадает ли текущее значение поля со значением {@link #getHint2()}
     *
     * @return boolean
     */
    public boolean isDefault() {
        // Reads the inherited text, not text5, so setText does not affect the result.
        return text.equals(hint2);
    }

    public void setText(CharSequence text5) {
        this.text5 = text5;
    }
}
