/*
 * Id allocator and id-keyed object cache that PresenterHolder uses to keep components.
 */
package jalremex;

public interface RetainedInstanceHost {
    long nextPresenterId();
    <C> void putInstance(long id, C instance);
    <C> C getInstance(long id);
}
