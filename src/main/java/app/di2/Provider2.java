/*
 * Minimal supplier interface; the factories and injectors call get once for each value they need.
 */
package app.di2;

public interface Provider2<T> {

    T get();
}
