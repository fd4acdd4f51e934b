/*
 * Mutable generic pair whose equality and hash use both components, with null equal only to null;
 * the setters return the pair itself so calls can be chained.
 */
package ru.mw.actor;

public class Pair2<A, B> {

    private A first;
    private B second;

    public Pair2() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Pair2 pair2 = (Pair2) o;

        if (first != null ? !first.equals(pair2.first) : pair2.first != null) return false;
        if (second != null ? !second.equals(pair2.second) : pair2.second != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        // Uses the usual 31-multiplier combine: with component hashes 2 and 5 the result is 31*2+5
        // = 67. Changing a component through a setter changes this value, so a pair used as a hash
        // key must not be mutated.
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

    public Pair2<A, B> setFirst(A first) {
        this.first = first;
        return this;
    }

    public Pair2<A, B> setSecond(B second) {
        this.second = second;
        return this;
    }

}
