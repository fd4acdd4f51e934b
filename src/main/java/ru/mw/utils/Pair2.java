/*
 * A mutable pair of two values, either of which may be null, with equality and hashing based on
 * both values.
 */
package ru.mw.utils;

public class Pair2<A, B> {

    private A first;
    private B second;

    public Pair2() {
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Because classes are compared with getClass, a subclass instance never equals a plain
        // Pair2.
        if (o == null || getClass() != o.getClass()) return false;

        Pair2<?, ?> pair2 = (Pair2<?, ?>) o;

        return (first != null ? first.equals(pair2.first) : pair2.first == null) && (second != null ? second.equals(pair2.second) : pair2.second == null);
    }

    @Override public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        // Uses the 31-multiplier scheme of List.hashCode, where a null value contributes 0.
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    /**
     * Changes this pair in place and returns it for chaining; because hashCode depends on the
     * values, changing a pair already used as a hash key leaves it in the wrong bucket.
     */
    public Pair2<A, B> withFirst(A a) {
        this.first = a;
        return this;
    }

    public Pair2<A, B> withSecond(B b) {
        this.second = b;
        return this;
    }

}
