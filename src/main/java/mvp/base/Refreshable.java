/*
 * Contract for models a presenter holds; implementers supply deleteUnlisted.
 */
package mvp.base;

public interface Refreshable {
    void deleteUnlisted();
}
