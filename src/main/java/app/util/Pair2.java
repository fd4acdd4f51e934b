/*
 * Mutable pair whose setters return the same instance so calls can be chained; the no-argument
 * constructor leaves both parts null.
 */
package app.util;

public class Pair2<A, B> {

    private A first;
    private B second;

    public Pair2() {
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

    /**
     * Computes 31 * hash(first) + hash(second), counting null as 0; for example, (null, null)
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = this.first != null ? this.first.hashCode() : 0;
        result = 31 * result + (this.second != null ? this.second.hashCode() : 0);
        return result;
    }

    /**
     * Equality requires the exact same runtime class and null-safe equal parts, so an instance of
     * a subclass never equals a plain Pair2. Changing a part after the pair is used as a hash key
     * changes its hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Pair2 pair = (Pair2) o;

        if (this.first != null ? !this.first.equals(pair.first) : pair.first != null) return false;
        return this.second != null ? this.second.equals(pair.second) : pair.second == null;
    }
}
