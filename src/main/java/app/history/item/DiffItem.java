/*
 * Contract for history entries: each exposes a string id through getDiffId.
 */
package app.history.item;

public interface DiffItem {
     String getDiffId();
}
