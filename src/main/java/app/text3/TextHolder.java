/*
 * Wraps one CharSequence given at construction; there is no setter, so the stored reference never
 * changes.
 */
package app.text3;

public class TextHolder {
    private CharSequence text;

    public TextHolder(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
