/*
 * Mutable holder for a single value of any type.
 */
package mvp.base;

public class ValueHolder<K> {
    private K value;

    public ValueHolder() {
    }

    public ValueHolder(K value) {
        setValue(value);
    }

    /**
     * Copies the reference only, so both holders share one value object; a null original throws
     * NullPointerException.
     */
    public ValueHolder(ValueHolder<K> original) {
        this.value = original.value;
    }

    public K getValue() {
        return value;
    }

    public void setValue(K value) {
        this.value = value;
    }
}
